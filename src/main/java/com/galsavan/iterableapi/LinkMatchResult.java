/*
 * Holds the outcome of a link-match lookup read from a JSON object. fromJson reads the fields and
 * passes them to the constructor, which keeps the match flag and destination URL as final public
 * fields.
 */
package com.galsavan.iterableapi;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkMatchResult {

    // Whether the link matched
    public final boolean isMatch;
    // Destination URL of the matched link
    public final String destinationUrl;

    public LinkMatchResult(boolean isMatch, String destinationUrl, int campaignId, int templateId, String messageId) {
        this.isMatch = isMatch;
        this.destinationUrl = destinationUrl;
    }

    /**
     * Each of the five keys must be present with a matching type, or org.json throws JSONException
     * before any object is built.
     */
    public static LinkMatchResult fromJson(JSONObject object) throws JSONException {
        return new LinkMatchResult(
                object.getBoolean("isMatch"),
                object.getString("destinationUrl"),
                object.getInt("campaignId"),
                object.getInt("templateId"),
                object.getString("messageId")
        );

    }
}
