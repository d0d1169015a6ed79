/*
 * Generic consumer contract: accept receives one value of type T.
 */
package com.xe.currency.callbacks;

public interface ValueListener<T> {
    void accept(T data);
}
