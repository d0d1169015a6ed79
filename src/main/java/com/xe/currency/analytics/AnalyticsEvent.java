/*
 * Base for queued Webtrends events; Serializable so pending events survive in a file until
 * replayed through `track`.
 */
package com.xe.currency.analytics;

import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.io.Serializable;

abstract class AnalyticsEvent implements Serializable {
	public abstract void track(WebtrendsDataCollector wtEvent);
}
