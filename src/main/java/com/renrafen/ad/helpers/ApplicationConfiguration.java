/*
 * Gathers facts about the host app and device from PackageManager and the activity's content view,
 * and getConfiguration assembles them into one JSON object. Each helper catches its own exceptions
 * and falls back to a default, so one failed lookup doesn't stop the rest. maxSize is put last,
 * and its Activity cast sits outside its own try. A non-Activity context therefore throws into
 * getConfiguration's catch, after every earlier key is already present.
 */
package com.renrafen.ad.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.view.ViewGroup;

import com.renrafen.ad.helpers.interfaces.JSONHelper;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ApplicationConfiguration implements JSONHelper {
    /**
    * Get the name of this application
    *
    * @param context
    * @return Application name
    */
    public static CharSequence getAppName(Context context) {
    	// Stays null if the lookup throws.
    	CharSequence applicationName = null;
    	try {
    		PackageManager packageManager = context.getPackageManager();
    		ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		applicationName = packageManager.getApplicationLabel(applicationInfo);
    	} catch (Exception e) {
		}
    	return applicationName;
    }
    
	/**
	 * Get apk signature
	 * 
	 * @param context
	 * @return signature
	 */
	public static String getSignature(Context context) {
		String signature = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			Signature[] signatures = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is encoded, and an empty array throws, which leaves null.
			signature = signatures[0].toCharsString();
		} catch (Exception e) {
		}
		return signature;
	}
	
	/**
	 * Get the version name of this application
	 * 
	 * @param context
	 * @return version name
	 */
	public static String getAppVersion(Context context) {
    	String versionName = null;
    	try {
    		PackageManager packageManager = context.getPackageManager();
    		PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
    		versionName = packageInfo.versionName;
    	} catch (Exception e) {
		}
		return versionName;
	}
	
	/**
	 * Get the version code of this application
	 * 
	 * @param context
	 * @return version code
	 */
	public static int getAppShortVersion(Context context) {
    	// -1 signals that the version code could not be read.
    	int versionNumber = -1;
    	try {
    		PackageManager packageManager = context.getPackageManager();
    		PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
    		versionNumber = packageInfo.versionCode;
    	} catch (Exception e) {
		}
    	return versionNumber;
	}
	
	/**
	 * Get source market
	 * 
	 * @param context
	 * @return installer package name
	 */
	private static String getSourceMarket(Context context) {
		String packageName = null;
    	try {
    		PackageManager packageManager = context.getPackageManager();
    		// Null stays if the lookup throws.
    		packageName = packageManager.getInstallerPackageName(context.getPackageName());
    	} catch (Exception e) {
		}
    	return packageName;
	}

	/**
	 * Check if the device is in safe mode
	 * 
	 * @param context
	 * @return safe mode's availability
	 */
	private static Boolean getSafeModeState(Context context) {
		// The primitive is returned boxed as Boolean, and is false if the lookup throws.
		boolean isSafeMode = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			isSafeMode = packageManager.isSafeMode();
		} catch (Exception e) {
		}
		return isSafeMode;
	}

	/**
	 * Obtain access to shared libraries
	 * 
	 * @param context
	 * @return shared libraries' names
	 */
	private static String getSharedLibraries(Context context) {
		String sharedLibraries = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			String[] libs = packageManager.getSystemSharedLibraryNames();
			// Null names are skipped and the rest are joined with commas, so for example ["a",
			// null, "b"] builds "a,b," and the trim below gives "a,b".
			for (String libName : libs) {
				if (libName == null) {
					continue;
				}
				sharedLibraries += libName + ",";
			}
			// Drops the trailing comma, while an empty list stays "".
			if (sharedLibraries.length() > 0) {
				sharedLibraries = sharedLibraries.substring(0, sharedLibraries.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sharedLibraries;
	}

	/**
	 * Get feature Info
	 * 
	 * @param context
	 * @return feature Info
	 */
	private static String getFeatureInfo(Context context) {
		String featureInfo = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			FeatureInfo[] features = packageManager.getSystemAvailableFeatures();
			// Uses the same join as the shared libraries, skipping features that have no name.
			for (FeatureInfo featureInf : features) {
				if (featureInf.name == null) {
					continue;
				}
				featureInfo += featureInf.name + ",";
			}
			if (featureInfo.length() > 0) {
				featureInfo = featureInfo.substring(0, featureInfo.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return featureInfo;
	}

	/**
	 * The fallback returned when the target SDK cannot be read.
	 */
	private static String MINIMUM_TARGET_SDK = "3";

	/**
	 * Get application's target sdk
	 * 
	 * @param context
	 * @return target sdk
	 */
	private static String getTargetSdk(Context context) {
		String targetSdk = MINIMUM_TARGET_SDK;
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			// The int is turned into text by concatenation, so for example 19 becomes "19".
			targetSdk = applicationInfo.targetSdkVersion + "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return targetSdk;
	}
	
	/**
	 * The fallback kept when the field cannot be read.
	 */
	private static String LAST_UPDATE_TIME = "0";

	/**
	 * Get application's last update time
	 * 
	 * @param context
	 * @return last update time
	 */
	private static String getLastUpdateTime(Context context) {
		String lastUpdateTime = LAST_UPDATE_TIME;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// The field is read by name through reflection, so where PackageInfo lacks it getField
			// throws and "0" remains.
			Field field = packageInfo.getClass().getField("lastUpdateTime");
			lastUpdateTime = field.get(packageInfo).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lastUpdateTime;
	}

	/**
	 * Get requested permissions
	 * 
	 * @param context
	 * @return requested permissions
	 */
	private static String getRequestedPermissions(Context context) {
		String permissions = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = packageInfo.requestedPermissions;
			// requestedPermissions is null when the app requests none, and the result then stays
			// "".
			if (requestedPermissions != null) {
				for (String permission : requestedPermissions) {
					permissions += permission + ",";
				}
				if (permissions.length() > 0) {
					permissions = permissions.substring(0, permissions.length() - 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return permissions;
	}

	private static JSONObject getMaxSize(Context context) {
		JSONObject maxSize = new JSONObject();

		// The cast is outside the try, so a non-Activity context throws to the caller.
		ViewGroup viewGroup = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		try {
			// Sizes are converted from pixels to dips by ASNKUtils, and a content view not yet
			// laid out reports 0.
			maxSize.put("width", ASNKUtils.convertPixelsToDips(context, viewGroup.getWidth()));
			maxSize.put("height", ASNKUtils.convertPixelsToDips(context, viewGroup.getHeight()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return maxSize;
	}

	/**
	 * Get full configuration of application
	 * 
	 * @param context
	 * @return full configuration
	 */
	public static JSONObject getConfiguration(Context context) {
    	JSONObject applicationConfiguration = new JSONObject();
    	try {
    		// The name can be null, and org.json's put with a null value removes the key instead
    		// of storing it.
    		applicationConfiguration.put("displayName", getAppName(context));
    		applicationConfiguration.put("apiLevel", DeviceConfiguration.getAPILevel());
    		applicationConfiguration.put("sdkName", Build.VERSION.RELEASE);
    		// "version" holds the integer version code, not the version name.
    		applicationConfiguration.put("version", getAppShortVersion(context));
    		applicationConfiguration.put("identifier", context.getPackageName());
    		applicationConfiguration.put("sourceMarket", getSourceMarket(context));
    		applicationConfiguration.put("safeMode", getSafeModeState(context));
    		applicationConfiguration.put("sharedLibraries", getSharedLibraries(context));
    		applicationConfiguration.put("featureInfo", getFeatureInfo(context));
    		applicationConfiguration.put("targetSdk", getTargetSdk(context));
    		applicationConfiguration.put("lastUpdateTime", getLastUpdateTime(context));
    		applicationConfiguration.put("requestedPermissions", getRequestedPermissions(context));
    		applicationConfiguration.put("maxSize", getMaxSize(context));
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return applicationConfiguration;
	}
}
