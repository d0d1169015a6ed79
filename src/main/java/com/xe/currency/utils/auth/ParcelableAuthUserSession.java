/*
 * Turns a SessionInfo into four strings and a long so it can travel in a Parcel, and rebuilds it
 * on the other side. writeToParcel and the private Parcel constructor are the two halves of one
 * format, and they must always read and write the same fields in the same order.
 */
package com.xe.currency.utils.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.auth.session.SessionInfo;

/**
 * Carries a sign-in session in an Intent extra.
 */
public class ParcelableAuthUserSession implements Parcelable {
    private final SessionInfo session;

    public ParcelableAuthUserSession(SessionInfo session) {
        this.session = session;
    }

    /**
     * Reads back in the order writeToParcel wrote: identity, access token value, id token value,
     * user info data, then expiry. SessionInfo takes these by position, so reordering either side
     * would swap fields without any error.
     */
    private ParcelableAuthUserSession(Parcel in) {
        session = new SessionInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong());
    }

    public SessionInfo getSession() {
        return session;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(session.getIdentity());
        // The access token, id token and user info must all be non-null here, because each is
        // dereferenced to get its string value.
        dest.writeString(session.getAccessToken().getValue());
        dest.writeString(session.getIdToken().getValue());
        dest.writeString(session.getUserInfo().getData());
        dest.writeLong(session.getExpiresAt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the object from an Intent extra; createFromParcel goes through
     * the private constructor.
     */
    public static final Creator<ParcelableAuthUserSession> CREATOR = new Creator<ParcelableAuthUserSession>() {
        @Override
        public ParcelableAuthUserSession createFromParcel(Parcel in) {
            return new ParcelableAuthUserSession(in);
        }

        @Override
        public ParcelableAuthUserSession[] newArray(int size) {
            return new ParcelableAuthUserSession[size];
        }
    };
}
