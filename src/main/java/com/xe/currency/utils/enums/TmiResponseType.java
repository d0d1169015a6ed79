/*
 * Outcome of mapping rates from a TMI4 response: either success or one of three failures that tell
 * apart empty, null and missing rates, each carrying a fixed message.
 */
package com.xe.currency.utils.enums;

public enum TmiResponseType {

  SUCCESS("Successfully mapped rates"),
  EMPTY_RATES("Error due to empty rates. TMI4 provided response with empty rates."),
  NULL_RATES("Error due to null rates. TMI4 provided response with rates field left null."),
  MISSING_RATES("Error due to missing rates. TMI4 provided response with either missing currency codes, or missing currency rates.")
  ;

  private String tmiResponseMessage;

  TmiResponseType(String tmiResponseMessage) {
    this.tmiResponseMessage = tmiResponseMessage;
  }

  public String getTmiResponseMessage() {
    return tmiResponseMessage;
  }
}
