/*
 * Wraps one boolean success flag.
 */
package com.xe.moneytransfer.response;

import com.fasterxml.jackson.annotation.JsonGetter;

public class SuccessfulApiResponse {

    private boolean response;

    @JsonGetter(value = "response")
    public boolean isSuccessful() {
        return response;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }
}
