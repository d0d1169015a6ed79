package com.galsavan.iterableapi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Iterable marketing SDK's client (not served on Maven Central under this
 * package). The marketing host is not rebuilt: the user id, the user's data fields and the
 * tracked events are kept in memory.
 */
public class IterableApi {

    /** One tracked event: its name and data (may be null). */
    public static class Event {
        public final String name;
        public final JSONObject data;

        Event(String name, JSONObject data) {
            this.name = name;
            this.data = data;
        }
    }

    private static final IterableApi sharedInstance = new IterableApi();

    private Context context;
    private String apiKey;
    private IterableConfig config;
    private String userId;
    private final JSONObject dataFields = new JSONObject();
    private final List<Event> events = new ArrayList<>();
    private int pushRegistrations;
    private final List<Map<String, String>> pushes = new ArrayList<>();

    public static IterableApi getInstance() {
        return sharedInstance;
    }

    public static void initialize(Context context, String apiKey, IterableConfig config) {
        sharedInstance.context = context.getApplicationContext();
        sharedInstance.apiKey = apiKey;
        sharedInstance.config = config;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    /** Merges the given fields into the user's data fields. */
    public synchronized void updateUser(JSONObject fields) {
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                dataFields.put(key, fields.get(key));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized JSONObject getDataFields() {
        return dataFields;
    }

    public synchronized void track(String eventName, JSONObject data) {
        events.add(new Event(eventName, data));
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** Counts push-token registrations (a new FCM token was reported). */
    synchronized void registerForPush() {
        pushRegistrations++;
    }

    public synchronized int getPushRegistrations() {
        return pushRegistrations;
    }

    /** Keeps a push message the marketing host sent (its data). */
    synchronized void receivePush(Map<String, String> data) {
        pushes.add(data);
    }

    public synchronized List<Map<String, String>> getPushes() {
        return Collections.unmodifiableList(new ArrayList<>(pushes));
    }
}
