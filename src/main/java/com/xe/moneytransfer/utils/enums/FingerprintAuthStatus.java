/*
 * Three outcomes of a fingerprint authentication attempt: success, error or failed.
 */
package com.xe.moneytransfer.utils.enums;

public enum FingerprintAuthStatus {
  SUCCESS,
  ERROR,
  FAILED
}
