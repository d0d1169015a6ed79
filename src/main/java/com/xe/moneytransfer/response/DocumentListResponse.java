/*
 * Holds a document-list payload with several status strings and flags for ID-proof approval and an
 * outstanding name change. It also holds the XemtDocument entries still required and a list of
 * MessageText upload info. Only requiredDocuments starts non-null. The status strings and
 * uploadInfo stay null, and the booleans stay false, until their setters run.
 */
package com.xe.moneytransfer.response;

import com.xe.moneytransfer.response.types.MessageText;
import com.xe.moneytransfer.response.types.XemtDocument;

import java.util.ArrayList;

public class DocumentListResponse {

    private String accountConsentStatus;
    private String addressStatus;
    private String kycStatus;

    private ArrayList<XemtDocument> requiredDocuments;
    private String termsAndConditionsStatus;
    private ArrayList<MessageText> uploadInfo;

    /**
     * Both flags are false when never set.
     */
    private boolean kycIdProofApproved;
    private boolean outstandingNameChange;

    /**
     * Starting with an empty list lets callers loop over required documents without a null check;
     * setRequiredDocuments(null) would undo this.
     */
    public DocumentListResponse() {
        requiredDocuments = new ArrayList<>();
    }

    public String getAccountConsentStatus() {
        return accountConsentStatus;
    }

    public String getAddressStatus() {
        return addressStatus;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<XemtDocument> getRequiredDocuments() {
        return requiredDocuments;
    }

    public String getTermsAndConditionsStatus() {
        return termsAndConditionsStatus;
    }

    /**
     * May be null, unlike getRequiredDocuments, because no default list is created.
     */
    public ArrayList<MessageText> getUploadInfo() {
        return uploadInfo;
    }

    public boolean isKycIdProofApproved() {
        return kycIdProofApproved;
    }

    public boolean isOutstandingNameChange() {
        return outstandingNameChange;
    }

    public void setAccountConsentStatus(String accountConsentStatus) {
        this.accountConsentStatus = accountConsentStatus;
    }

    public void setAddressStatus(String addressStatus) {
        this.addressStatus = addressStatus;
    }

    public void setKycIdProofApproved(boolean kycIdProofApproved) {
        this.kycIdProofApproved = kycIdProofApproved;
    }

    public void setKycStatus(String kycStatus) {
        this.kycStatus = kycStatus;
    }

    public void setOutstandingNameChange(boolean outstandingNameChange) {
        this.outstandingNameChange = outstandingNameChange;
    }

    public void setRequiredDocuments(ArrayList<XemtDocument> requiredDocuments) {
        this.requiredDocuments = requiredDocuments;
    }

    public void setTermsAndConditionsStatus(String termsAndConditionsStatus) {
        this.termsAndConditionsStatus = termsAndConditionsStatus;
    }

    public void setUploadInfo(ArrayList<MessageText> uploadInfo) {
        this.uploadInfo = uploadInfo;
    }
}
