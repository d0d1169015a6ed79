package com.xe.currency.utils.enums;

/**
 * Chart periods, shortest first. The ordinal is stored as "charts_period_enum", so the order must
 * not change.
 */
public enum ChartPeriods {
    ONE_DAY,
    ONE_WEEK,
    ONE_MONTH,
    THREE_MONTHS,
    ONE_YEAR,
    FIVE_YEAR,
    TEN_YEAR
}
