/*
 * Carries out commands that ad JavaScript running in an ExpoWebView sends to native code, and
 * reports each result back to the page. Each public method takes the call's JSONObject and checks
 * the fields it needs. It then reads device data or starts a native action, and answers through
 * mWebView.functionComplete with the call's callbackID, an optional result and a status code. The
 * page is expected to call init and then ready. A child instance made by create completes the
 * parent's create callback only when the child's own ready call arrives. The sensor listeners keep
 * shared shake and orientation state in the instance fields, so each AdCommands belongs to exactly
 * one web view.
 */
package com.fennolin.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.fennolin.sdk.enums.Align;
import com.fennolin.sdk.enums.Event;
import com.fennolin.sdk.enums.LoadingMode;
import com.fennolin.sdk.enums.MRAIDOrientation;
import com.fennolin.sdk.enums.SensorType;
import com.fennolin.sdk.enums.SizeToMode;
import com.fennolin.sdk.interfaces.ExpoErrorCodes;
import com.fennolin.sdk.interfaces.ExpoEvent;
import com.fennolin.sdk.interfaces.ExpoOnAdEventsListener;
import com.fennolin.sdk.interfaces.JSONHelper;
import com.fennolin.sdk.model.ExpoEventListener;
import com.fennolin.sdk.util.ApplicationConfiguration;
import com.fennolin.sdk.util.ContactAccessorInitialApi;
import com.fennolin.sdk.util.DeviceConfiguration;
import com.fennolin.sdk.util.Encryptor;
import com.fennolin.sdk.util.ExpoLog;
import com.fennolin.sdk.util.ExpoUtils;
import com.fennolin.sdk.util.SingleMediaScanner;
import com.fennolin.sdk.view.ExpoView;
import com.fennolin.sdk.view.ExpoWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Commands from the ad to the SDK.
 */
public class AdCommands implements ExpoErrorCodes, ExpoEvent, JSONHelper {

    /** The Constant FORCE_THRESHOLD. */
    // Shake detect vars
    private static final int FORCE_THRESHOLD = 350;

    /** The Constant TIME_THRESHOLD. */
    private static final int TIME_THRESHOLD = 100;

    /** The Constant SHAKE_TIMEOUT. */
    private static final int SHAKE_TIMEOUT = 500;

    /** The Constant SHAKE_DURATION. */
    private static final int SHAKE_DURATION = 1000;

    /** The Constant SHAKE_COUNT. */
    private static final int SHAKE_COUNT = 1;

    /** The m web view. */
    private final ExpoWebView mWebView;

    /** The m builder. */
    private final HighLevelBuilder mBuilder;

    /** The m last x. */
    private float mLastX = -1.0f, mLastY = -1.0f, mLastZ = -1.0f;

    /** The m last shake. */
    private long mLastShake;

    /** The m last force. */
    private long mLastForce;

    /** The m last time. */
    private long mLastTime;

    /** The m shake count. */
    private int mShakeCount = 0;

    /** The Constant SENSOR_THRESHOLD. */
    private final static int SENSOR_THRESHOLD = 2;

    /** The m geomagnetics. */
    private float[] mGravity, mGeomagnetics;

    /**
     * Instantiates a new ad commands.
     *
     * @param webView the web view
     */
    public AdCommands(final ExpoWebView webView) {
        // Both fields come from the given web view, so the web view must already have its builder
        // set. Most commands below read the builder's ad view, request, parent, instance name and
        // callback ID.
        mWebView = webView;
        // set Ad object
        mBuilder = webView.getHighLevelBuilder();
    }

    /**
     * Handle sendPublisherEvent js call.
     *
     * @param params the params to pass
     */
    public void sendPublisherEvent(final JSONObject params) {
        // Each handler answers through functionComplete(callbackID, result, code). Every handler
        // here sends 4 when a required field is missing or invalid, and sends 0 on success.
        if (!params.has("event")) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            // Without a listener the event is dropped, but the callback below still completes with
            // 0. An event name that matches none of the four branches is ignored in the same way
            // and still succeeds.
            final ExpoEventListener listener = mBuilder.getAdView().getExpoEventListener();
            if (listener != null) {
                String event = params.optString("event");
                if (event.equalsIgnoreCase("action_resume")) {
                    ExpoLog.customLog("[exponential] action resume");
                    listener.onAdActionResume();
                } else if (event.equalsIgnoreCase("action_pause")) {
                    ExpoLog.customLog("[exponential] action pause");
                    listener.onAdActionPause();
                } else if (event.equalsIgnoreCase("action_preload_ready")) {
                    // The preload-ready flag is set on the web view state before the publisher's
                    // listener runs, so the listener already sees the updated state.
                    mWebView.getState().setPreloadReady(true);
                    ExpoLog.customLog("[exponential] preload ready");
                    listener.onAdActionPreloadReady();
                } else if (event.equalsIgnoreCase("action_nothing_to_load")) {
                    // When there is nothing to load, the web view is finished first and only then
                    // is the publisher told that the preload failed.
                    mWebView.finish();
                    ExpoLog.customLog("[exponential] preload failed");
                    listener.onAdActionPreloadFailed();
                }
            }
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * Handle ExpoAPI.init() request form the JS.
     *
     * @param params the params passed
     */
    public void init(final JSONObject params) {
        // Builds the JSON returned to the page's init call. If anything inside the outer try
        // throws, result keeps only the fields put before the exception, and the callback still
        // completes with code 0.
        ExpoLog.customLog("[exponential] init");
        final JSONObject result = new JSONObject();
        // check for debug option, enable logging if set
        if (params.optBoolean("expoDebug", false)) {
            // This only ever turns logging on. Passing false leaves whatever setting ExpoLog
            // already has.
            ExpoLog.LOG_ENABLED = true;
        }

        try {
            final ExpoAdRequest request = mBuilder.getRequest();
            if (ExpoView.TAGS != null) {
                result.put("tags", ExpoView.TAGS);
            }
            result.put("limit_ad_tracking", ExpoView.LIMIT_AD_TRACKING);
            // The remainder of the epoch milliseconds by Integer.MIN_VALUE keeps the sign of the
            // positive dividend and stays below 2^31 in size, so the int cast cannot overflow. For
            // example, 2147483650 % -2147483648 is 2.
            result.put("requestID",
                       (int) (System.currentTimeMillis() % Integer.MIN_VALUE));
            result.put("sdkVersion", ExpoView.getCurrentVersion());
            result.put("applicationInfo",
                       ApplicationConfiguration.getConfiguration(mWebView.getContext()));
            result.put("deviceInfo", DeviceConfiguration.getConfiguration(mWebView.getContext()));
            result.put("pubid", request.getPubId());

            final ExpoSupportedFeatures features = ExpoSupportedFeatures.getInstance();
            final ExpoDemographics targeting = ExpoDemographics.getInstance();
            final JSONObject targetingJSON = targeting.get();

            // Location lookup runs unless the supported-features object sets "gps" to false; a
            // missing key counts as true.
            if (features.get().optBoolean("gps", true)) {
                try {
                    LocationManager lm = (LocationManager)
                            mWebView.getContext().getSystemService(Context.LOCATION_SERVICE);
                    Location location = null;

                    // Picks the most precise last-known fix over all providers. The first non-null
                    // fix is kept, and a later fix replaces it only when both report an accuracy
                    // and the later radius is smaller. For example, fixes of 50 m and then 20 m
                    // end on the 20 m fix. If the first kept fix has no accuracy, it is never
                    // replaced.
                    for (String provider : lm.getAllProviders()) {
                        Location loc = lm.getLastKnownLocation(provider);
                        if (location != null && loc != null) {
                            if (!loc.hasAccuracy() || !location.hasAccuracy()) { //no accuracy
                                continue;
                            }

                            if (loc.getAccuracy() < location.getAccuracy()) {
                                location = loc;
                            }
                        } else if(loc != null) {
                            location = loc;
                        }
                    }

                    // Coordinates are added to the targeting object only when some provider had a
                    // last-known fix; otherwise the keys are left out.
                    if (location != null) {
                        try {
                            targetingJSON.put("latitude", location.getLatitude());
                            targetingJSON.put("longitude", location.getLongitude());
                        } catch (Exception e){
                            ExpoLog.e("Failed to set latitude/longitude");
                        }
                    }
                } catch (final Exception e) {
                    // Any failure, such as a missing location permission, only logs a warning.
                    // Init then continues without coordinates.
                    ExpoLog.w("Failed to get gps location, please set ACCESS_FINE_LOCATION " +
                                      "permission");
                }
            }

            // Page title, content and keywords from the ad request go into the same targeting
            // object. A failure here is only logged and does not stop init.
            try{
                targetingJSON.put("title", request.getTitle());
                targetingJSON.put("content", request.getContent());
                targetingJSON.put("keywords", request.getKeywords());
            } catch (Exception e){
                ExpoLog.e("Failed to set targeting info");
            }

            result.put("targeting", targetingJSON);
            // set supports fields
            result.put("supports", ExpoSupportedFeatures.getInstance().get());
            // For a child made by create(), these report the child's instance name, OVERLAY mode
            // and NONE loading mode.
            result.put("instance", mBuilder.getInstanceName());
            result.put("mode", mBuilder.getSizeToMode().name());
            // set loading mode
            result.put("loadingMode", mBuilder.getLoadingMode().name());
            // set start time of highlevel request
            result.put("highlevelRequestStart", mWebView.getHighlevelRequestStart());
            result.put("adspace", mWebView.getAdSpaceJSON());
            // get adapters
            result.put("availableNetworks", ExpoMediation.getInstance().getAvailableAdapters());
            // Set geometry params
            final JSONObject geometry = new JSONObject();
            final JSONObject position = new JSONObject();
            final JSONObject size = new JSONObject();
            // If the ad view has no layout params yet, the reads below throw, and the outer catch
            // leaves geometry out of the result.
            final ViewGroup.LayoutParams lp = mBuilder.getAdView().getLayoutParams();

            // Convert ad size from pixels to density pixels
            size.put("width", (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT)
                              ? request.getAdSpaceWidth()
                              : ExpoUtils.convertPixelsToDips(mWebView.getContext(), lp.width));
            // WRAP_CONTENT has no fixed pixel size, so the ad space size from the request is
            // reported instead. A fixed pixel size is converted to density pixels.
            size.put("height", (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT)
                               ? request.getAdSpaceHeight()
                               : ExpoUtils.convertPixelsToDips(mWebView.getContext(), lp.height));

            // The alignment reported at init is always Align.NONE, sent as its ordinal.
            geometry.put("align", Align.NONE.ordinal());
            // Two separate buffers are needed because the content view's screen position and the
            // ad's screen position are compared below.
            final int[] rootLocation = new int[2];
            final int[] location = new int[2];

            // Get screen positions of the ad and the root view; the y position is
            // reported relative to the root view.
            mWebView.getContentView().getLocationOnScreen(rootLocation);
            // Get ad position on screen
            mWebView.getLocationOnScreen(location);

            // x is the absolute screen x, while y is measured from the top of the content view.
            // For example, an ad at screen y 300 px under a content view at 75 px reports 225 px,
            // converted to dips.
            position.put("x", ExpoUtils.convertPixelsToDips(mWebView.getContext(), location[0]));
            position.put("y",
                         ExpoUtils.convertPixelsToDips(mWebView.getContext(),
                                                       (location[1] - rootLocation[1])));
            geometry.put("position", position);
            geometry.put("size", size);

            result.put("geometry", geometry);
        } catch (Exception e) {
            ExpoLog.e("Failed to get device info");
        }

        // The callback always completes with code 0 here, even if collecting device data failed
        // part way.
        mWebView.functionComplete(params.optString("callbackID"), result, 0);
    }

    /**
     * Handle ready event from the startup script. Marks the SDK ready, fires pre ready events and
     * notifies the listener.
     *
     * @param params the parameters passed
     */
    public void ready(final JSONObject params) {
        // A ready call without "status" is rejected with 4. With "status" present, both true and
        // false go through the same completion steps below.
        if (params.has("status")) {
            // A false status finishes the web view, but the steps below still run. The callback
            // gets 0, the ready flag is set, the parent callback and queued events fire, and the
            // listener receives onAdFailed.
            if (!params.optBoolean("status")) {
                mWebView.finish();
            }
            // fire callback
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
            // turn true when js script finished
            mWebView.getState().setSDKready(true);
            // get callbackID from params, this help to get callbackID from parent to
            // child
            final String callbackIdFromParent = mBuilder.getParentCallbackId();
            // For a child made by create(), this holds the callback ID of the parent's create
            // call. The parent's create command therefore completes only when the child reports
            // ready.
            if (callbackIdFromParent != null && callbackIdFromParent.length() > 0) {
                // complete the parent's create callback
                mBuilder.getParent().functionComplete(callbackIdFromParent, null, 0);
            }
            // fire pre ready when sdk ready
            final HashMap<Event, Object> preReadyEvents = mWebView.getPreReadyEvents();
            // Events queued before ready are fired now. HashMap iteration gives no fixed order, so
            // queued events of different types fire in no particular order. The map is cleared
            // afterwards so each one fires once.
            for (final Event event : preReadyEvents.keySet()) {
                mWebView.fireEvent(event, preReadyEvents.get(event));
            }
            // clean up pre ready events
            preReadyEvents.clear();

            // status is read again here and below, so a false status logs "failed" and later
            // reports onAdFailed.
            if (params.optBoolean("status")) {
                ExpoLog.customLog("[exponential] loaded");
            } else {
                ExpoLog.customLog("[exponential] failed");
            }

            // notify about success or failed ready event
            final ExpoEventListener listener = mBuilder.getAdView().getExpoEventListener();
            if (listener != null) {
                if (params.optBoolean("status")) {
                    // The same fixed string is passed as the first argument to both onAdLoaded and
                    // onAdFailed in this class.
                    listener.onAdLoaded("renrafen");
                } else {
                    listener.onAdFailed("renrafen", "HighLevel not ready", -1);
                }
            }
        } else {
            // fire the callback for incorrect command
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        }
    }

    /**
     * handle js command useCustomClose.
     *
     * @param params the params passed from js script
     */
    public void useCustomClose(final JSONObject params) {
        // "enabled" is required. When it is true, the SDK close button is hidden; when false, it
        // is shown. The button is added with the given "align", or "top-right" by default, before
        // its visibility is set.
        if (!params.has("enabled")) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            mWebView.addSdkCloseButton(params.optString("align", "top-right"));
            mWebView.getCloseButton().setVisibility(
                    (params.optBoolean("enabled")) ? View.GONE : View.VISIBLE);
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * resize js command.
     *
     * @param params the params
     */
    public void sizeTo(final JSONObject params) {
        // Get the align param
        final int align = params.optInt("align", 0);
        // Check if align is not out of range, if yes sent an error
        if (align < Align.values().length && align >= 0) {
            // align must be an index into Align.values(), and a missing align defaults to 0 and
            // passes. The callback ID is stored on the web view before resizing, and this method
            // does not complete it itself on success.
            mWebView.setSizeChangingId(params.optString("callbackID"));
            mWebView.resize(params);
        } else {
            // fire the callback for incorrect command
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        }
    }

    /**
     * call request js command, execute request in background task.
     *
     * @param params the params
     */
    public void request(final JSONObject params) {
        final String url = params.optString("url");
        final String method = params.optString("method", "GET");
        // The call needs a "url" key that URLUtil accepts as valid and an explicit "method" key;
        // otherwise the page gets 4 at once.
        if (!(params.has("url") && URLUtil.isValidUrl(url) && params.has("method"))) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {

            // requestTask runs on an AsyncTask background thread so the network call stays off the
            // main thread. This method does not complete the callback itself.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(final Void... unused) {
                    mWebView.requestTask(params, url, method);
                    return null;
                }
            }.execute();
        }
    }

    /**
     * js visible method.
     *
     * @param params the params
     */
    public void visible(final JSONObject params) {
        // Every visible call is logged at warning level together with its full parameters.
        ExpoLog.w("Visible called: " + params.toString());
        if (!params.has("state")) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            // A true state shows the web view and a false state sets GONE, which also removes it
            // from layout. Focus is requested in both cases.
            mWebView.setVisibility(params.optBoolean("state") ? View.VISIBLE : View.GONE);
            mWebView.requestFocus();
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * create js command.
     *
     * @param params the params given
     */
    public void create(final JSONObject params) {
        // Child web views are kept in the parent's map by instance name. That name is how
        // sendMessage later finds them.
        final HashMap<String, ExpoWebView> childInstances = mWebView.getChildInstances();
        final String instance = params.optString("instance");
        // A missing name gets 4, and a name already in the map gets 3, so two children never share
        // a name.
        if (!params.has("instance")) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else if (childInstances.containsKey(instance)) {
            mWebView.functionComplete(params.optString("callbackID"), null, 3);
        } else {
            // The child shares the parent's ad view and ad request, and links back to this web
            // view as its parent. The create callback ID is stored so the child's ready() can
            // complete this call; nothing here completes it on success.
            childInstances.put(instance, new HighLevelBuilder()
                    .setAdView(mBuilder.getAdView())
                    .setRequest(mBuilder.getRequest())
                    .setParent(mWebView)
                    .setInstanceName(instance)
                    .setParentCallbackId(params.optString("callbackID"))
                    .setSizeToMode(SizeToMode.OVERLAY)
                    .setLoadingMode(LoadingMode.NONE)
                    .create());
            // The child is added to the parent's content view first and then sized from
            // "geometry". optJSONObject gives null when that key is absent or not an object.
            mWebView.getContentView().addView(childInstances.get(instance));
            // resize to params
            childInstances.get(instance).resize(params.optJSONObject("geometry"));
        }
    }

    /**
     * destroy js command.
     *
     * @param params not used for js comand
     */
    public void destroy(final JSONObject params) {
        // Call finish for this HighLevel
        mWebView.finish();
        // A child also removes itself from its parent's map and tells the parent with
        // INSTANCEDESTROYED and its instance name. A web view without a parent is only finished,
        // and no callback is completed here.
        final ExpoWebView parent = mBuilder.getParent();
        if (parent != null) {
            // Remove child instance from parent reference
            parent.removeChild(mWebView);
            try {
                final JSONObject out = new JSONObject();
                out.put("instance", mBuilder.getInstanceName());
                parent.fireEvent(Event.INSTANCEDESTROYED, out);
            } catch (Exception e) {
                ExpoLog.e("Failed to send instanceDestroyed");
            }
        }
    }

    /**
     * sendMessage js command.
     *
     * @param params the params
     */
    public void sendMessage(final JSONObject params) {
        // optString gives "" for a missing key, so a call without "instance" takes the empty-name
        // branch below.
        final HashMap<String, ExpoWebView> childInstances = mWebView.getChildInstances();
        final String childName = params.optString("instance");
        // An empty instance name sends the message up to the parent. On a web view with no parent
        // the message is dropped, but the call still succeeds with 0.
        if (childName == null || childName.length() == 0) {
            if (mBuilder.getParent() != null) {
                mBuilder.getParent().fireEvent(Event.SENDMESSAGEEVENT, params.opt("message"));
            }
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        } else if (!params.has("instance") || !params.has("message")) {
            // By this point the instance name is non-empty, so this check in practice rejects a
            // call that has no "message".
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else if (!childInstances.containsKey(childName)) {
            // A name that does not match any existing child gets status 2.
            mWebView.functionComplete(params.optString("callbackID"), null, 2);
        } else {
            // The message is passed as whatever JSON value opt returns, such as an object, string
            // or number, without being changed.
            childInstances.get(childName).fireEvent(Event.SENDMESSAGEEVENT, params.opt("message"));
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * Handle log message from js script.
     *
     * @param params the params should be with field "message" made by SDK
     */
    public void sendLogMessage(final JSONObject params) {
        // The message is always logged. Only when "isFailed" is true is it also passed to the
        // listener as an ad failure with code -1.
        final String message = params.optString("message");
        ExpoLog.customLog(message);
        // if isFailed param has true value fire error event
        if (params.optBoolean("isFailed", false)) {
            final ExpoEventListener listener = mBuilder.getAdView().getExpoEventListener();
            if (listener != null) {
                listener.onAdFailed("renrafen", message, -1);
            }
        }
        mWebView.functionComplete(params.optString("callbackID"), null, 0);
    }

    /**
     * call wrapper function for change ad network.
     *
     * @param params the params passed (network parameters)
     */
    public void changeAdNetwork(final JSONObject params) {
        // optJSONObject gives null when "network" is not an object, so a non-object value passes
        // the check and is forwarded as null.
        final JSONObject network = params.optJSONObject("network");
        if (!params.has("network")) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            final ExpoOnAdEventsListener adEventsListener = mWebView.getOnAdEventsListener();
            if (adEventsListener != null) {
                // The callback ID and network object are handed to the ad-events listener. Nothing
                // in this method completes the callback, and with no listener the call gets no
                // answer.
                adEventsListener.adNetworkChange(params.optString("callbackID"), network);
            }
        }
    }

    /**
     * browse js command.
     *
     * @param params the params
     */
    public void browse(final JSONObject params) {
        // Any string passes, including an empty one. It is parsed as a Uri and opened with
        // ACTION_VIEW from the web view's context.
        final String url = params.optString("url");
        if (!params.has("url")) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            // Starting the activity comes before completing the callback, so if no app can handle
            // the Uri the exception leaves this method and no status is sent.
            mWebView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * encode js command.
     *
     * @param params the params
     */
    public void encode(final JSONObject params) {
        // A missing "string" is encoded as "". The Encryptor output is returned as the callback
        // result with code 0.
        final String string = params.optString("string");
        mWebView.functionComplete(params.optString("callbackID"), Encryptor.encode(string), 0);
    }

    /**
     * decode js command.
     *
     * @param params the params
     */
    public void decode(final JSONObject params) {
        final String string = params.optString("string");
        // This mirrors encode. Whatever Encryptor.decode returns for the input is sent back
        // unchanged with code 0.
        mWebView.functionComplete(params.optString("callbackID"), Encryptor.decode(string), 0);
    }

    /**
     * Lock/unlock device orientation.
     *
     * @param params the params
     */
    public void lockOrientation(final JSONObject params) {
        final MRAIDOrientation orientation;
        try {
            // Upper-casing with Locale.US keeps the match to the enum name independent of the
            // device locale. A missing value becomes "", valueOf throws, and the page gets 4.
            orientation =
                    MRAIDOrientation.valueOf(params.optString("orientation").toUpperCase(Locale.US));
        } catch (final IllegalArgumentException e) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
            return;
        }
        switch (orientation) {
            case PORTRAIT:
                ExpoActivity.lockOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case LANDSCAPE:
                ExpoActivity.lockOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case NONE:
                // NONE does not free the orientation to whatever the app declared. It maps to
                // SCREEN_ORIENTATION_SENSOR, so the screen follows the device rotation.
                ExpoActivity.lockOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }
        mWebView.functionComplete(params.optString("callbackID"), null, 0);
    }

    /**
     * Get installed android application.
     *
     * @param params the params
     */
    public void getAppInstalled(final JSONObject params) {
        // getApplicationInfo throws for a package that is not installed, so ai stays null. The
        // page then receives false with code 0; a missing "id" is looked up as "".
        final String packageName = params.optString("id");
        ApplicationInfo ai = null;

        try {
            ai = mWebView.getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // The boolean is the callback result. The status code is 0 whether or not the app is
        // installed.
        mWebView.functionComplete(params.optString("callbackID"), ai != null, 0);
    }

    /**
     * Load video command.
     *
     * @param params the params
     */
    public void loadVideo(final JSONObject params) {
        final String name = params.optString("name");
        final String url = params.optString("url");
        // A video needs both a valid URL and a "name"; otherwise the page gets 4.
        if (!(params.has("url") && URLUtil.isValidUrl(url) && params.has("name"))) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            // The name is stored on the web view before the external player starts.
            mWebView.setFullVideoName(name);
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            final Uri data = Uri.parse(url);
            // The MIME type is always set to video/mp4, whatever the URL serves, so apps that
            // handle mp4 are offered to open it.
            intent.setDataAndType(data, "video/mp4");
            mWebView.getContext().startActivity(intent);
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * Store picture.
     *
     * @param params the params
     */
    public void storePicture(final JSONObject params) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                // downloadAndStoreFile does network and file I/O, so it runs on an AsyncTask. Its
                // callback is completed from that background thread.
                downloadAndStoreFile(params);
                return null;
            }
        }.execute();
    }

    /**
     * Download and store file.
     *
     * @param params the params
     */
    public void downloadAndStoreFile(final JSONObject params) {
        // Both streams start as null, so the finally block closes only the streams that were
        // actually opened.
        FileOutputStream fos = null;
        InputStream is = null;

        try {

            final String uriString = params.optString("url");
            String contentType = null;

            // Data URLs are decoded locally. For "data:image/png;base64,<payload>", strData is
            // "image/png;base64,<payload>" and lastcomma is 17. contentType becomes
            // "image/png;base64," and only the payload is Base64-decoded.
            if (uriString.startsWith("data:")) {
                String strData = uriString.substring("data:".length());
                int lastcomma = strData.lastIndexOf(',') + 1;
                // Without a comma, lastcomma is 0, contentType stays null, and everything after
                // "data:" is decoded. Bad Base64 throws, and the page gets code 1.
                if (lastcomma > 0) {
                    contentType = strData.substring(0, lastcomma);
                }
                byte[] decodedString = Base64.decode(strData.substring(lastcomma), Base64.DEFAULT);
                is = new ByteArrayInputStream(decodedString);

            } else {
                final URI uri = URI.create(uriString);
                // Any other string is fetched with GET. A scheme that does not give an
                // HttpURLConnection fails the cast, and the catch below reports code 1.
                final HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
                // The read timeout is 10 s and the connect timeout is 15 s. Hitting either throws
                // and ends in code 1.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                is = conn.getInputStream();
                // The type comes from the response's Content-Type header and may be null. In that
                // case the jpg default below is used.
                contentType = conn.getContentType();
            }

            // The extension is chosen by substring: a type containing "png" or "gif" gives that
            // extension, and anything else or no type gives "jpg".
            String extension = "jpg";

            if (contentType != null) {
                contentType = contentType.toLowerCase(Locale.US);

                if (contentType.contains("png")) {
                    extension = "png";
                } else if (contentType.contains("gif")) {
                    extension = "gif";
                }
            }

            // The current milliseconds make the name, so two saves in the same millisecond would
            // pick the same file name.
            final String fileName = "ad_" + System.currentTimeMillis() + "." + extension;
            final File picturesFolder = new File(Environment.getExternalStorageDirectory(),
                                                 "Pictures/");

            if (!picturesFolder.exists()) {
                // If the folder cannot be created, opening the output stream below throws, and the
                // page gets code 1.
                picturesFolder.mkdirs();
            }

            final File file = new File(picturesFolder, fileName);
            fos = new FileOutputStream(file);
            final byte[] buffer = new byte[1024];
            int len = 0;
            // The copy continues while read returns more than 0 bytes. The loop stops at end of
            // stream, when read returns -1.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }

            // The media scan makes the saved file visible to gallery apps. Success is reported
            // only after the whole copy has finished.
            new SingleMediaScanner(mWebView.getContext()).scan(file);
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        } catch (final Exception e) {
            // Any failure, whether parsing, network, decoding or writing, sends code 1. A
            // partially written file may remain on disk.
            mWebView.functionComplete(params.optString("callbackID"), null, 1);
        } finally {
            // Each stream is closed in its own try, so a failure closing the output stream does
            // not stop the input stream from closing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Add event into device calendar
     * @param params should contain fields which describe the new event: title, from, to, allDay,
     * description, location. Optionally you can pass "repeatRule" field.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void addCalendarEvent(final JSONObject params) {
        // Calendar insertion needs API 14 or above. Older devices get 21, the same code used below
        // for any failure while starting the insert screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mWebView.functionComplete(params.optString("callbackID"), null, 21);
        } else {
            try {
                final Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType("vnd.android.cursor.item/event");
                // "from" and "to" are sent as longs, and a missing key gives 0. The all-day flag
                // defaults to false.
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                                params.optLong("from"));
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, params.optBoolean("allDay"));
                // The rule is upper-cased and prefixed with "FREQ=", so "weekly" becomes
                // "FREQ=WEEKLY". An absent rule gives "", and no RRULE extra is added.
                final String repeatRule = params.optString("repeatRule").toUpperCase(Locale.US);

                if (!repeatRule.equals("")) {
                    intent.putExtra(CalendarContract.Events.RRULE,
                                    "FREQ=" + repeatRule);
                }

                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, params.optLong("to"));
                intent.putExtra(CalendarContract.Events.TITLE, params.optString("title"));
                intent.putExtra(CalendarContract.Events.DESCRIPTION,
                                params.optString("description"));
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION,
                                params.optString("location"));
                // ACTION_INSERT opens a calendar app's prefilled event editor. If no app handles
                // it, the exception is caught and the page gets 21.
                mWebView.getContext().startActivity(intent);
                mWebView.functionComplete(params.optString("callbackID"), null, 0);
            } catch (final Exception e) {
                mWebView.functionComplete(params.optString("callbackID"), null, 21);
            }
        }
    }

    /**
     * Add contact into internal phone contacts. Create JSObject with contacts fields as given into
     * params.
     *
     * @param params the params
     */
    public void addContact(final JSONObject params) {
        // Inserting the contact is left to ContactAccessorInitialApi. This method reports 0 once
        // insertContact returns without throwing.
        final ContactAccessorInitialApi contactAccessor = new ContactAccessorInitialApi();
        contactAccessor.insertContact(mWebView.getContext(), params);
        mWebView.functionComplete(params.optString("callbackID"), null, 0);
    }

    /**
     * Vibration js command.
     *
     * @param params the params
     */
    public void vibration(final JSONObject params) {
        // optLong turns a non-numeric entry into 0. Only a missing "pattern" key is rejected with
        // 4.
        final JSONArray pattern = params.optJSONArray("pattern");
        if (!params.has("pattern")) {
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            final int length = pattern.length();
            long[] pattern_arry = new long[length];

            for (int i = 0; i < length; i++) {
                pattern_arry[i] = pattern.optLong(i);
            }

            final Vibrator v =
                    (Vibrator) mWebView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // In the Vibrator pattern, values alternate between wait and vibrate durations in
            // milliseconds, starting with a wait. With repeat index -1 the pattern plays once; for
            // example [0,200,100,200] gives two 200 ms pulses.
            v.vibrate(pattern_arry, -1);
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * Start and handle sensor js command.
     * @param params if contain sensor type and "updateBy" time reference
     */
    public void startSensor(final JSONObject params) {
        // updateBy is the minimum number of milliseconds between events sent to the page. It
        // defaults to 25, but the check below still requires the key.
        final long updateBy = params.optLong("updateBy", 25);
        final SensorType sensor = parseSensorType(params.optString("sensor"));

        if (sensor == null || !params.has("updateBy")) {
            // Wrong sensor name or no update time
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            final LocationManager locationManager = (LocationManager) mWebView.getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            final SensorManager sensorManager = (SensorManager) mWebView.getContext()
                    .getSystemService(Context.SENSOR_SERVICE);

            // Each case stops the web view's earlier listener of the same kind before installing a
            // new one. Calling start again therefore replaces the listener instead of adding a
            // second one.
            switch (sensor) {
                case LOCATION: {
                    // stop existing listeners
                    mWebView.stopLocationUpdates();
                    // add new listener
                    mWebView.setLocationListener(new LocationListener() {
                        // Each location listener keeps its own lastUpdate, starting at 0, so its
                        // first fix is always reported.
                        private long lastUpdate = 0;

                        @Override
                        public void onLocationChanged(final Location location) {
                            // Fixes that arrive faster than updateBy are dropped. For example,
                            // with updateBy 1000 and fixes every 200 ms, about one LOCATION event
                            // per second reaches the page.
                            if (System.currentTimeMillis() - lastUpdate > updateBy) {
                                lastUpdate = System.currentTimeMillis();
                                final JSONObject result = new JSONObject();
                                try {
                                    result.put("latitude", location.getLatitude());
                                    result.put("longitude", location.getLongitude());
                                    result.put("altitude", location.getAltitude());
                                    result.put("time", location.getTime());
                                    result.put("accuracy", location.getAccuracy());
                                    result.put("speed", location.getSpeed());
                                    result.put("provider", location.getProvider());
                                } catch (final Exception e) {
                                    ExpoLog.e("Failed to compose Ad output data");
                                }
                                mWebView.fireEvent(Event.LOCATION, result);
                            }
                        }

                        @Override
                        public void onProviderEnabled(final String provider) {
                            // Do nothing
                        }

                        @Override
                        public void onProviderDisabled(final String provider) {
                            // Do nothing
                        }

                        @Override
                        public void onStatusChanged(final String provider, final int status,
                                                    final Bundle extras) {
                            // Do nothing
                        }
                    });
                    // register listeners
                    for (String provider : locationManager.getAllProviders()) {
                        // One listener is registered for every provider with minimum time and
                        // distance of 0, so all throttling happens in onLocationChanged.
                        locationManager
                                .requestLocationUpdates(provider, 0, 0, mWebView
                                        .getLocationListener());
                    }
                    break;
                }
                case ACCELEROMETER: {
                    // Orientation is derived from both accelerometer and magnetometer, so a device
                    // missing either sensor gets 18 and no listener is installed.
                    if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()
                            || sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).isEmpty()) {
                        mWebView.functionComplete(params.optString("callbackID"), null, 18);
                        return;
                    }
                    // stop existing listeners
                    mWebView.stopAccelerometerUpdates();
                    // add new listener
                    mWebView.setAccelerometerListener(new SensorEventListener() {
                        private long lastUpdate = 0;

                        @Override
                        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
                            // Do nothing
                        }

                        @Override
                        public void onSensorChanged(final SensorEvent event) {
                            try {
                                switch (event.sensor.getType()) {
                                    case Sensor.TYPE_ACCELEROMETER:
                                        // mGravity and mGeomagnetics are instance fields shared
                                        // with the compass listener, so readings from either
                                        // listener feed the next matrix computed by the other.
                                        mGravity = event.values;
                                        break;
                                    case Sensor.TYPE_MAGNETIC_FIELD:
                                        mGeomagnetics = event.values;
                                        break;
                                }
                                final float[] R = new float[9];
                                // A rotation matrix needs both readings. getRotationMatrix also
                                // returns false when it cannot build one, for example in free
                                // fall, and then nothing is sent.
                                if (mGravity == null
                                        || mGeomagnetics == null
                                        || !sensorManager
                                        .getRotationMatrix(R, null, mGravity, mGeomagnetics)) {
                                    return; // nothing to update
                                }

                                final float[] orientation = new float[3];
                                // getOrientation fills azimuth, pitch and roll in radians. Azimuth
                                // and roll are in [-π, π] and pitch is in [-π/2, π/2].
                                sensorManager.getOrientation(R, orientation);
                                final float x = orientation[0];
                                final float y = orientation[1];
                                final float z = orientation[2];
                                if (System.currentTimeMillis() - lastUpdate > updateBy) {
                                    lastUpdate = System.currentTimeMillis();
                                    final JSONObject result = new JSONObject();
                                    try {
                                        // Dividing by π maps each angle into [-1, 1]; a pitch of
                                        // π/4 becomes 0.25. normalizeValue clamps any rounding
                                        // that lands just outside the range.
                                        result.put("x", normalizeValue((float) (x / Math.PI), 1));
                                        result.put("y", normalizeValue((float) (y / Math.PI), 1));
                                        result.put("z", normalizeValue((float) (z / Math.PI), 1));
                                    } catch (final Exception e) {
                                        ExpoLog.e("Failed to compose Ad output data");
                                    }
                                    mWebView.fireEvent(Event.ACCELEROMETER, result);
                                }
                            } catch (final Exception e) {
                                ExpoLog.e("Failed to get sensor data", e);
                            }
                        }
                    });
                    // register listeners
                    sensorManager.registerListener(mWebView.getAccelerometerListener(),
                                                   sensorManager
                                                           .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                                   SensorManager.SENSOR_DELAY_NORMAL);
                    // The same listener is registered for both sensors, and the switch in
                    // onSensorChanged tells their events apart.
                    sensorManager.registerListener(mWebView.getAccelerometerListener(),
                                                   sensorManager
                                                           .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                                                   SensorManager.SENSOR_DELAY_NORMAL);

                    break;
                }
                case COMPASS: {
                    if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()
                            || sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).isEmpty()) {
                        mWebView.functionComplete(params.optString("callbackID"), null, 18);
                        return;
                    }
                    // stop existing listeners
                    mWebView.stopCompassUpdates();
                    // add new listener
                    mWebView.setCompassListener(new SensorEventListener() {
                        private long lastUpdate = 0;

                        @Override
                        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
                            // Do nothing
                        }

                        @Override
                        public void onSensorChanged(final SensorEvent event) {
                            try {
                                switch (event.sensor.getType()) {
                                    case Sensor.TYPE_ACCELEROMETER:
                                        mGravity = event.values;
                                        break;
                                    case Sensor.TYPE_MAGNETIC_FIELD:
                                        mGeomagnetics = event.values;
                                        break;
                                }
                                final float[] R = new float[9];
                                if (mGravity == null
                                        || mGeomagnetics == null
                                        || !sensorManager
                                        .getRotationMatrix(R, null, mGravity, mGeomagnetics)) {
                                    return; // nothing to update
                                }

                                final float[] orientation = new float[3];
                                sensorManager.getOrientation(R, orientation);
                                final float azimut = orientation[0];
                                // update time
                                if (System.currentTimeMillis() - lastUpdate > updateBy) {
                                    lastUpdate = System.currentTimeMillis();
                                    // Multiplying by 180/π turns radians into degrees. A negative
                                    // azimuth is shifted by 360, so -π/2 gives -90 and then 270,
                                    // and headings fall in [0, 360).
                                    float x = (float) (azimut * 57.29577951308232);
                                    x = x < 0 ? x + 360 : x;
                                    // The compass event carries the bare heading in degrees as a
                                    // float, not a JSON object.
                                    mWebView.fireEvent(Event.COMPASS, x);
                                }
                            } catch (final Exception e) {
                                ExpoLog.e("Failed to get sensor data", e);
                            }
                        }
                    });
                    // register listeners
                    sensorManager.registerListener(mWebView.getCompassListener(),
                                                   sensorManager
                                                           .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                                   SensorManager.SENSOR_DELAY_NORMAL);
                    sensorManager.registerListener(mWebView.getCompassListener(),
                                                   sensorManager
                                                           .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                                                   SensorManager.SENSOR_DELAY_NORMAL);
                    break;
                }
                case SHAKE: {
                    // Shake detection uses only the accelerometer, so only that sensor is
                    // required.
                    if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()) {
                        mWebView.functionComplete(params.optString("callbackID"), null, 18);
                        return;
                    }
                    // stop existing listeners
                    mWebView.stopShakeUpdates();
                    // add new listener
                    mWebView.setShakeListener(new SensorEventListener() {

                        @Override
                        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
                            // Do nothing
                        }

                        @Override
                        public void onSensorChanged(final SensorEvent event) {
                            try {
                                final long curTime = System.currentTimeMillis();
                                // Samples whose current millisecond count modulo updateBy is 0 to
                                // 2 are skipped. With updateBy 3 or less, no sample ever passes.
                                // An updateBy of 0 throws ArithmeticException here, which the
                                // outer catch only logs.
                                if ((curTime % updateBy) > AdCommands.SENSOR_THRESHOLD) {
                                    // The count of strong movements resets when the last one was
                                    // more than SHAKE_TIMEOUT (500 ms) ago.
                                    if ((curTime - AdCommands.this.mLastForce) > AdCommands.SHAKE_TIMEOUT) {
                                        AdCommands.this.mShakeCount = 0;
                                    }

                                    // At most one sample per TIME_THRESHOLD (100 ms) is measured,
                                    // so diffTime is always above 100 and the division below never
                                    // divides by zero.
                                    if ((curTime - AdCommands.this.mLastTime) > AdCommands.TIME_THRESHOLD) {
                                        final long diffTime = curTime - AdCommands.this.mLastTime;
                                        final float[] values = event.values;
                                        // Speed is the change in the sum of the three axes per
                                        // millisecond, scaled by 10000. For example, a sum moving
                                        // from 9.8 to 20 over 200 ms gives 10.2 / 200 * 10000 =
                                        // 510, which is above FORCE_THRESHOLD (350). The first
                                        // sample is compared with the -1 starting values.
                                        final float speed = Math
                                                .abs(values[0] + values[1] + values[2]
                                                             - AdCommands.this.mLastX
                                                             - AdCommands.this.mLastY
                                                             - AdCommands.this.mLastZ)
                                                / diffTime * 10000;

                                        if (speed > AdCommands.FORCE_THRESHOLD) {
                                            // SHAKE_COUNT is 1, so the first strong movement
                                            // qualifies, but SHAKE is fired only if more than
                                            // SHAKE_DURATION (1000 ms) has passed since the last
                                            // one. A strong movement 600 ms after a shake only
                                            // refreshes mLastForce.
                                            if ((++AdCommands.this.mShakeCount
                                                    >= AdCommands.SHAKE_COUNT)
                                                    && (curTime - AdCommands.this.mLastShake
                                                    > AdCommands.SHAKE_DURATION)) {
                                                AdCommands.this.mLastShake = curTime;
                                                AdCommands.this.mShakeCount = 0;
                                                mWebView.fireEvent(Event.SHAKE, null);
                                            }
                                            AdCommands.this.mLastForce = curTime;
                                        }
                                        // The baseline time and axis values move on after every
                                        // measured sample, whether or not it counted as strong.
                                        AdCommands.this.mLastTime = curTime;
                                        AdCommands.this.mLastX = values[0];
                                        AdCommands.this.mLastY = values[1];
                                        AdCommands.this.mLastZ = values[2];
                                    }
                                }
                            } catch (final Exception e) {
                                ExpoLog.e("Failed to get sensor data", e);
                            }
                        }
                    });
                    // register listeners
                    sensorManager.registerListener(mWebView.getShakeListener(),
                                                   sensorManager
                                                           .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                                   SensorManager.SENSOR_DELAY_NORMAL);

                    break;
                }
                case GYROSCOPE: {
                    if (sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).isEmpty()) {
                        mWebView.functionComplete(params.optString("callbackID"), null, 18);
                        return;
                    }
                    // stop existing listeners
                    mWebView.stopGyroscopeUpdates();
                    // add new listener
                    mWebView.setGyroscopeListener(new SensorEventListener() {
                        // Unlike the accelerometer and compass listeners, this one keeps its own
                        // gravity and magnetic readings, so it does not share state with them.
                        private long lastUpdate = 0;
                        private float[] gravity, geomagnetics;

                        @Override
                        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
                            // Do nothing
                        }

                        @Override
                        public void onSensorChanged(final SensorEvent event) {
                            try {
                                // Gyroscope events match neither case. They still lead to a fresh
                                // orientation computed from the stored accelerometer and
                                // magnetometer readings, so the values sent never use the
                                // gyroscope data itself.
                                switch (event.sensor.getType()) {
                                    case Sensor.TYPE_ACCELEROMETER:
                                        gravity = event.values;
                                        break;
                                    case Sensor.TYPE_MAGNETIC_FIELD:
                                        geomagnetics = event.values;
                                        break;
                                }
                                final float[] R = new float[9];
                                if (gravity == null
                                        || geomagnetics == null
                                        || !sensorManager
                                        .getRotationMatrix(R, null, gravity, geomagnetics)) {
                                    return; // nothing to update
                                }

                                final float[] orientation = new float[3];
                                sensorManager.getOrientation(R, orientation);
                                final float x = orientation[0];
                                final float y = orientation[1];
                                final float z = orientation[2];
                                // update time
                                if (System.currentTimeMillis() - lastUpdate > updateBy) {
                                    lastUpdate = System.currentTimeMillis();

                                    final JSONObject result = new JSONObject();
                                    try {
                                        result.put("x", normalizeValue((float) (x / Math.PI), 1));
                                        result.put("y", normalizeValue((float) (y / Math.PI), 1));
                                        result.put("z", normalizeValue((float) (z / Math.PI), 1));
                                    } catch (Exception e) {
                                        ExpoLog.e("Failed to compose Ad output data");
                                    }
                                    // The payload has the same x, y, z shape and scaling as the
                                    // ACCELEROMETER event, but it is sent as GYROSCOPE.
                                    mWebView.fireEvent(Event.GYROSCOPE, result);
                                }
                            } catch (final Exception e) {
                                ExpoLog.e("Failed to get sensor data", e);
                            }
                        }
                    });
                    // register listeners
                    sensorManager.registerListener(mWebView.getGyroscopeListener(),
                                                   sensorManager
                                                           .getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                                   SensorManager.SENSOR_DELAY_NORMAL);
                    // The accelerometer and magnetometer are registered as well, because the
                    // orientation sent comes from their readings. Only the gyroscope's presence
                    // was checked above.
                    sensorManager.registerListener(mWebView.getGyroscopeListener(),
                                                   sensorManager
                                                           .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                                   SensorManager.SENSOR_DELAY_NORMAL);
                    sensorManager.registerListener(mWebView.getGyroscopeListener(),
                                                   sensorManager
                                                           .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                                                   SensorManager.SENSOR_DELAY_NORMAL);

                    break;
                }
            }
            // Success is reported only by cases that break out of the switch. A missing sensor has
            // already returned with 18.
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * Handle js stop sensor command.
     *
     * @param params contain field sensor
     */
    public void stopSensor(final JSONObject params) {
        // "sensor" is required and must name a SensorType. Otherwise the page gets 4 and nothing
        // is stopped.
        final SensorType sensor = parseSensorType(params.optString("sensor"));

        if (sensor == null) {
            // Wrong sensor name
            mWebView.functionComplete(params.optString("callbackID"), null, 4);
        } else {
            // Each case stops the matching listener on the web view. Stopping a sensor that was
            // never started still completes with 0.
            switch (sensor) {
                case LOCATION:
                    // stop existing listeners
                    mWebView.stopLocationUpdates();
                    break;
                case ACCELEROMETER:
                    // stop existing listeners
                    mWebView.stopAccelerometerUpdates();
                    break;
                case COMPASS:
                    // stop existing listeners
                    mWebView.stopCompassUpdates();
                    break;
                case SHAKE:
                    // stop existing listeners
                    mWebView.stopShakeUpdates();
                    break;
                case GYROSCOPE:
                    // stop existing listeners
                    mWebView.stopGyroscopeUpdates();
                    break;
            }
            mWebView.functionComplete(params.optString("callbackID"), null, 0);
        }
    }

    /**
     * The name is upper-cased with Locale.US to match enum constants. An unknown or empty name
     * gives null, which the callers report as code 4.
     */
    private static SensorType parseSensorType(final String name) {
        try {
            return SensorType.valueOf(name.toUpperCase(Locale.US));
        } catch (final IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Clamp x value to the -1 to +1 range.
     *
     * @param x the x
     * @param mx the mx
     * @return the float
     */
    private float normalizeValue(final float x, final float mx) {
        // Every caller passes mx = 1, so values outside [-1, 1] become exactly -1 or 1. For
        // example, 1.0000001 returns 1, and values inside the range come back unchanged.
        float value = x;
        if (value < -1 * mx) {
            value = -1;
        } else if (value > 1 * mx) {
            value = 1;
        }
        return value;
    }
}
