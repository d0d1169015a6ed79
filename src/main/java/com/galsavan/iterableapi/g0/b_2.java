package com.galsavan.iterableapi.g0;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {

    // Whether the link matched
    public final boolean a;
    // Destination URL of the matched link
    public final String b;

    public b_2(boolean isMatch, String destinationUrl, int campaignId, int templateId, String messageId) {
        this.a = isMatch;
        this.b = destinationUrl;
    }

    /**
     * Every key is read with get*, so a missing or mistyped key throws JSONException and no object
     * is returned.
     */
    public static b_2 a(JSONObject object) throws JSONException {
        return new b_2(
                object.getBoolean("isMatch"),
                object.getString("destinationUrl"),
                object.getInt("campaignId"),
                object.getInt("templateId"),
                object.getString("messageId")
        );

    }
}
