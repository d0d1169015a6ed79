/*
 * Immutable value object for a tradeable rate query: the currencies to sell and buy, an amount,
 * the currency the amount is fixed in, an account type, a country and a user. The constructor
 * rejects null for every reference argument and turns the account type enum into its name string,
 * and the getters only read the final fields.
 */
package com.xe.android.commons.tmi.request;

import com.xe.android.commons.tmi.model.User;

import kotlin.jvm.internal.Intrinsics;

public final class TradeableRateRequest {
    public TradeableRateRequest(String sellCurrency, String buyCurrency, double amount, String fixedCurrency,
                                TRCAccountType accountTypeEnum, String country, User user) {
        // Each check throws before any field is assigned, so no half-built object escapes; amount
        // is a primitive double and needs no check.
        Intrinsics.checkParameterIsNotNull(sellCurrency, "sellCurrency");
        Intrinsics.checkParameterIsNotNull(buyCurrency, "buyCurrency");
        Intrinsics.checkParameterIsNotNull(fixedCurrency, "fixedCurrency");
        Intrinsics.checkParameterIsNotNull(accountTypeEnum, "accountTypeEnum");
        Intrinsics.checkParameterIsNotNull(country, "country");
        Intrinsics.checkParameterIsNotNull(user, "user");
        this.sellCurrency = sellCurrency;
        this.buyCurrency = buyCurrency;
        this.amount = amount;
        this.fixedCurrency = fixedCurrency;
        this.country = country;
        this.user = user;
        // Only the name string is kept: for example, TRCAccountType.CORPORATE becomes "CORPORATE",
        // and the enum value itself is not stored.
        accountType = accountTypeEnum.name();
    }

    private final String sellCurrency;
    private final String buyCurrency;
    private final double amount;
    private final String fixedCurrency;

    private final String accountType;

    private final String country;
    private final User user;

    public final double getAmount() {
        return amount;
    }
    public final String getAccountType() {
        return accountType;
    }
    public final String getBuyCurrency() {
        return buyCurrency;
    }
    public final String getCountry() {
        return country;
    }
    public final String getFixedCurrency() {
        return fixedCurrency;
    }
    public final String getSellCurrency() {
        return sellCurrency;
    }
    public final User getUser() {
        return user;
    }

}
