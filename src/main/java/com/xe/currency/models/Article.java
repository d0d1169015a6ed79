/*
 * Holds one article as read from JSON through Jackson. The two body fields are bound from
 * snake_case keys and the other fields by their own names, and the getters and setters only read
 * and write those fields.
 */
package com.xe.currency.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Keys in the JSON that match no field are skipped, so an unknown key does not make the whole read
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class Article implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Jackson reads and writes this field under the key body_summary, not under the field's name;
     * body_value below works the same way.
     */
    @JsonProperty("body_summary")
    private String bodySummary;

    @JsonProperty("body_value")
    private String bodyValue;

    private int changed;

    private int nid;

    private String path;

    private String title;

    private String uri;

    public Article() {

    }

    public String getBodySummary() {
        return bodySummary;
    }

    public String getBodyValue() {
        return bodyValue;
    }

    public int getChanged() {
        return changed;
    }

    public int getNid() {
        return nid;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public void setBodySummary(String bodySummary) {
        this.bodySummary = bodySummary;
    }

    public void setBodyValue(String bodyValue) {
        this.bodyValue = bodyValue;
    }

    public void setChanged(int changed) {
        this.changed = changed;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
