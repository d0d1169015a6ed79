/*
 * Jackson mix-in that maps the client id, callback and logout URL lists, and refresh token
 * validity to PascalCase JSON keys.
 */
package com.xe.moneytransfer.utils.mixin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public abstract class ClientIdObjectMixin {
  @JsonProperty("ClientId")
  String clientId;
  @JsonProperty("CallbackURLs")
  List<String> callbackUrls;
  @JsonProperty("LogoutURLs")
  List<String> logoutUrls;
  @JsonProperty("RefreshTokenValidity")
  int refreshTokenValidity;
}
