/*
 * Collects a snapshot of device, screen, sensor, network, CPU, memory, telephony and identifier
 * data into one JSONObject. getConfiguration is the main entry: it calls each private collector in
 * a fixed order and stores each result under its own key. Most collectors catch their own
 * exceptions and return a partly filled object or a fallback value, so one failing source leaves
 * the others intact. Fields that depend on a permission are added only when isPermissionAvailable
 * finds that permission in the app's requested list. Identifiers are gathered only while
 * RenrafenView.LIMIT_AD_TRACKING is false.
 */
package com.renrafen.ad.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.renrafen.ad.helpers.enums.Orientation;
import com.renrafen.ad.helpers.interfaces.JSONHelper;
import com.renrafen.ad.view.RenrafenView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.odinmobile.android.ODIN;

public class DeviceConfiguration implements JSONHelper {

    /**
     * The "available" flag is put in its own try block after the main one, so it is present even
     * when a telephony call throws partway through. It is true only when the telephony service
     * object exists.
     */
    private static JSONObject getTelephonyInfo(Context ctx) {
        JSONObject telephonyJSON = new JSONObject();
        boolean hasTelephony = false;
        try {
            Object service = ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (service != null) {
                hasTelephony = true;
                TelephonyManager telephony = (TelephonyManager) service;
                telephonyJSON.put("phone_type", telephony.getPhoneType());
                telephonyJSON.put("network_type", telephony.getNetworkType());
                telephonyJSON.put("data_state", telephony.getDataState());
                // This checks that the permission is requested in the manifest, not that it was
                // granted at runtime.
                if (isPermissionAvailable(ctx, "android.permission.READ_PHONE_STATE")) {
                    telephonyJSON.put("device_software_version", telephony.getDeviceSoftwareVersion());
                    telephonyJSON.put("line1_number", telephony.getLine1Number());
                }
                // Carrier name and roaming are added only when the SIM reports SIM_STATE_READY;
                // otherwise those keys are left out.
                if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    telephonyJSON.put("carrier", telephony.getSimOperatorName());
                    telephonyJSON.put("roaming", telephony.isNetworkRoaming());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            telephonyJSON.put("available", hasTelephony);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return telephonyJSON;
    }

    /**
     * Sensor types are first gathered into a set, so each capability test is a lookup.
     * "accelerometer" and "compass" are true only when both the accelerometer and the
     * magnetic-field sensor exist, "shake" needs only the accelerometer, and "gyroscope" needs a
     * gyroscope plus a magnetic-field sensor. An exception leaves the keys added so far.
     */
    private static JSONObject getSensorsInfo(Context ctx) {
        JSONObject sensorsJSON = new JSONObject();
        try{
            LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            Set<Integer> set = new HashSet<Integer>();
            for( Sensor s: sensors ){
                set.add( s.getType() );
            }
            // GPS counts only when fine location is requested and the LocationManager returns a
            // GPS provider.
            sensorsJSON.put("gps", isPermissionAvailable(ctx, "android.permission.ACCESS_FINE_LOCATION")  && locationManager.getProvider(LocationManager.GPS_PROVIDER) != null);
            sensorsJSON.put("accelerometer", set.contains(Sensor.TYPE_ACCELEROMETER) && set.contains(Sensor.TYPE_MAGNETIC_FIELD));
            sensorsJSON.put("compass", set.contains(Sensor.TYPE_ACCELEROMETER) && set.contains(Sensor.TYPE_MAGNETIC_FIELD));
            sensorsJSON.put("shake", set.contains(Sensor.TYPE_ACCELEROMETER));
            sensorsJSON.put("gyroscope", set.contains(Sensor.TYPE_GYROSCOPE) && set.contains(Sensor.TYPE_MAGNETIC_FIELD));
        }catch(Exception e){
            e.printStackTrace();
        }
        return sensorsJSON;
    }

    /**
     * Returns 0 when no window service is available.
     */
    private static float getScreenDensity(Context ctx){
        float density = 0;
        Object service = ctx.getSystemService(Context.WINDOW_SERVICE);
        if (service != null) {
            WindowManager window = (WindowManager) service;
            Display d = window.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            density = dm.density;
        }
        return density;
    }

    /**
     * Pixel width is converted by ASNKUtils.convertPixelsToDips; the result is 0 when no window
     * service is available. getScreenHeight below follows the same steps for the height.
     */
    private static int getScreenWidth(Context ctx){
        int width = 0;
        Object service = ctx.getSystemService(Context.WINDOW_SERVICE);
        if (service != null) {
            WindowManager window = (WindowManager) service;
            Display d = window.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            width = ASNKUtils.convertPixelsToDips(ctx, dm.widthPixels);
        }
        return width;
    }

    private static int getScreenHeight(Context ctx){
        int height = 0;
        Object service = ctx.getSystemService(Context.WINDOW_SERVICE);
        if (service != null) {
            WindowManager window = (WindowManager) service;
            Display d = window.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            height =  ASNKUtils.convertPixelsToDips(ctx, dm.heightPixels);
        }
        return height;
    }

    /**
     * Manufacturer and product joined by one space.
     */
    private static String getDeviceModel(){
        return Build.MANUFACTURER + " " + Build.PRODUCT;
    }

    /**
     * Stores raw Configuration integer codes; an exception leaves whatever keys were already put.
     */
    private static JSONObject getMiscellaneous(Context context){
        JSONObject miscJSON = new JSONObject();
        try {
            Configuration conf = context.getResources().getConfiguration();
            if (conf != null) {
                miscJSON.put("keyboard", conf.keyboard);
                miscJSON.put("", conf.mcc);
                miscJSON.put("", conf.mnc);
                miscJSON.put("navigation", conf.navigation);
                miscJSON.put("touchscreen", conf.touchscreen);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return miscJSON;
    }

    /**
     * When there is no active network, ni is null and the first put throws. The catch then returns
     * an empty object.
     */
    private static JSONObject getNetworkInfo(Context ctx){
        JSONObject network = new JSONObject();
        try{
            ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connectivity.getActiveNetworkInfo();
            network.put("type", ni.getTypeName());
            network.put("isConnected", ni.isConnected());
            network.put("isAvailable", ni.isAvailable());
        }catch(Exception e){
            e.printStackTrace();
        }
        return network;
    }

    /**
     * hasVibrator is looked up by reflection. Where that method does not exist, the catch keeps
     * result true as long as the vibrator service object was returned.
     */
    private static boolean getVibratorInfo(Context ctx){
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        boolean result = false;
        if (vibrator!=null) {
            result = true;
            try {
                Method m = vibrator.getClass().getMethod("hasVibrator");
                result = (Boolean) m.invoke(vibrator);
            } catch (Exception e){}
        }
        return result;
    }

    /**
     * The current rotation is read by reflection, falling back to the deprecated getOrientation.
     * The display size then shows whether the device's natural orientation is portrait. context
     * must be an Activity, or the cast throws.
     */
    public static Orientation getRotation(Context context){
        WindowManager service = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = service.getDefaultDisplay();
        int rotation;
        try{
            Method m = display.getClass().getMethod("getRotation");
            rotation = (Integer) m.invoke(display);
        }catch(Exception e){
            rotation = display.getOrientation();
        }

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Orientation orientation;
        // True when the rotation and the pixel sizes agree with a portrait-natural device; square
        // screens (width == height) always take the else branch.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = Orientation.PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = Orientation.LANDSCAPE_RIGHT;
                    break;
                case Surface.ROTATION_180:
                    orientation = Orientation.PORTRAIT_UPSIDE_DOWN;
                    break;
                case Surface.ROTATION_270:
                    orientation = Orientation.LANDSCAPE_LEFT;
                    break;
                default:
                    orientation = Orientation.PORTRAIT;
                    break;
            }
        } else {
            // Mapping for a device whose natural orientation is landscape. For example, rotation 0
            // with 1280x800 pixels fails the test above and gives LANDSCAPE_RIGHT.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = Orientation.LANDSCAPE_RIGHT;
                    break;
                case Surface.ROTATION_90:
                    orientation = Orientation.PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = Orientation.LANDSCAPE_LEFT;
                    break;
                case Surface.ROTATION_270:
                    orientation = Orientation.PORTRAIT_UPSIDE_DOWN;
                    break;
                default:
                    orientation = Orientation.PORTRAIT;
                    break;
            }
        }
        return orientation;
    }

    /**
     * SDK_INT is read by reflection; 3 is returned when the field cannot be read.
     */
    public static int getAPILevel() {
        int currentapiVersion = 3;
        try{
            currentapiVersion = Build.VERSION.class.getField("SDK_INT").getInt(null);
        }catch (Exception e){
        }
        return currentapiVersion;
    }

    private static String intToIp(int i) {
        return ( i & 0xFF) + "." +
                ((i >> 8 ) & 0xFF) + "." +
                ((i >> 16 ) & 0xFF) + "." +
                ( i >> 24 & 0xFF) ;
    }

    /**
     * Returns true only when the permission name appears inside the printed list of requested
     * permissions. Because this is a substring match, a longer permission name that contains the
     * given one also counts. Any exception gives false.
     */
    private static boolean isPermissionAvailable(Context context, String permission){
        boolean result = false;
        try{
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;
            if( permissions != null && Arrays.toString(permissions).contains(permission)){
                result = true;
            }
        }catch(Exception e){
        }
        return result;
    }

    private static String getLocalIpAddress(Context ctx) {
        String result = null;
        try {
            if(isPermissionAvailable(ctx, "android.permission.ACCESS_WIFI_STATE")){
                WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                result = intToIp(ipAddress);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Stays null until RenrafenOpenUDID_manager reports it is initialized.
     */
    private static String getDeviceId(Context ctx){
        String deviceId = null;
        if(org.RaltaLio.RenrafenOpenUDID_manager.isInitialized()) {
            deviceId = org.RaltaLio.RenrafenOpenUDID_manager.getOpenUDID();
        }
        return deviceId;
    }

    private static JSONObject getCpuInfo() {
        JSONObject cpu = new JSONObject();
        try {
            // The usage value is multiplied by 100 and truncated to an int.
            cpu.put("cpuUsage", (int) (ASNKUtils.getCpuUsage() * 100));
        } catch (Exception e){
            e.printStackTrace();
        }
        return cpu;
    }

    /**
     * The first two lines of /proc/meminfo are joined, each with a leading space, and split on
     * whitespace. For " MemTotal: 1024 kB MemFree: 512 kB" the tokens are "", "MemTotal:", "1024",
     * "kB", "MemFree:", "512", "kB". That puts total at index 2 and free at index 5, both in the
     * file's kB units.
     */
    private static JSONObject getMemoryInfo() {
        JSONObject memory = new JSONObject();
        try {
            String path = "/proc/meminfo";
            String result = "";
            try {
                FileReader meminfo = new FileReader(path);
                BufferedReader bmeminfo = new BufferedReader(meminfo,8192);
                for(int i = 0; i <  2; i++)
                    result+= " " + bmeminfo.readLine();
                String[] meminfoArr=result.split("\\s+");
                int total = Integer.valueOf(meminfoArr[2]);
                int free = Integer.valueOf(meminfoArr[5]);
                memory.put("total", total);
                memory.put("free", free);
                bmeminfo.close();
            } catch (IOException e) {}
        } catch (Exception e){
            e.printStackTrace();
        }
        return memory;
    }

    public static JSONObject getConfiguration(Context ctx){

        JSONObject config = new JSONObject();
        try{
            config.put("device_os", "android");
            config.put("device_os_version", Build.VERSION.SDK);
            config.put("device_model", getDeviceModel());
            config.put("current_ip", getLocalIpAddress(ctx));

            JSONObject id = new JSONObject();
            // While ad tracking is limited, neither openudid nor device_id is added, and
            // country_code is skipped too.
            if (!RenrafenView.LIMIT_AD_TRACKING) {
                id.put("openudid", getDeviceId(ctx));
                try {
                    if (isPermissionAvailable(ctx, "android.permission.READ_PHONE_STATE")) {
                        Object service = ctx.getSystemService(Context.TELEPHONY_SERVICE);
                        if (service != null) {
                            TelephonyManager telephony = (TelephonyManager) service;
                            id.put("device_id", telephony.getDeviceId());
                            // The country code is added only when the SIM is ready.
                            if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
                                config.put("country_code", telephony.getSimCountryIso());
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.w("Can't get device id and country code.");
                }
            }
            JSONArray macs = new JSONArray();
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // The loop condition checks LIMIT_AD_TRACKING, so when tracking is limited the loop
            // never runs and "macs" stays an empty array.
            while(!RenrafenView.LIMIT_AD_TRACKING && en.hasMoreElements()) {
                try {
                    NetworkInterface intf = en.nextElement();
                    String name = intf.getName();
                    if(!name.equals("")){
                        // Each interface's address file under /sys/class/net is read, upper-cased,
                        // trimmed and hashed with ODIN.SHA1. A failure on one interface is caught
                        // so the loop moves on to the rest.
                        macs.put(ODIN.SHA1(ASNKUtils.convertStreamToString(new FileInputStream(new File("/sys/class/net/"+name+"/address"))).toUpperCase().trim()));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            id.put("macs", macs);
            config.put("", id);

            config.put("density", getScreenDensity(ctx));
            config.put("width", getScreenWidth(ctx));
            config.put("height", getScreenHeight(ctx));
            // getRotation casts ctx to Activity. With any other Context it throws, the outer catch
            // ends the method, and every key from here on is missing.
            config.put("orientation", getRotation(ctx).name());

            config.put("sensors", getSensorsInfo(ctx));
            config.put("network", getNetworkInfo(ctx));
            config.put("cpu", getCpuInfo());
            config.put("memory", getMemoryInfo());
            config.put("telephony", getTelephonyInfo(ctx));
            config.put("vibrator", getVibratorInfo(ctx));
            config.put("misc", getMiscellaneous(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }
}
