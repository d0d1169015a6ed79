package com.xe.android.commons.tmi.model;

/**
 * The user and analytics blocks that every TMI request body carries.
 */
public class TMIBaseRequestBody {

    private User user;
    private Analytics analytics;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public void setAnalytics(Analytics analytics) {
        this.analytics = analytics;
    }
}
