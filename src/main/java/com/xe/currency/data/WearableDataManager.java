/*
 * Pushes the active currency list to connected wearable nodes through the Google Play services
 * wearable API. The constructor builds a client, passing this object for the connection callbacks.
 * onConnected and updateWatch collect the list from CurrenciesDataManager, and sendData wraps it
 * with a local-update flag and a timestamp. A background thread then puts the result at
 * /wearable_data on each node. getRates requests rates with watch-specific user and analytics
 * data, and handleMessage resends the list when it receives code 100.
 */
package com.xe.currency.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.f;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.h;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.l;
import com.google.android.gms.wearable.m;
import com.google.android.gms.wearable.n;
import com.xe.android.commons.tmi.model.Analytics;
import com.xe.android.commons.tmi.model.User;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.currency.e.ClientFactory;
import com.xe.currency.e.b.RateClient;
import com.xe.currency.e.c.RateRequestFactory;
import com.xe.currency.e.d.DeviceType;
import com.xe.currency.e.d.TmiHelper;
import com.xe.currency.e.d.TokenProvider;
import com.xe.currency.f.AppIdProvider;

import java.util.ArrayList;

public class WearableDataManager implements Handler.Callback, f.b_2, f.c_2 {
    private static WearableDataManager instance;
    /**
     * Static, so every instance shares it, even though it is read and written through instance
     * methods.
     */
    private static boolean isRunning = false;

    private f mGoogleApiClient;
    private Context context;
    private final String WEARABLE_DATA_PATH = "/wearable_data";
    private static boolean updateFlag = true; //If set true, the next watch update sends local-update as true


    /**
     * Nothing is sent here; the first send happens in onConnected or updateWatch.
     */
    public WearableDataManager(Context c) {
        this.context = c;
        mGoogleApiClient = new f.a_2(c)
                .a((f.b_2) this)
                .a((f.c_2) this)
                .a(n.f)
                .b();

        mGoogleApiClient.b();
    }

    /**
     * Uses the application context, so the static instance does not keep an Activity alive.
     */
    public static WearableDataManager getInstance(Context c) {
        if (instance == null) {
            instance = new WearableDataManager(c.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onConnected(Bundle connectionHint) {

        ArrayList<h> datamapActiveList = CurrenciesDataManager.getInstance(context).getDataMapActiveList();

        sendData(datamapActiveList);
    }

    /**
     * Suspension and failure are ignored and never retried.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }


    public boolean getIsRunning() {
        return isRunning;
    }

    public void setIsRunning(boolean running) {
        WearableDataManager.isRunning = running;
    }

    public boolean getUpdateFlag(){
        return updateFlag;
    }

    public void setUpdateFlag(boolean flag){
        WearableDataManager.updateFlag = flag;
    }

    /**
     * local-update is true while isRunning is set. Otherwise it is true once after updateFlag was
     * set, which this call clears, and false after that. Example: with isRunning false, after
     * setUpdateFlag(true) the first call sends true and the second sends false.
     */
    private void sendData(ArrayList<h> dataMapList) {
        h dataMap = new h();
        if(isRunning){
            dataMap.a("local-update",isRunning);
        }else if(updateFlag){
            //Send local-update as true once, then clear the flag
            dataMap.a("local-update",!isRunning);
            setUpdateFlag(false);
        }else{
            dataMap.a("local-update",isRunning);
        }
        dataMap.a("datamap", dataMapList);
        dataMap.a("time", System.currentTimeMillis());
        // Each call starts its own thread, so two sends can run at once.
        new SendToDataLayerThread(WEARABLE_DATA_PATH, dataMap).start();
    }

    public void updateWatch() {
        // This checks only that the client exists, not its connection state.
        if (mGoogleApiClient != null) {
            ArrayList<h> dataMapList = CurrenciesDataManager.getInstance(context)
                    .getDataMapActiveList();
            sendData(dataMapList);
        }
    }

    //A separate thread to handle adding items to the data layer
    private class SendToDataLayerThread extends Thread {
        String path;
        h dataMap;

        // Constructor to send a message to the data layer
        public SendToDataLayerThread(String p, h data) {
            path = p;
            dataMap = data;
        }

        /**
         * Builds a new request for each node returned by the node query, putting dataMap into that
         * request's own h before b() is called; request keeps only the last one.
         */
        @Override
        public void run() {
            PutDataRequest request = null;
            l.a_2 nodes = n.d
                    .a(mGoogleApiClient).a();
            for (k node : nodes.b()) {

                m putDMR = m.a(path);
                h dm = putDMR.a();
                dm.a(dataMap);
                request = putDMR.b();

                n.a.a(mGoogleApiClient, request).a();
            }

        }
    }

    /**
     * Disconnects the API client.
     */
    @Override
    protected void finalize() throws Throwable {
        // The static instance field keeps the singleton reachable, so this runs only for instances
        // made outside getInstance, or after instance is cleared.
        if (mGoogleApiClient != null && mGoogleApiClient.d()) {
            mGoogleApiClient.c();
        }
        super.finalize();
    }

    /**
     * new Handler(this) binds to the calling thread's Looper, so this must be called from a thread
     * that has one.
     */
    public void getRates() {
        RateRequestFactory rateRequestFactory = new RateRequestFactory(context);
        RateClient client = new RateClient(
                ClientFactory.a(context).a(), rateRequestFactory);

        RateRequest request = createTmi4RateRequest();
        client.a(request, new Handler(this));
    }

    /**
     * Starts from the factory request and replaces its user and analytics with watch values:
     * device type "watch" (the lowercased enum name), plus a token and app id looked up for
     * DeviceType.WATCH.
     */
    protected RateRequest createTmi4RateRequest() {
        RateRequest request = new RateRequestFactory(context).a();
        User user = TmiHelper.a(context);
        user.setDeviceType(DeviceType.WATCH.name().toLowerCase());
        user.setToken(TokenProvider.a(context, DeviceType.WATCH));
        Analytics analytics = TmiHelper.b(context);
        analytics.setDeviceType(DeviceType.WATCH.name().toLowerCase());
        analytics.setAppId(AppIdProvider.a(context).a(DeviceType.WATCH));
        request.setUser(user);
        request.setAnalytics(analytics);
        return request;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 101 and 102 are consumed with no action; returning false for other codes lets the
        // Handler apply its own handling.
        switch (msg.what) {
            case 100:
                updateWatch();
                break;
            case 101:
                break;
            case 102:
                break;
            default:
                return false;
        }

        return true;
    }
}
