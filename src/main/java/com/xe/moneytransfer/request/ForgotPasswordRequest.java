/*
 * Holds the single email value of a forgot-password request, with no getter or setter.
 */
package com.xe.moneytransfer.request;

public class ForgotPasswordRequest {

    private String email;

    public ForgotPasswordRequest(String email) {
        this.email = email;
    }
}
