package com.xe.shared.utils.enums;

/**
 * What the small widget shows for each currency, in the order of the settings dialog.
 */
public enum WidgetCodeFlagDisplayOption {
    WIDGET_SHOW_BOTH_FLAG_CODE,
    WIDGET_SHOW_FLAG_ONLY,
    WIDGET_SHOW_CODE_ONLY;

    /**
     * The stored id is the position, so values()[getId()] gives the option back.
     */
    public int getId() {
        return ordinal();
    }
}
