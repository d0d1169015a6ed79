/*
 * Holds one Webtrends custom event (type, description, key/value data) so it can be queued, saved
 * with the pending list, and sent later; `track` reports it to the given collector and logs,
 * rather than rethrows, any rejected parameter value.
 */
package com.xe.currency.analytics;

import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;
import com.xe.currency.util.Utilities;

import java.util.Map;

public class AnalyticsCustomEvent extends AnalyticsEvent {
	private String eventType;
	private String description;
	private Map<String, String> customData;

	public AnalyticsCustomEvent(String eventType, String description, Map<String, String> customData) {
		this.eventType = eventType;
		this.description = description;
		// The map is kept by reference and serialized with the event, so its runtime class must be
		// serializable; AnalyticsManager passes a HashMap.
		this.customData = customData;
	}

	@Override
	public void track(WebtrendsDataCollector wtEvent) {
		try {
			wtEvent.onCustomEvent(eventType, description, customData);
		} catch (IllegalWebtrendsParameterValueException e) {
			String errorMessage = Utilities.getExceptionMessage(e);
			if (errorMessage != null) {
				WebtrendsDataCollector.getLog().e(errorMessage);
			}
		}

	}
}
