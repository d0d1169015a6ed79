/*
 * Single-method contract that reports as a boolean whether a connection is available.
 */
package com.xe.currency.callbacks;

public interface ConnectionChecker {

    boolean isAvailable();

}
