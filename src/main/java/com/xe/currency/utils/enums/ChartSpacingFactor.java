/*
 * Chart spacing steps counted in units of ONE_MINUTE, each built from an earlier constant: ONE_DAY
 * is 60 × 24 = 1440 and ONE_YEAR is 1440 × 365 = 525600.
 */
package com.xe.currency.utils.enums;

public enum ChartSpacingFactor {
    ONE_MINUTE(1),
    TEN_MINUTE(ONE_MINUTE.getFactor() * 10),
    FIFTEEN_MINUTE(ONE_MINUTE.getFactor() * 15),
    ONE_HOUR(ONE_MINUTE.getFactor() * 60),
    ONE_DAY(ONE_HOUR.getFactor() * 24),
    ONE_WEEK(ONE_DAY.getFactor() * 7),
    ONE_MONTH(ONE_DAY.getFactor() * 30),
    SIX_MONTH(ONE_DAY.getFactor() * 183),
    ONE_YEAR(ONE_DAY.getFactor() * 365);

    private int factor;

    ChartSpacingFactor(int factor) {
        this.factor = factor;
    }

    public Integer getFactor() {
        return factor;
    }
}
