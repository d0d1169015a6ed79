/*
 * Maps each constant to a fixed legacy file name string, which callers read through getFileName.
 */
package com.xe.shared.utils.constants;

public enum OldCurrencyFiles {

    FILENAME_CURRENCY_TMI4_OLD_LIST("currency_activelist_tmi4_file"),
    FILENAME_CURRENCY_OLD_METADATA_LIST("currency_metadata_list_file"),
    FILENAME_CURRENCY_OLD_FLAGS_FILE("currency_metadata_flags"),
    FILENAME_CURRENCY_OLD_SYMBOLS_FILE("currency_metadata_symbols"),
    FILENAME_CURRENCY_OLD_METADATA_VERSION_FILE("currency_metadata_diff_file"),

    FILENAME_CURRENCY_OLD_ADS_FILE_NAME("internalads"),

    FILENAME_CURRENCY_OLD_activelist("activelist"),

    FILENAME_CURRENCY_OLD_FILE_TRANSACTIONS("rate_advisor_transactions");

    /**
     * Set once in the constructor. Each constant carries a distinct name.
     */
    private final String fileName;

    OldCurrencyFiles(String fileName) {
        this.fileName = fileName;
    }

    public  String getFileName() {
        return fileName;
    }

}
