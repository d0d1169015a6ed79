/*
 * Jackson mix-in for the document list response: it binds the required documents, the upload info
 * messages, several status strings and two boolean flags to snake_case JSON keys.
 */
package com.xe.moneytransfer.utils.mixin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xe.moneytransfer.response.types.MessageText;
import com.xe.moneytransfer.response.types.XemtDocument;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public abstract class DocumentListResponseMixin {
  @JsonProperty("required_documents")
  ArrayList<XemtDocument> requiredDocuments;
  @JsonProperty("upload_info")
  ArrayList<MessageText> uploadInfo;

  @JsonProperty("address_status")
  String addressStatus;
  @JsonProperty("kyc_status")
  String kycStatus;
  /**
   * The JSON key drops the "_status" suffix that the Java field name carries.
   */
  @JsonProperty("terms_and_conditions")
  String termsAndConditionsStatus;
  @JsonProperty("account_consent_status")
  String accountConsentStatus;

  @JsonProperty("outstanding_name_change")
  boolean outstandingNameChange;
  @JsonProperty("kyc_id_proof_approved")
  boolean kycIdProofApproved;
}
