package com.xe.shared.utils.enums;

/**
 * The kind of client sending a TMI request. The lower-cased name is what goes on the wire.
 */
public enum DeviceType {
    APP, WIDGET, WATCH
}
