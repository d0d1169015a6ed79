/*
 * Jackson mix-in that gives snake_case JSON keys to the device id, device type, version id and
 * request id shared by authorized requests.
 */
package com.xe.moneytransfer.utils.mixin;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("WeakerAccess")
public abstract class AuthorizedRequestMixin {
  @JsonProperty("device_id")
  String deviceId;
  @JsonProperty("device_type")
  String deviceType;
  @JsonProperty("version_id")
  String versionId;
  @JsonProperty("request_id")
  String requestId;
}
