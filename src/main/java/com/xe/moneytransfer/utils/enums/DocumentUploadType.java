/*
 * Two document upload kinds, named like the cases DocumentUploadService switches on.
 */
package com.xe.moneytransfer.utils.enums;

public enum DocumentUploadType {
  TYPE,
  REQUEST_ID
}
