package com.xe.shared.utils.enums;

/**
 * The conversion detail line shown under each converter row, in the order of the settings dialog.
 */
public enum ConverterDetailOptions {
    CONVERSION_DETAILS_NONE,
    CONVERSION_DETAILS_UNIT_CONVERSION,
    CONVERSION_DETAILS_UNIT_INVERSE,
    CONVERSION_DETAILS_INVERSE_CONVERSION;

    /**
     * The stored id is the position, so values()[getId()] gives the option back.
     */
    public int getId() {
        return ordinal();
    }
}
