/*
 * Selects which built-in default image an empty avatar string falls back to.
 */
package com.xe.shared.utils;

public enum ImageShape {
    CIRCLE, SQUARE
}
