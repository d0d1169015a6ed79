/*
 * Jackson mix-in for a document, in which requestId stays camelCase while the other two keys use
 * snake_case.
 */
package com.xe.moneytransfer.utils.mixin;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class XemtDocumentMixin {
  @JsonProperty("requestId")
  String requestId;
  @JsonProperty("data_type")
  String dataType;
  @JsonProperty("preview_url")
  String previewUrl;
}
