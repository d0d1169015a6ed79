package com.xe.moneytransfer.response.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of the document list's upload info. Nothing reads its content, so its keys are
 * skipped when parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageText {
}
