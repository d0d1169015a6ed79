/*
 * Jackson mix-in that binds the email field to the JSON key "email".
 */
package com.xe.moneytransfer.utils.mixin;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForgotPasswordRequestMixin {
  @JsonProperty("email")
  String email;
}
