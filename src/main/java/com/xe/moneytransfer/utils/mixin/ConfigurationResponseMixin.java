/*
 * Jackson mix-in that maps the user pool id, and a map of app client objects keyed by string, to
 * PascalCase JSON keys.
 */
package com.xe.moneytransfer.utils.mixin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xe.moneytransfer.response.types.ClientIdObject;

import java.util.HashMap;

public abstract class ConfigurationResponseMixin {
  @JsonProperty("UserPoolId")
  String userPoolId;
  @JsonProperty("AppClients")
  HashMap<String, ClientIdObject> appClients;
}
