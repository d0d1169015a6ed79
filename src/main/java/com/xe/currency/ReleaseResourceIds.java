/*
 * Table of named int constants: one wear capabilities entry, a run of changelog entries named by
 * release number, and a progress spinner sequence entry. The class has no logic and no instance
 * state. Callers read the constants directly, and the class is final, so it cannot be extended.
 */
package com.xe.currency;

public final class ReleaseResourceIds {

    /**
     * Values start at 0x7f030000 and rise by exactly one per line through 0x7f030044, 69 entries
     * in all, so every value is distinct.
     */
    public static final int android_wear_capabilities = 0x7f030000;
    /**
     * Changelog names use the form changelog_major_minor with an optional patch part, with
     * underscores in place of dots, and are listed in ascending release order; a release number
     * not in the list simply has no constant.
     */
    public static final int changelog_1_0_3 = 0x7f030001;
    public static final int changelog_2_0 = 0x7f030002;
    public static final int changelog_2_0_1 = 0x7f030003;
    public static final int changelog_2_0_2 = 0x7f030004;
    public static final int changelog_2_0_3 = 0x7f030005;
    public static final int changelog_2_0_4 = 0x7f030006;
    public static final int changelog_2_0_5 = 0x7f030007;
    public static final int changelog_3_0 = 0x7f030008;
    public static final int changelog_3_0_1 = 0x7f030009;
    public static final int changelog_3_0_2 = 0x7f03000a;
    public static final int changelog_3_2_0 = 0x7f03000b;
    public static final int changelog_3_2_1 = 0x7f03000c;
    public static final int changelog_3_2_2 = 0x7f03000d;
    public static final int changelog_3_3 = 0x7f03000e;
    public static final int changelog_3_3_1 = 0x7f03000f;
    public static final int changelog_3_3_3 = 0x7f030010;
    public static final int changelog_4_0 = 0x7f030011;
    public static final int changelog_4_0_2 = 0x7f030012;
    public static final int changelog_4_1_0 = 0x7f030013;
    public static final int changelog_4_1_1 = 0x7f030014;
    public static final int changelog_4_2_0 = 0x7f030015;
    public static final int changelog_4_2_1 = 0x7f030016;
    public static final int changelog_4_2_2 = 0x7f030017;
    public static final int changelog_4_2_3 = 0x7f030018;
    public static final int changelog_4_3_0 = 0x7f030019;
    public static final int changelog_4_3_1 = 0x7f03001a;
    public static final int changelog_4_4_0 = 0x7f03001b;
    public static final int changelog_4_4_1 = 0x7f03001c;
    public static final int changelog_4_4_2 = 0x7f03001d;
    public static final int changelog_4_4_3 = 0x7f03001e;
    public static final int changelog_4_4_4 = 0x7f03001f;
    public static final int changelog_4_5_0 = 0x7f030020;
    public static final int changelog_4_5_1 = 0x7f030021;
    public static final int changelog_4_5_2 = 0x7f030022;
    public static final int changelog_4_5_3 = 0x7f030023;
    public static final int changelog_4_5_4 = 0x7f030024;
    public static final int changelog_4_5_5 = 0x7f030025;
    public static final int changelog_4_5_6 = 0x7f030026;
    public static final int changelog_4_5_7 = 0x7f030027;
    public static final int changelog_4_6_0 = 0x7f030028;
    public static final int changelog_4_6_1 = 0x7f030029;
    public static final int changelog_4_6_2 = 0x7f03002a;
    public static final int changelog_4_6_3 = 0x7f03002b;
    /**
     * A new entry needs a value not already used here, because two names that share one value
     * could not both appear as case labels in the same switch.
     */
    public static final int changelog_5_0_0 = 0x7f03002c;
    public static final int changelog_5_0_1 = 0x7f03002d;
    public static final int changelog_5_0_2 = 0x7f03002e;
    public static final int changelog_5_0_3 = 0x7f03002f;
    public static final int changelog_5_1_0 = 0x7f030030;
    public static final int changelog_5_1_1 = 0x7f030031;
    public static final int changelog_5_1_2 = 0x7f030032;
    public static final int changelog_6_0_0 = 0x7f030033;
    public static final int changelog_6_0_1 = 0x7f030034;
    public static final int changelog_6_1_0 = 0x7f030035;
    public static final int changelog_6_1_1 = 0x7f030036;
    public static final int changelog_6_1_2 = 0x7f030037;
    public static final int changelog_6_1_3 = 0x7f030038;
    public static final int changelog_6_1_4 = 0x7f030039;
    /**
     * Values stay consecutive across gaps in the names: changelog_6_2_0 and changelog_6_4_0 differ
     * by exactly one.
     */
    public static final int changelog_6_2_0 = 0x7f03003a;
    public static final int changelog_6_4_0 = 0x7f03003b;
    public static final int changelog_6_4_1 = 0x7f03003c;
    public static final int changelog_6_5_0 = 0x7f03003d;
    public static final int changelog_6_5_1 = 0x7f03003e;
    public static final int changelog_6_5_2 = 0x7f03003f;
    public static final int changelog_6_5_3 = 0x7f030040;
    public static final int changelog_6_5_4 = 0x7f030041;
    public static final int changelog_6_5_5 = 0x7f030042;
    public static final int changelog_6_5_6 = 0x7f030043;
    /**
     * The last entry comes after the changelog run and takes the next value in the sequence.
     */
    public static final int progress_spinner_sequence = 0x7f030044;
}
