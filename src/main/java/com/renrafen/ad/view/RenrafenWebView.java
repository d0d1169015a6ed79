/*
 * Shows an ad page inside a WebView and links the page's scripts to native code. On first attach
 * it loads the ad URL. Script calls through the `android` bridge are matched by name to
 * `AdCommands` methods and run on the UI thread; answers go back as
 * `_hl_communication.functionComplete(...)` scripts, and the payload is kept in `mResults` for the
 * page to fetch with `getResult`. Scroll, layout, visibility and system broadcasts become
 * `fireEvent` scripts. `resize`, `expand` and `close` move the view between its first parent, the
 * activity content frame and the expand activity. `finish` ends everything and marks the state
 * destroyed, which silences the bridge and script output.
 */
package com.renrafen.ad.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrafen.ad.RenrafenExpand;
import com.renrafen.ad.helpers.ASNKUtils;
import com.renrafen.ad.helpers.AdCommands;
import com.renrafen.ad.helpers.CloseButtonImage;
import com.renrafen.ad.helpers.DeviceConfiguration;
import com.renrafen.ad.helpers.HighLevelBuilder;
import com.renrafen.ad.helpers.Log;
import com.renrafen.ad.helpers.enums.ASNKNetwork;
import com.renrafen.ad.helpers.enums.Align;
import com.renrafen.ad.helpers.enums.Event;
import com.renrafen.ad.helpers.enums.LoadingMode;
import com.renrafen.ad.helpers.enums.Orientation;
import com.renrafen.ad.helpers.enums.SizeToMode;
import com.renrafen.ad.helpers.interfaces.ASNKErrorCodes;
import com.renrafen.ad.helpers.interfaces.ASNKOnAdEventsListener;
import com.renrafen.ad.helpers.interfaces.ExtrasHelper;
import com.renrafen.ad.helpers.interfaces.JSONHelper;
import com.renrafen.ad.helpers.interfaces.JsBridge;
import com.renrafen.ad.helpers.model.ASNKAdRequest;
import com.renrafen.ad.helpers.model.ASNKEventListener;
import com.renrafen.ad.helpers.model.RenrafenState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.RaltaLio.RenrafenOpenUDID_manager;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the `JsBridge` callbacks and the activity's UI thread reach the instance. `mResults` is the
 * only collection they share under a lock.
 */
@SuppressWarnings("deprecation")
public class RenrafenWebView extends WebView implements ASNKErrorCodes, ExtrasHelper, JSONHelper {

	/**
	 * Flags read on every path: destroyed, SDK-ready, visible, expanded, preload-ready, and
	 * whether in-view URL loading is allowed. Once `finish` sets destroyed, `loadUrl`, the bridge
	 * and queued event scripts do nothing.
	 */
	private final RenrafenState mState = new RenrafenState();
	private final HighLevelBuilder mHighLevelBuilder;
	/**
	 * Events fired before the state reports SDK-ready wait here, keyed by type. A second event of
	 * the same type replaces the first, so only the latest params per type survive.
	 */
	private final HashMap<Event, Object> mPreReadyEvents = new HashMap<Event, Object>();
	/**
	 * Maps a generated resultID to the JSON text of a result. `functionComplete` fills it.
	 * `getResult` removes entries, so each result can be read only once. Every access locks on the
	 * map itself.
	 */
	private final HashMap<String, String> mResults = new HashMap<String, String>();
	/**
	 * Activities `mReceiver` is registered with at the moment. Checking it keeps subscribe from
	 * registering twice and unsubscribe from unregistering a receiver that was never added.
	 */
	private final ArrayList<Context> mRegisteredReceivers = new ArrayList<Context>();
	/**
	 * Child web views keyed by string. `finish` ends each of them, and `isPreloadReady` asks each
	 * of them.
	 */
	private final HashMap<String, RenrafenWebView> mChildInstances = new HashMap<String, RenrafenWebView>();

	private final WebChromeClient mWebChromeClient;
	/**
	 * Built once in the constructor. `addSdkCloseButton` only moves it or wraps it; it is never
	 * recreated.
	 */
	private final ImageView mCloseButton;

	/**
	 * Callback ID of a resize still waiting for its answer, or empty when nothing waits. It is
	 * completed with code 0 either by `onSizeChanged` or directly by `resize` when the size does
	 * not change.
	 */
	private String mSizeChangingId = "";
	/**
	 * Set through `setFullVideoName`. The next change to visible reports it as MEDIACLOSEDEVENT
	 * and then clears it, so the event fires once.
	 */
	private String mFullVideoName = null;
	/**
	 * -1 means the ad page has not been requested yet. The first attach stores the current time
	 * here, so attaching again after moving between parents does not reload the page.
	 */
	private long mHighlevelRequestStart = -1;
	/**
	 * Source of resultIDs, read and incremented under the `mResults` lock. The first result gets
	 * "0", the next "1", and so on.
	 */
	private long mCallbackIDGenerator = 0;
	/**
	 * Last POSITIONCHANGED payload. New payloads are compared with it as strings so that repeats
	 * are not sent.
	 */
	private JSONObject mOldPosition = new JSONObject();

	/**
	 * Last known rotation. The configuration broadcast fires ORIENTATION only when a new reading
	 * differs from this.
	 */
	private Orientation mOrientation;
	/**
	 * Not final because `updateContext` replaces it when the view moves between activities.
	 * Dialogs, system services and `runOnUiThread` all use the current value.
	 */
	private Activity mActivity;
	/**
	 * Parent and layout params captured on the first attach. `close` puts the view back there with
	 * the same params.
	 */
	private ViewGroup mParentView;
	private ViewGroup.LayoutParams mDefaultLayoutParams;
	private ASNKOnAdEventsListener mAdEventsListener;

	/**
	 * Set and read by other code through the accessors. `finish` unregisters it through
	 * `stopLocationUpdates`.
	 */
	private LocationListener mLocationListener;

	/**
	 * Sensor listeners installed from outside through the setters. The matching stop methods
	 * unregister them, and `finish` calls every stop method.
	 */
	private SensorEventListener mAccelerometerListener;
	private SensorEventListener mGyroscopeListener;
	private SensorEventListener mShakeListener;
	private SensorEventListener mCompassListener;

	private static final String CANCEL_BUTTON = "Cancel";
	private static final String OK_BUTTON = "OK";
	/**
	 * The page reaches the bridge under this global name, as `android.call(...)` and
	 * `android.getResult(...)`.
	 */
	private static final String JS_INTERFACE_NAME = "android";

	/**
	 * Recomputes the position on every scroll of the view tree. It is added on attach and removed
	 * on detach.
	 */
	private ViewTreeObserver.OnScrollChangedListener mOnScroll = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			positionchanged();
		}
	};
	/**
	 * Recomputes the position after each global layout pass, for example when a sibling changes
	 * size and moves this view.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mOnLayout = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			positionchanged();
		}
	};

	/**
	 * Entry points the page script calls. They run on a WebView background thread, not on the UI
	 * thread.
	 */
	private final JsBridge mBridge = new JsBridge() {
		@Override
		@JavascriptInterface
		public void call(final String name, final String statments) {
			if (mState.isDestroyed()) {
				return;
			}

			String callbackID = null;
			try {
				// Parsed twice on purpose: `params` goes to the command unchanged, while the copy
				// gets `methodName` added only for the log.
				final JSONObject params = new JSONObject(statments);
				callbackID = params.optString("callbackID");
				final JSONObject callJSON = new JSONObject(statments);
				callJSON.put("methodName", name);
				Log.add("Call", callJSON);

				final AdCommands commandsHandler = new AdCommands(RenrafenWebView.this);
				// A name with no matching method makes `getDeclaredMethod` throw. The generic
				// catch below turns that into error code 1 for the caller.
				final Method method = AdCommands.class.getDeclaredMethod(name, JSONObject.class);

				if (method != null) {

					// The command runs on the UI thread because commands change views, and the
					// bridge thread may not touch them.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								method.invoke(commandsHandler, params);

							} catch (Exception e) {
								Log.e("Failed to execute method " + name);

								// A command that throws still gets an answer, with error code 1
								// under its own callbackID, so the page is not left waiting.
								functionComplete(params.optString("callbackID"), null, 1);
							}
						}
					});

				} else {
					Log.e("Can't find method " + name);
				}

			} catch (JSONException e) {
				Log.e("Can't parse input params of " + name + " method.");

				// `callbackID` is still null if the first parse failed. `functionComplete` then
				// reports the error under "-1".
				functionComplete(callbackID, null, 1);

			} catch (Exception e) {
				Log.e("Failed to execute method " + name);

				functionComplete(callbackID, null, 1);
			}
		}

		@Override
		@JavascriptInterface
		public String getResult(String resultId) {
			if (mState.isDestroyed()) {
				return null;
			}

			String result = null;

			try {
				synchronized (mResults) {
					result = mResults.remove(resultId);
				}
				if (result == null) {
					result = "{\"data\":null}";
				}

				Log.i("getResult: " + result);

			} catch (Exception e) {
				Log.e("Failed to return result", e);

				result = "{\"data\":null}";
			}

			return result;
		}

	};

	/**
	 * Turns system broadcasts into events or timer changes. It is registered by
	 * `subscribeReceiver` on the activity.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();

				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

					ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo ni = cm.getActiveNetworkInfo();

					JSONObject out = new JSONObject();

					try {
						if (ni != null) {
							// No active network, or one that is not available, reports "none".
							// Wi-Fi reports "wifi". Any other type reports "mobile".
							out.put("network", !ni.isAvailable() ? "none" : ni.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");

						} else {
							out.put("network", "none");
						}

						fireEvent(Event.NETWORKSTATE, out);

					} catch (Exception e) {
						Log.e("Failed to compose Ad output data");
					}

				} else if (action.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
					Orientation newOrientation = DeviceConfiguration.getRotation(context);

					// Configuration broadcasts also arrive for changes other than rotation, so the
					// event fires only when the rotation reading really differs.
					if (!mOrientation.equals(newOrientation)) {
						mOrientation = newOrientation;

						fireEvent(Event.ORIENTATION, mOrientation.name());
					}

				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					// `pauseTimers` affects the JavaScript timers of every WebView in the process,
					// not only this one.
					pauseTimers();

				} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
					// The screen can turn on while the lock screen is still showing. In that case
					// resuming waits for ACTION_USER_PRESENT.
					KeyguardManager km = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
					boolean locked = km.inKeyguardRestrictedInputMode();

					if (!locked) {
						resumeTimers();
					}

				} else if (action.equals(Intent.ACTION_USER_PRESENT)) {
					resumeTimers();
				}

			} catch (Exception e) {
				Log.e("Failed to handle broadcast");
			}
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	public RenrafenWebView(HighLevelBuilder builder) {
		super(builder.getAdView().getContext());

		this.mHighLevelBuilder = builder;
		this.mActivity = (Activity) getContext();

		RenrafenOpenUDID_manager.sync(mActivity);

		setTag("RenrafenHL");
		setVisibility(View.GONE);
		setScrollContainer(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setBackgroundColor(0x00000000);
		setFocusable(true);

		addJavascriptInterface(mBridge, JS_INTERFACE_NAME);

		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);

		// `getExternalCacheDir` returns null when external storage is unavailable. The resulting
		// NullPointerException falls back to the internal cache dir.
		getSettings().setAppCacheEnabled(true);
		try {
			getSettings().setAppCachePath(mActivity.getExternalCacheDir().getAbsolutePath());

		} catch (Exception e) {
			getSettings().setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
		}

		// Replaces the page's JavaScript dialogs with native AlertDialogs on the current activity,
		// and passes full-screen video to the expand activity.
		mWebChromeClient = new WebChromeClient() {
			private CustomViewCallback callback;

			// Defers to the default behaviour. If it throws, the method returns false, which
			// leaves the dialog to the WebView.
			public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
				boolean handled = false;

				try {
					handled = super.onJsBeforeUnload(view, url, message, result);

				} catch (Exception e) {
				}

				return handled;
			};

			// Returning true makes the WebView wait for `confirm` or `cancel`. The cancel listener
			// also settles the result when the dialog is dismissed with back. If building the
			// dialog fails, false hands the alert back to the WebView.
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				boolean handled = false;

				try {
					new AlertDialog.Builder(mActivity).setMessage(message).setPositiveButton(OK_BUTTON, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					}).create().show();

					handled = true;

				} catch (Exception e) {
				}

				return handled;
			};

			// Same pattern as alert, with a Cancel button. Cancel and dismissing both resolve the
			// result as cancelled.
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				boolean handled = false;

				try {
					new AlertDialog.Builder(mActivity).setMessage(message).setPositiveButton(OK_BUTTON, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNegativeButton(CANCEL_BUTTON, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					}).create().show();

					handled = true;

				} catch (Exception e) {
				}

				return handled;
			};

			// `handled` starts true and turns false only on failure. The field is pre-filled with
			// `defaultValue`, and OK confirms with whatever text is in the field at that moment.
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
				boolean handled = true;

				try {
					int padding = ASNKUtils.convertDipsToPixels(mActivity, 10);

					LinearLayout ll = new LinearLayout(mActivity);
					ll.setOrientation(LinearLayout.VERTICAL);
					ll.setPadding(padding, padding, padding, padding);

					final TextView text = new TextView(mActivity);
					text.setText(message);

					final EditText edit = new EditText(mActivity);
					edit.setText(defaultValue);

					ll.addView(text);
					ll.addView(edit);

					new AlertDialog.Builder(mActivity).setView(ll).setPositiveButton(OK_BUTTON, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm(edit.getText().toString());
						}
					}).setNegativeButton(CANCEL_BUTTON, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					}).create().show();

				} catch (Exception e) {
					handled = false;
				}

				return handled;
			}

			// Keeps the callback for `onHideCustomView`. The video view is shown only when an
			// expand activity exists; otherwise only the callback is stored.
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				this.callback = callback;

				if (RenrafenExpand.getExpandActivity() != null)
					RenrafenExpand.getExpandActivity().showVideoView(view);
			}

			@Override
			public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
				onShowCustomView(view, callback);
			}

			@Override
			public void onHideCustomView() {
				if (RenrafenExpand.getExpandActivity() != null)
					RenrafenExpand.getExpandActivity().hideVideoView();

				// `onCustomViewHidden` runs only for callback classes whose name lacks
				// ".chromium.". For other callbacks the stored reference is kept.
				if (callback != null && !callback.getClass().getName().contains(".chromium.")) {
					callback.onCustomViewHidden();
					callback = null;
				}
			}
		};
		setWebChromeClient(mWebChromeClient);

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					if (mState.isAllowedUrlOverloading())
						view.loadUrl(url);
					else {
						Intent htmlIntent = new Intent(Intent.ACTION_VIEW);
						htmlIntent.setData(Uri.parse(url));

						mActivity.startActivity(htmlIntent);
					}

				} catch (Exception e) {
					Log.e("Failed to handle url loading");
				}

				return true;
			}
		});

		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					WebView wv = (WebView) v;
					HitTestResult htr = wv.getHitTestResult();
					int result = htr.getType();

					// A touch on an unknown spot, a link or an image link turns off in-view
					// loading. The navigation that follows then opens outside the ad.
					if (result == HitTestResult.UNKNOWN_TYPE || result == HitTestResult.SRC_ANCHOR_TYPE || result == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
						mState.setAllowedUrlOverloading(false);

					if (!wv.hasFocus()) {
						wv.requestFocus();
					}

				} catch (Exception e) {
					Log.e("Failed to handle touch event");
				}

				// Returning false lets the WebView still handle the touch itself.
				return false;
			}
		});

		// Close button with 8dp padding. Tapping it fires CLOSEBUTTON and then runs `expandClose`.
		int padding = ASNKUtils.convertDipsToPixels(mActivity, 8);
		mCloseButton = new ImageView(mActivity);
		mCloseButton.setImageDrawable(CloseButtonImage.getCloseButton(mActivity));
		mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mCloseButton.setPadding(padding, padding, padding, padding);
		mCloseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeButton();
			}
		});

		mOrientation = DeviceConfiguration.getRotation(mActivity);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		try {
			if (mHighlevelRequestStart == -1) {
				mHighlevelRequestStart = System.currentTimeMillis();

				ASNKAdRequest request = mHighLevelBuilder.getRequest();
				loadUrl(RenrafenView.SERVER_URL + "?binSDKVersion=" + RenrafenView.getCurrentVersion() + "&site=" + request.getPubId().trim() + "&adSpace=" + request.getAdSpaceName().trim());

				mParentView = (ViewGroup) getParent();
				mDefaultLayoutParams = getLayoutParams();
			}

			ViewTreeObserver observer = getViewTreeObserver();

			observer.removeOnScrollChangedListener(mOnScroll);
			observer.addOnScrollChangedListener(mOnScroll);

			observer.removeGlobalOnLayoutListener(mOnLayout);
			observer.addOnGlobalLayoutListener(mOnLayout);

		} catch (Exception e) {
			Log.e("Failed to call an Ad", e);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		try {
			ViewTreeObserver observer = getViewTreeObserver();

			observer.removeOnScrollChangedListener(mOnScroll);

			observer.removeGlobalOnLayoutListener(mOnLayout);

		} catch (Exception e) {
			Log.e("Failed to remove view tree observer listeners");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);

		if (mSizeChangingId != null && mSizeChangingId.length() > 0) {
			functionComplete("" + mSizeChangingId, null, 0);

			mSizeChangingId = "";
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		positionchanged();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		try {
			super.onWindowVisibilityChanged(visibility);

			if (visibility == View.VISIBLE && !mState.isVisible()) {
				mState.setVisible(true);

				fireEvent(Event.VISIBLE, mState.isVisible());

				if (mFullVideoName != null) {
					fireEvent(Event.MEDIACLOSEDEVENT, mFullVideoName);

					mFullVideoName = null;
				}

				if (!mState.isExpanded())
					subscribeReceiver(mActivity);

				resumeWebView();

			} else if (visibility == View.GONE && mState.isVisible()) {
				mState.setVisible(false);

				fireEvent(Event.VISIBLE, mState.isVisible());

				if (!mState.isExpanded())
					unsubscribeReceiver(mActivity);

				pauseWebView();
			}

		} catch (Exception e) {
			Log.e("Failed to handle view visibility change");
		}
	}

	@Override
	public void loadUrl(String url) {
		Log.w("loadUrl: " + url);

		if (!mState.isDestroyed()) {
			HitTestResult testResult = getHitTestResult();

			// skip script calls while a text field is being edited
			if (!url.startsWith("javascript:") || testResult == null || testResult.getType() != HitTestResult.EDIT_TEXT_TYPE)
				super.loadUrl(url);
		}
	}

	/**
	 * Takes a new resultID under the lock. It stores `{"data":result}` for `getResult` and sends
	 * the page only the IDs and the error code, with "result" set to "". For example, callbackID
	 * "" with error 1 sends `{"callbackID":"-1","result":"","resultID":"7","errorCode":1}`. A null
	 * result stores "{}", because org.json `put` with null removes the key.
	 */
	public void functionComplete(final String callbackID, final Object result, final int errorCode) {
		try {
			String resultID;
			synchronized (mResults) {
				resultID = "" + (mCallbackIDGenerator++);
			}

			final JSONObject functionCompleteJSON = new JSONObject();
			functionCompleteJSON.putOpt("callbackID", callbackID == null || callbackID.length() == 0 ? "-1" : callbackID);
			functionCompleteJSON.putOpt("result", "");
			functionCompleteJSON.putOpt("resultID", resultID);
			functionCompleteJSON.putOpt("errorCode", errorCode);

			JSONObject data = new JSONObject();
			data.put("data", result);

			synchronized (mResults) {
				mResults.put(resultID, data.toString());
			}

			// A copy made through a string round trip. It carries the full result for the log
			// only, so the script payload sent to the page stays small.
			final JSONObject resultJSON = new JSONObject(functionCompleteJSON.toString());
			resultJSON.put("result", result);

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (!mState.isDestroyed()) {
							loadUrl("javascript:_hl_communication.functionComplete(" + functionCompleteJSON + ")");

							Log.add("resultJSON", resultJSON);
						}

					} catch (Exception e) {
						Log.e("Failed to send function complete");
					}
				}
			});

		} catch (Exception e) {
			Log.e("Failed to execute callback function", e);
		}
	}

	/**
	 * Before SDK-ready the event is queued in `mPreReadyEvents`. Afterwards the script is posted
	 * to the UI thread and skipped if the view is destroyed by then. The name is lowercased, so
	 * POSITIONCHANGED becomes "positionchanged". Null params leave the key out, which gives
	 * `{"event":"closebutton"}`.
	 */
	public void fireEvent(final Event event, final Object params) {
		if (mState.isSDKready()) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (!mState.isDestroyed()) {
							final JSONObject fireEventJSON = new JSONObject();
							fireEventJSON.putOpt("event", event.name().toLowerCase());
							fireEventJSON.putOpt("params", params);

							loadUrl("javascript:_hl_communication.fireEvent(" + fireEventJSON + ")");

							Log.add("fireEventJSON", fireEventJSON);

						} else {
							Log.w("fire event canceled - view was destroyed");
						}

					} catch (Exception e) {
						Log.e("Failed to fire event");
					}
				}
			});

		} else {
			mPreReadyEvents.put(event, params);
		}
	}

	/**
	 * x is the absolute screen x. y is measured from the top of the activity content frame: for a
	 * view at screen y 300 with the content at 75, y is 225 pixels before conversion. Before
	 * layout, width and height fall back to the ad space size. Any failure, such as a missing
	 * content view, only logs a warning.
	 */
	private void positionchanged() {
		try {
			ASNKAdRequest request = mHighLevelBuilder.getRequest();

			int[] rootLocation = new int[2];
			getContentView().getLocationOnScreen(rootLocation);

			int[] location = new int[2];
			getLocationOnScreen(location);
			int x = location[0];
			int y = location[1] - rootLocation[1];

			JSONObject out = new JSONObject();
			out.put("x", ASNKUtils.convertPixelsToDips(mActivity, x));
			out.put("y", ASNKUtils.convertPixelsToDips(mActivity, y));
			out.put("width", getWidth() == 0 ? request.getAdSpaceWidth() : ASNKUtils.convertPixelsToDips(mActivity, getWidth()));
			out.put("height", getHeight() == 0 ? request.getAdSpaceHeight() : ASNKUtils.convertPixelsToDips(mActivity, getHeight()));

			JSONObject maxSize = new JSONObject();
			maxSize.put("width", ASNKUtils.convertPixelsToDips(mActivity, getContentView().getWidth()));
			maxSize.put("height", ASNKUtils.convertPixelsToDips(mActivity, getContentView().getHeight()));

			out.put("maxSize", maxSize);

			// Scroll and layout call this often, so the event fires only when the serialized
			// payload differs from the last one sent.
			if (!mOldPosition.toString().equals(out.toString())) {
				Event event = Event.POSITIONCHANGED;
				mOldPosition = out;

				fireEvent(event, out);
			}

		} catch (Exception e) {
			Log.w("Faild to get current position");
		}
	};

	public void closeButton() {
		fireEvent(Event.CLOSEBUTTON, null);

		expandClose();
	}

	/**
	 * Width and height are included only when the integration type is "banner", compared without
	 * case.
	 */
	public JSONObject getAdSpaceJSON() throws JSONException {
		ASNKAdRequest request = mHighLevelBuilder.getRequest();

		JSONObject obj = new JSONObject();
		obj.put("type", request.getAdSpaceName());
		obj.put("integrationType", request.getAdSpaceIntegrationType());

		if (request.getAdSpaceIntegrationType().equalsIgnoreCase("banner")) {
			obj.put("width", request.getAdSpaceWidth());
			obj.put("height", request.getAdSpaceHeight());
		}

		return obj;
	}

	/**
	 * The first call wraps the button in a full-size FrameLayout added inside this WebView,
	 * anchored top-right at 48dp square. Later calls only change its gravity. An unknown `align`
	 * string keeps the current gravity.
	 */
	public void addSdkCloseButton(String align) {
		if (mCloseButton.getParent() == null) {
			int side = ASNKUtils.convertDipsToPixels(mActivity, 48);

			FrameLayout wrapper = new FrameLayout(mActivity);
			wrapper.addView(mCloseButton, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.RIGHT));

			addView(wrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCloseButton.getLayoutParams();

		if (align.equals("top-left")) {
			lp.gravity = Gravity.TOP | Gravity.LEFT;

		} else if (align.equals("top-center")) {
			lp.gravity = Gravity.TOP | Gravity.CENTER;

		} else if (align.equals("top-right")) {
			lp.gravity = Gravity.TOP | Gravity.RIGHT;

		} else if (align.equals("center")) {
			lp.gravity = Gravity.CENTER;

		} else if (align.equals("bottom-left")) {
			lp.gravity = Gravity.BOTTOM | Gravity.LEFT;

		} else if (align.equals("bottom-center")) {
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER;

		} else if (align.equals("bottom-right")) {
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		}

		mCloseButton.setLayoutParams(lp);
	}

	/**
	 * Keyed by activity: subscribing the same one twice registers once. Registration errors are
	 * only logged.
	 */
	public void subscribeReceiver(Activity context) {
		try {
			if (!mRegisteredReceivers.contains(context)) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
				filter.addAction(Intent.ACTION_USER_PRESENT);
				filter.addAction(Intent.ACTION_SCREEN_OFF);
				filter.addAction(Intent.ACTION_SCREEN_ON);

				context.registerReceiver(mReceiver, filter);

				mRegisteredReceivers.add(context);
			}

		} catch (Exception e) {
			Log.e("Failed to update broadcast receiver");
		}
	}

	/**
	 * Unregisters only activities recorded in `mRegisteredReceivers`, and removes them from it
	 * afterwards.
	 */
	public void unsubscribeReceiver(Activity context) {
		try {
			if (mRegisteredReceivers.contains(context)) {
				context.unregisterReceiver(mReceiver);

				mRegisteredReceivers.remove(context);
			}

		} catch (Exception e) {
			Log.e("Failed to update broadcast receiver");
		}
	}

	/**
	 * Points the view at a new host activity. Any activity other than the expand activity clears
	 * the expanded flag, and banners then subscribe the receiver on it.
	 */
	public void updateContext(final Activity activity) {
		mActivity = activity;

		if (RenrafenExpand.getExpandActivity() == null || !activity.equals(RenrafenExpand.getExpandActivity())) {

			mState.setExpanded(false);

			ASNKAdRequest request = mHighLevelBuilder.getRequest();

			if (request.getAdSpaceIntegrationType().equals("banner"))
				subscribeReceiver(mActivity);
		}
	}

	/**
	 * Sets the expanded flag before detaching, so visibility callbacks during the move skip
	 * receiver changes. The view is then detached and handed to `RenrafenExpand.start`, and the ad
	 * event listener is told.
	 */
	public void expand() {
		try {
			mState.setExpanded(true);
			unsubscribeReceiver(mActivity);
			removeFromParent();

			RenrafenExpand.start(mActivity, this);

			Log.customLog("[renrafen] expanded");

			ASNKEventListener listener = mHighLevelBuilder.getAdView().getASNKEventListener();
			if (listener != null) {
				listener.onAdExpanded(ASNKNetwork.RENRAFEN.name());
			}

		} catch (Exception e) {
			Log.e("Failed to expand", e);
		}
	}

	/**
	 * Puts the view back through `close` and tells the listener. Then, in any loading mode other
	 * than LOAD, or for interstitial or preload ad spaces, it destroys this view and removes the
	 * host ad view from its parent. A LOAD-mode banner stays in place.
	 */
	public void expandClose() {
		try {
			ASNKAdRequest request = mHighLevelBuilder.getRequest();

			close();

			Log.customLog("[renrafen] closed");

			ASNKEventListener listener = mHighLevelBuilder.getAdView().getASNKEventListener();
			if (listener != null) {
				listener.onAdExpandClosed(ASNKNetwork.RENRAFEN.name());
			}

			if (!mHighLevelBuilder.getLoadingMode().equals(LoadingMode.LOAD) || request.getAdSpaceIntegrationType().equals("interstitial") || request.getAdSpaceIntegrationType().equals("preload")) {

				finish();

				removeFromParent(mHighLevelBuilder.getAdView());
			}

		} catch (Exception e) {
			Log.e("Failed to close expand", e);
		}
	}

	private void removeFromParent() {
		removeFromParent(this);
	}

	/**
	 * Detaches `v` only when its parent is a ViewGroup. A view without a parent is left as is.
	 */
	private void removeFromParent(View v) {
		try {
			ViewParent parent = v.getParent();
			if (parent instanceof ViewGroup) {
				ViewGroup p = (ViewGroup) parent;

				p.removeView(v);
			}

		} catch (Exception e) {
			Log.e("Failed to remove ad view", e);
		}
	}

	/**
	 * Runs the HTTP request synchronously on the calling thread, using a one-connection client
	 * that is shut down in `finally` on every path. `params.params` become form fields, sent only
	 * for POST and PUT. `params.header_params` become request headers. A method other than GET,
	 * DELETE, POST or PUT leaves the request null, and like any other failure this answers with
	 * code 5.
	 */
	public void requestTask(final JSONObject params, String url, String method) {
		ClientConnectionManager connectionManager = null;
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			HttpParams httpParams = new BasicHttpParams();
			httpParams.setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 1);
			httpParams.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE, new ConnPerRouteBean(1));
			httpParams.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

			connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			HttpClient client = new DefaultHttpClient(connectionManager, httpParams);

			HttpRequestBase httpRequest = null;

			List<NameValuePair> common_params = new ArrayList<NameValuePair>();

			JSONObject common_paramsJSON = params.optJSONObject("params");

			if (common_paramsJSON != null) {
				JSONArray names = common_paramsJSON.names();

				if (names != null) {
					int max = names.length();

					for (int i = 0; i < max; ++i) {
						String name = names.getString(i);

						common_params.add(new BasicNameValuePair(name, common_paramsJSON.optString(name)));
					}
				}
			}

			if (method.equals("GET")) {
				httpRequest = new HttpGet(url);

			} else if (method.equals("DELETE")) {
				httpRequest = new HttpDelete(url);

			} else if (method.equals("POST")) {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(common_params, "UTF-8"));

				httpRequest = post;

			} else if (method.equals("PUT")) {
				HttpPut put = new HttpPut(url);
				put.setEntity(new UrlEncodedFormEntity(common_params, "UTF-8"));

				httpRequest = put;
			}

			JSONObject headerParams = params.optJSONObject("header_params");

			if (headerParams != null) {
				JSONArray names = headerParams.names();

				if (names != null) {
					int max = names.length();

					for (int i = 0; i < max; ++i) {
						String name = names.getString(i);

						httpRequest.addHeader(name, headerParams.optString(name));
					}
				}
			}

			HttpResponse response = client.execute(httpRequest);

			// The answer takes the form `{"status_code":200,"headers":{...},"response":"<body>"}`.
			// Repeated header names keep the last value, because `putOpt` overwrites.
			JSONObject result = new JSONObject();

			JSONObject headerOutParams = new JSONObject();

			Header[] headers = response.getAllHeaders();
			for (Header header : headers) {
				headerOutParams.putOpt(header.getName(), header.getValue());
			}

			result.put("status_code", response.getStatusLine().getStatusCode());
			result.put("headers", headerOutParams);

			result.put("response", ASNKUtils.convertStreamToString(response.getEntity().getContent()));

			String[] lines = result.optString("response").split("\n");
			for (String line : lines) {
				Log.e(line);
			}

			functionComplete(params.optString("callbackID"), result, 0);

		} catch (Exception e) {
			functionComplete(params.optString("callbackID"), null, 5);
		} finally {
			if (connectionManager != null) {
				connectionManager.shutdown();
			}
		}
	}

	/**
	 * `geometry` holds size {width,height}, position {x,y}, an align index and a mode. Without a
	 * size the view uses WRAP_CONTENT, and without a position both offsets are 0. Size and
	 * position are converted with `ASNKUtils.convertDipsToPixels`. An align index out of range
	 * falls back to the first `Align` value. An unknown mode string makes `valueOf` throw out of
	 * this method.
	 */
	public void resize(JSONObject geometry) {
		JSONObject size = geometry.optJSONObject("size");
		JSONObject position = geometry.optJSONObject("position");
		int alignInt = geometry.optInt("align", 0);

		int W = size != null ? ASNKUtils.convertDipsToPixels(mActivity, size.optInt("width")) : ViewGroup.LayoutParams.WRAP_CONTENT;
		int H = size != null ? ASNKUtils.convertDipsToPixels(mActivity, size.optInt("height")) : ViewGroup.LayoutParams.WRAP_CONTENT;
		int X = position != null ? ASNKUtils.convertDipsToPixels(mActivity, position.optInt("x")) : 0;
		int Y = position != null ? ASNKUtils.convertDipsToPixels(mActivity, position.optInt("y")) : 0;

		Align align[] = Align.values();
		if (alignInt >= Align.values().length || alignInt < 0) {
			alignInt = 0;
		}

		// The mode defaults to the builder's size-to mode and is uppercased, so "overlay" matches
		// OVERLAY.
		SizeToMode mode = SizeToMode.valueOf(geometry.optString("mode", mHighLevelBuilder.getSizeToMode().name()).toUpperCase());

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(W, H);

		// X and Y become margins on the anchored sides. For TOP_RIGHT with x 10 and y 5, the right
		// margin is 10 and the top margin is 5, both after conversion.
		switch (align[alignInt]) {
		case BOTTOM_LEFT:
			lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
			lp.setMargins(X, 0, 0, Y);
			break;
		case TOP_LEFT:
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.setMargins(X, Y, 0, 0);
			break;
		case TOP:
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			lp.setMargins(X, Y, 0, 0);
			break;
		case TOP_RIGHT:
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			lp.setMargins(0, Y, X, 0);
			break;
		case LEFT:
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			lp.setMargins(X, Y, 0, 0);
			break;
		case CENTER:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(X, Y, 0, 0);
			break;
		case RIGHT:
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			lp.setMargins(0, Y, X, 0);
			break;
		case BOTTOM_RIGHT:
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			lp.setMargins(0, 0, X, Y);
			break;
		case BOTTOM:
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			lp.setMargins(X, 0, 0, Y);
			break;
		default:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(X, Y, 0, 0);
			break;
		}

		// INLINE returns the view to its first parent, OVERLAY moves it into the activity content
		// frame, and EXPAND moves it to the expand activity. The new params are applied after the
		// move.
		switch (mode) {
		case INLINE: {
			close();

			break;
		}

		case OVERLAY: {
			removeFromParent();

			getContentView().addView(this);
			break;
		}

		case EXPAND:
			expand();

			break;

		default:
			break;
		}

		// size unchanged: onSizeChanged won't fire, so complete the pending call here
		if (getLayoutParams().width == lp.width && getLayoutParams().height == lp.height) {
			// The comparison uses the params of the view after it has moved and before the new
			// ones are applied.
			functionComplete(mSizeChangingId, null, 0);

			mSizeChangingId = "";
		}

		setLayoutParams(lp);

		requestFocus();
	}

	/**
	 * Needs `mParentView` from the first attach; before that, the re-add throws. It closes any
	 * expand activity and puts the view back with its first layout params.
	 */
	public void close() {
		removeFromParent();

		if (RenrafenExpand.getExpandActivity() != null)
			RenrafenExpand.getExpandActivity().finish();

		mParentView.addView(this, mDefaultLayoutParams);
	}

	/**
	 * Ends the expand activity, receivers, children, sensors and location listeners, then detaches
	 * and pauses. Destroyed is set last, and from then on scripts and bridge calls do nothing.
	 * Children are ended but not removed one by one; the map is cleared as a whole.
	 */
	public void finish() {
		try {
			if (RenrafenExpand.getExpandActivity() != null) {
				RenrafenExpand.getExpandActivity().finish();
			}

			unsubscribeReceiver(mActivity);

			Iterator<String> i = mChildInstances.keySet().iterator();
			while (i.hasNext()) {
				String key = i.next();

				mChildInstances.get(key).finish();
			}

			mChildInstances.clear();

			stopLocationUpdates();
			stopAccelerometerUpdates();
			stopCompassUpdates();
			stopShakeUpdates();
			stopGyroscopeUpdates();

			if (getParent() != null) {
				ViewGroup currentParent = (ViewGroup) getParent();
				currentParent.removeView(this);
			}

			pauseWebView();

			mState.setDestroyed(true);

		} catch (Exception e) {
			Log.e("Failed to handle Renrafen WebView destroy", e);
		}
	}

	/**
	 * Calls `WebView.onPause` by reflection. A failure is only logged.
	 */
	private void pauseWebView() {
		try {
			Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(this, (Object[]) null);

		} catch (Exception e) {
			Log.w("Failed to pause webview");
		}
	}

	private void resumeWebView() {
		try {
			Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null).invoke(this, (Object[]) null);

		} catch (Exception e) {
			Log.w("Failed to resume webview");
		}
	}

	/**
	 * Removes the first entry that holds `view`. The loop stops right after the removal, so the
	 * iterator is never advanced over a changed map, which would throw
	 * ConcurrentModificationException.
	 */
	public boolean removeChild(RenrafenWebView view) {
		boolean removed = false;

		Iterator<String> i = mChildInstances.keySet().iterator();
		while (i.hasNext()) {
			String key = i.next();

			if (mChildInstances.get(key).equals(view)) {
				mChildInstances.remove(key);

				removed = true;

				break;
			}
		}

		return removed;
	}

	/**
	 * The listener field is not cleared, so calling this again sends another `removeUpdates` for
	 * the same listener.
	 */
	public void stopLocationUpdates() {
		if (mLocationListener != null) {
			((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
		}
	}

	public void stopAccelerometerUpdates() {
		if (mAccelerometerListener != null) {
			((SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mAccelerometerListener);
		}
	}

	public void stopCompassUpdates() {
		if (mCompassListener != null) {
			((SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mCompassListener);
		}
	}

	public void stopShakeUpdates() {
		if (mShakeListener != null) {
			((SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mShakeListener);
		}
	}

	public void stopGyroscopeUpdates() {
		if (mGyroscopeListener != null) {
			((SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mGyroscopeListener);
		}
	}

	public HighLevelBuilder getHighLevelBuilder() {
		return mHighLevelBuilder;
	}

	public void setOnAdEventsListener(ASNKOnAdEventsListener listener) {
		this.mAdEventsListener = listener;
	}

	public ASNKOnAdEventsListener getOnAdEventsListener() {
		return mAdEventsListener;
	}

	public long getHighlevelRequestStart() {
		return mHighlevelRequestStart;
	}

	/**
	 * The activity's content frame. It is null if the current activity has no content yet, and
	 * callers such as `positionchanged` rely on catching that.
	 */
	@SuppressWarnings("deprecation")
	public FrameLayout getContentView() {
		return (FrameLayout) mActivity.findViewById(android.R.id.content);
	}

	public RenrafenState getState() {
		return mState;
	}

	/**
	 * Returns the live map, so changes made by a caller affect the queued events.
	 */
	public HashMap<Event, Object> getPreReadyEvents() {
		return mPreReadyEvents;
	}

	public void setFullVideoName(String name) {
		this.mFullVideoName = name;
	}

	public LocationListener getLocationListener() {
		return mLocationListener;
	}

	public void setLocationListener(LocationListener mLocationListener) {
		this.mLocationListener = mLocationListener;
	}

	public SensorEventListener getAccelerometerListener() {
		return mAccelerometerListener;
	}

	public void setAccelerometerListener(SensorEventListener mAccelerometerListener) {
		this.mAccelerometerListener = mAccelerometerListener;
	}

	public SensorEventListener getGyroscopeListener() {
		return mGyroscopeListener;
	}

	public void setGyroscopeListener(SensorEventListener mGyroscopeListener) {
		this.mGyroscopeListener = mGyroscopeListener;
	}

	public SensorEventListener getShakeListener() {
		return mShakeListener;
	}

	public void setShakeListener(SensorEventListener mShakeListener) {
		this.mShakeListener = mShakeListener;
	}

	public SensorEventListener getCompassListener() {
		return mCompassListener;
	}

	public void setCompassListener(SensorEventListener mCompassListener) {
		this.mCompassListener = mCompassListener;
	}

	/**
	 * Records the callback to answer once the coming resize takes effect; see `onSizeChanged` and
	 * `resize`.
	 */
	public void setSizeChangingId(String id) {
		mSizeChangingId = id;
	}

	public ImageView getCloseButton() {
		return mCloseButton;
	}

	@Override
	public WebChromeClient getWebChromeClient() {
		return mWebChromeClient;
	}

	/**
	 * True if any child, asked recursively, is ready. That result also sets this view's own
	 * preload flag to true for good. With no ready child, the stored flag is returned.
	 */
	public boolean isPreloadReady() {
		if (!mChildInstances.isEmpty()) {
			Iterator<String> i = mChildInstances.keySet().iterator();
			while (i.hasNext()) {
				String key = i.next();

				if (mChildInstances.get(key).isPreloadReady()) {
					mState.setPreloadReady(true);

					return true;
				}
			}

		}

		return mState.isPreloadReady();
	}

	public HashMap<String, RenrafenWebView> getChildInstances() {
		return mChildInstances;
	}
}
