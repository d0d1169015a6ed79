/*
 * Describes one document entry with text fields for data type, description, name, request id,
 * preview URL and type, plus required and review flags. The request id is exposed as
 * getDocumentRequestId and setDocumentRequestId. Tools that map by accessor names therefore see a
 * property called documentRequestId, not requestId.
 */
package com.xe.moneytransfer.response.types;

public class XemtDocument {

    private String dataType;
    private String description;
    private String name;
    private String requestId;
    private String previewUrl;
    private String type;

    /**
     * Both default to false when not set.
     */
    private boolean required;
    private boolean review;

    public String getDataType() {
        return dataType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reads the requestId field; the accessor name differs from the field.
     */
    public String getDocumentRequestId() {
        return requestId;
    }

    public String getName() {
        return name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isReview() {
        return review;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the argument in requestId, pairing with getDocumentRequestId.
     */
    public void setDocumentRequestId(String documentRequestId) {
        requestId = documentRequestId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    public void setType(String type) {
        this.type = type;
    }
}
