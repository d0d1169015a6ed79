/*
 * Holds one integer phase, read and written through getResponse and setResponse, whose names
 * differ from the field.
 */
package com.xe.moneytransfer.response;

public class PhaseResponse {

    private int phase;

    public int getResponse() {
        return phase;
    }

    public void setResponse(int phase) {
        this.phase = phase;
    }
}
