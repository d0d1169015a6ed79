/*
 * Callback contract for sign-in outcomes: success with a session id and info, failure with a
 * message, or sign-out.
 */
package com.xe.currency.callbacks;

import app.account.auth.session.SessionInfo;

public interface AuthCallback {

    void onSuccess(String sessionId, SessionInfo authResult);

    void onFailure(String errorMessage);

    void onSignOut(String s);

}
