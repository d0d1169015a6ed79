/*
 * Adds a urc string to an authorized request.
 */
package com.xe.moneytransfer.request;

public class SubmitURCRequest extends AuthorizedRequest {

    private String urc;

    public SubmitURCRequest(String authorization, String deviceId,
                            String versionId, String urc) {
        // The first argument is the raw token: the parent prefixes it with "Bearer ", whatever the
        // parameter name says.
        super(authorization, deviceId, versionId);
        this.urc = urc;
    }

    public String getUrc() {
        return urc;
    }

    public void setUrc(String urc) {
        this.urc = urc;
    }
}
