/*
 * Adds snake_case keys for the document request id and the data type ("jpg" or "pdf") to the
 * authorized request keys.
 */
package com.xe.moneytransfer.utils.mixin;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("WeakerAccess")
public abstract class UploadDocumentRequestMixin extends AuthorizedRequestMixin {
  @JsonProperty("document_request_id")
  String documentRequestId;
  @JsonProperty("data_type")
  String dataType;
}
