/*
 * Singly linked chain of listeners that run one at a time. dispatch runs a node's handler with
 * that node, and the handler continues the chain by calling dispatchToNext; if it never does,
 * later handlers do not run.
 */
package com.xe.currency.support;

import com.xe.currency.callbacks.ValueListener;

public class CallbackChain {
    private ValueListener<CallbackChain> handler;
    private CallbackChain next;

    public CallbackChain(ValueListener<CallbackChain> valueListener) {
        this.handler = valueListener;
    }

    /**
     * Recurses to the tail and returns the receiver, so calls chain from the head.
     */
    public CallbackChain append(ValueListener<CallbackChain> valueListener) {
        CallbackChain callbackChain = this.next;
        if (callbackChain == null) {
            this.next = new CallbackChain(valueListener);
        } else {
            callbackChain.append(valueListener);
        }
        return this;
    }

    public void dispatch() {
        this.handler.accept(this);
    }

    public void dispatchToNext() {
        CallbackChain callbackChain = this.next;
        if (callbackChain != null) {
            callbackChain.dispatch();
        }
    }
}
