/*
 * Gathers the settings for a RenrafenWebView and then hands itself to that view's constructor
 * through create(), so the view receives the builder object rather than separate arguments. Each
 * setter stores one value and returns the same builder, so calls can chain in any order before
 * create(). Fields that are never set keep their defaults: instanceName and parentCallbackId are
 * empty strings, sizeToMode is INLINE, loadingMode is LOAD, and adView, parent and request stay
 * null.
 */
package com.renrafen.ad.helpers;

import com.renrafen.ad.helpers.enums.LoadingMode;
import com.renrafen.ad.helpers.enums.SizeToMode;
import com.renrafen.ad.helpers.model.ASNKAdRequest;
import com.renrafen.ad.view.RenrafenView;
import com.renrafen.ad.view.RenrafenWebView;

/**
 * Fluent builder for RenrafenWebView: each setter stores its value and returns this builder, so
 * calls can be chained.
 */
public class HighLevelBuilder {
	private RenrafenView adView;
	private RenrafenWebView parent;
	private ASNKAdRequest request;

	private String instanceName = "";
	private String parentCallbackId = "";

	private SizeToMode sizeToMode = SizeToMode.INLINE;
	private LoadingMode loadingMode = LoadingMode.LOAD;
		
	/**
	 * Each call builds a new view from this same builder, so two calls give two views that share
	 * whatever objects the builder holds.
	 */
	public RenrafenWebView create() {
		return new RenrafenWebView(this);
	}

	public RenrafenView getAdView() {
		return adView;
	}

	public HighLevelBuilder setAdView(RenrafenView adView) {
		this.adView = adView;
		return this;
	}

	public ASNKAdRequest getRequest() {
		return request;
	}

	public HighLevelBuilder setRequest(ASNKAdRequest request) {
		this.request = request;
		return this;
	}

	public RenrafenWebView getParent() {
		return parent;
	}

	public HighLevelBuilder setParent(RenrafenWebView parent) {
		this.parent = parent;
		return this;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public HighLevelBuilder setInstanceName(String instanceName) {
		this.instanceName = instanceName;
		return this;
	}

	public String getParentCallbackId() {
		return parentCallbackId;
	}

	public HighLevelBuilder setParentCallbackId(String parentCallbackId) {
		this.parentCallbackId = parentCallbackId;
		return this;
	}

	public SizeToMode getSizeToMode() {
		return sizeToMode;
	}

	public HighLevelBuilder setSizeToMode(SizeToMode sizeToMode) {
		this.sizeToMode = sizeToMode;
		return this;
	}
	
	public LoadingMode getLoadingMode() {
		return loadingMode;
	}

	public HighLevelBuilder setLoadingMode(LoadingMode loadingMode) {
		this.loadingMode = loadingMode;
		return this;
	}
}
