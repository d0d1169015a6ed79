/*
 * Generic single-callback contract that receives one result of type T.
 */
package com.xe.currency.callbacks;

public interface ResultListener<T> {

    void onResult(T result);

}
