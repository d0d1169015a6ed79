/*
 * Holds one Webtrends screen view (screen, description, type, custom data, content group) so it
 * can be queued and saved until `dispatch`; `track` passes all five values to the collector's
 * screen-view call.
 */
package com.xe.currency.analytics;

import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;
import com.xe.currency.util.Utilities;

import java.util.Map;

public class AnalyticsScreenView extends AnalyticsEvent {
	private String screen;
	private String description;
	private String type;
	private Map<String, String> customData;
	private String contentGroup;

	public AnalyticsScreenView(String screen, String description, String type, Map<String, String> customData,
			String contentGroup) {
		this.screen = screen;
		this.description = description;
		this.type = type;
		// May be null, as with every view `trackPageViewWebtrends` creates.
		this.customData = customData;
		this.contentGroup = contentGroup;
	}

	@Override
	public void track(WebtrendsDataCollector wtEvent) {
		try {
			// A rejected parameter is logged only when a message exists; the event is not retried
			// and is still cleared from the queue.
			wtEvent.onScreenView(screen, description, type, customData, contentGroup);
		} catch (IllegalWebtrendsParameterValueException e) {
			String errorMessage = Utilities.getExceptionMessage(e);
			if (errorMessage != null) {
				WebtrendsDataCollector.getLog().e(errorMessage);
			}
		}

	}
}
