/*
 * Response holder whose only content is an optional TmiException; the field stays null unless
 * setException is called.
 */
package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.TmiException;

public class RateAdvisorResponse {

    private TmiException exception;

    public TmiException getException() {
        return exception;
    }

    public void setException(TmiException exception) {
        this.exception = exception;
    }
}
