package com.xe.currency.callbacks;

import app.account.auth.session.RequestHolder;

/**
 * Receives the request holder produced when an operation completes.
 */
public interface ResultListener {

    void onResult(RequestHolder result);

}
