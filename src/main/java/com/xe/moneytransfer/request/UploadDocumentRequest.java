/*
 * Request body for uploading one document, built on the token, device and version fields that
 * AuthorizedRequest holds. Callers fill the upload fields through setters after construction, and
 * this class checks none of the values or combinations it is given.
 */
package com.xe.moneytransfer.request;

/**
 * One document upload. Either type or documentRequestId is set; data holds the encoded file and
 * dataType its kind ("jpg" or "pdf").
 */
public class UploadDocumentRequest extends AuthorizedRequest {

    private String data;
    private String dataType;
    private String documentRequestId;
    private String type;
    private String url;

    /**
     * The three arguments pass straight to AuthorizedRequest. data, dataType, documentRequestId,
     * type and url all stay null until their setters are called.
     */
    public UploadDocumentRequest(String access_token, String deviceId, String versionId) {
        super(access_token, deviceId, versionId);
    }

    public String getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDocumentRequestId() {
        return documentRequestId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDocumentRequestId(String documentRequestId) {
        this.documentRequestId = documentRequestId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
