/*
 * Holds one currency's state: its description (a CurrencyInfo or a CurrencyMetadata), optional
 * flag and symbol image bytes, a rate, and an optional amount. Conversions between two
 * CurrencyData objects work from the ratio of their rates, so setAmount(CurrencyData) and the text
 * builders divide one rate by the other. CurrencyFormat turns the resulting BigDecimals into
 * strings, using the user's decimals preference. getCode falls back to info, but toDataMap and the
 * other text methods read currencyMetadata with no null check, so objects built from a
 * CurrencyInfo need migrateInfoIntoMetadata first.
 */
package com.xe.currency.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.wearable.h;
import com.xe.a.a.CurrencyProto.CurrencyInfo;
import com.xe.a.a.CurrencyProto.CurrencyItem;
import com.xe.a.a.CurrencyProto.Rate;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.currency.e.d.TmiHelper;
import com.xe.currency.f.AppUtils;
import com.xe.currencypro.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public final class CurrencyData {

    private CurrencyInfo info;
    /**
     * Encoded image bytes; getFlag decodes them into flagBmp on first use and reuses that drawable
     * afterwards.
     */
    private byte[] flag;
    private BitmapDrawable flagBmp;
    /**
     * When non-null, getSymbol returns an empty string and getFormattedAmount leaves out the text
     * symbol.
     */
    private byte[] symbolImage;
    private Bitmap symbolBmp;
    /**
     * Stays null until set; each conversion below yields null or empty text while either side's
     * rate is null.
     */
    private BigDecimal rate;
    /**
     * Null means no amount; getStringAmount and getFormattedAmount then return null.
     */
    private BigDecimal amount;
    private Context context;
    private CurrencyMetadata currencyMetadata;

    public CurrencyData(Context context, CurrencyInfo info) {
        this.info = info;
        this.context = context;
        this.amount = null;
    }

    public CurrencyData(Context context, CurrencyMetadata metadata) {
        this.currencyMetadata = metadata;
        this.context = context;
        this.amount = null;
    }

    public CurrencyMetadata getCurrencyMetadata() {
        return currencyMetadata;
    }

    public void setCurrencyMetadata(CurrencyMetadata currencyMetadata) {
        this.currencyMetadata = currencyMetadata;
    }

    /**
     * Each field is copied only when the matching check on item returns true, so amount, flag and
     * rate may stay null; currencyMetadata is not set here.
     */
    public CurrencyData(Context context, CurrencyItem item) {
        this.info = item.h();
        this.context = context;

        if (item.n()) {
            this.amount = new BigDecimal(item.o());
        }
        if (item.l()) {
            this.flag = item.m().d();
        }

        if (item.j()) {
            this.rate = new BigDecimal(item.k());
        }
    }

    /**
     * Amount and rate are written only as a pair, so a currency missing either one contributes
     * only flag, symbol, code and decimals. The amount goes as a plain string with no exponent and
     * the rate as a double.
     */
    public h toDataMap(int decimalOffset) {
        h dataMap = new h();

        if (amount != null && rate != null) {
            dataMap.a("amount", amount.toPlainString());
            dataMap.a("rate", rate.doubleValue());
        }

        dataMap.a("flag", flag);
        dataMap.a("symbol", currencyMetadata.getSymbol());
        dataMap.a("code", currencyMetadata.getCurrencyCode());
        dataMap.a("decimals", decimalOffset);
        return dataMap;
    }

    public BigDecimal getBigDecimalAmount() {
        return amount;
    }

    public String getStringAmount(boolean useGrouping) {
        if (amount == null) {
            return null;
        }

        CurrencyFormat formatter = new CurrencyFormat(context, useGrouping);
        return formatter.formatNumber(amount);
    }

    /**
     * Divides this.rate by the local rate at DECIMAL128 precision; for example, rates 1.5 and 0.75
     * give 2. A missing or zero local rate leaves unitRate null, which formatNumber renders as an
     * empty string.
     */
    public String getUnitStringAmount(CurrencyData localCurrency, boolean useGrouping) {
        BigDecimal unitRate = null;
        if (rate != null && (localCurrency.rate != null) && !localCurrency.rate.equals(BigDecimal.ZERO)) {
            unitRate = rate.divide(localCurrency.rate, MathContext.DECIMAL128);
        }

        CurrencyFormat formatter = new CurrencyFormat(context, useGrouping);
        return formatter.formatNumber(unitRate);
    }

    /**
     * Prefers the metadata code and uses info.h() only for objects that still have no metadata.
     */
    public String getCode() {
        String code;

        if(this.currencyMetadata != null) {
            code = this.currencyMetadata.getCurrencyCode();
        } else {
            code = info.h();
        }
        return code;
    }

    public BitmapDrawable getFlag() {

        if (flag == null) {
            return null;
        }

        if (this.flagBmp == null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(flag, 0, flag.length);
            this.flagBmp = new BitmapDrawable(context.getResources(), bmp);
        }

        return this.flagBmp;
    }

    public byte[] getFlagByteArray() {
        return this.flag;
    }

    public String getInfoText() {
        return currencyMetadata.getCurrencyCode() + " - " + getCurrencyName();
    }

    public String getCurrencyName() {
        return TmiHelper.a(currencyMetadata.getCurrencyName());
    }

    /**
     * Colours the digits up to the currency's own decimal count with number_left_color and any
     * further digits shown by the decimals preference with number_right_color.
     */
    public SpannedString getFormattedAmount(boolean includeSymbol) {
        context.getResources();
        ForegroundColorSpan leftColorSpan = new ForegroundColorSpan(
                android.support.v4.content.a_2.c(context,
                        R.color.number_left_color));
        ForegroundColorSpan rightColorSpan = new ForegroundColorSpan(android.support.v4.content.a_2.c(context,
                        R.color.number_right_color));

        String numberString = getStringAmount(true);

        if (numberString == null) {
            return null;
        }

        SpannableStringBuilder formattedAmount = new SpannableStringBuilder();

        if (includeSymbol && symbolImage == null) {
            formattedAmount.append(currencyMetadata.getSymbol());
        }

        formattedAmount.append(numberString);

        CurrencyFormat df = new CurrencyFormat(context, true);
        // The split is needed only when the preference shows more fraction digits than the
        // currency itself uses.
        if (df.getMaximumFractionDigits() > currencyMetadata.getDecimals()) {

            int separatorLocation = -1;
            // The scan runs backwards over symbol plus number, so it finds the last occurrence of
            // the separator.
            for (int i = formattedAmount.length() - 1; i >= 0; --i) {
                if (formattedAmount.charAt(i) == CurrencyFormat.getDecimalSeparator(context)) {
                    separatorLocation = i;
                    break;
                }
            }

            // With zero currency decimals, the right span starts at the separator itself, so the
            // separator takes the second colour.
            if (separatorLocation != -1 && currencyMetadata.getDecimals() == 0) {
                formattedAmount.setSpan(leftColorSpan, 0, separatorLocation,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                formattedAmount.setSpan(rightColorSpan, separatorLocation,
                        formattedAmount.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                return new SpannedString(formattedAmount);
            }

            if (separatorLocation != -1) {
                int decimalLength = currencyMetadata.getDecimals();
                // Example: for "$12.3456" with 2 currency decimals, the separator is at 3 and the
                // right span starts at 6, so "$12.34" is left-coloured and "56" right-coloured.
                int rightSpanStartLocation = separatorLocation + decimalLength + 1;

                // Only split when digits remain beyond the currency's own decimals
                if (rightSpanStartLocation < formattedAmount.length()) {
                    formattedAmount.setSpan(leftColorSpan, 0, rightSpanStartLocation,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    formattedAmount.setSpan(rightColorSpan, rightSpanStartLocation,
                            formattedAmount.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    return new SpannedString(formattedAmount);
                }
            }
        }

        // Used when no split applies: the whole text takes the left colour.
        formattedAmount.setSpan(leftColorSpan, 0, formattedAmount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(formattedAmount);
    }

    /**
     * Produces "1 THIS = x LOCAL" with x = local.rate / this.rate, rounded half-even to the larger
     * rate scale plus 6. Example: local 0.5 and this 2.0 give scale 7 and x = 0.2500000 before
     * display rounding. A zero this.rate makes divide throw ArithmeticException.
     */
    public String getUnitInverseText(CurrencyData localCurrency) {
        String inverseText = "";
        BigDecimal unitRate = null;

        if (this.rate != null && (localCurrency.rate != null)) {
            unitRate = localCurrency.rate.divide(this.rate,
                    Math.max(localCurrency.rate.scale(), this.rate.scale()) + 6,
                    BigDecimal.ROUND_HALF_EVEN);
        }

        // Only the leading 1 goes through the default-locale NumberFormat; x goes through
        // CurrencyFormat.
        NumberFormat nf = NumberFormat.getInstance();
        CurrencyFormat formatter = new CurrencyFormat(context, true);
        if (unitRate == null) {
            return inverseText;
        }
        else {
            return nf.format(1) + " " + currencyMetadata.getCurrencyCode() + " = " + formatter.formatNumber(unitRate) + " " + localCurrency.currencyMetadata.getCurrencyCode();
        }
    }

    /**
     * Works like getUnitInverseText, but scales the reciprocal by localCurrency.amount, which must
     * be non-null whenever both rates are set, or multiply throws NullPointerException.
     */
    public String getInverseText(CurrencyData localCurrency) {
        String inverseText;
        BigDecimal unitRate = null;

        if (this.rate != null && (localCurrency.rate != null)) {
            BigDecimal reciprocalRate = localCurrency.rate.divide(this.rate,
                    Math.max(localCurrency.rate.scale(), this.rate.scale()) + 6,
                    BigDecimal.ROUND_HALF_EVEN);
            unitRate = localCurrency.amount.multiply(reciprocalRate);
        }

        CurrencyFormat formatter = new CurrencyFormat(context, true);
        inverseText = "";
        if (unitRate == null) {
            return inverseText;
        } else {
            inverseText = formatter.formatNumber(localCurrency.amount) + " " + currencyMetadata.getCurrencyCode() + " = " + formatter.formatNumber(unitRate) + " " + localCurrency.currencyMetadata.getCurrencyCode();
        }
        return inverseText;
    }

    /**
     * Produces "1 FROM = r THIS" with r = this.rate / fromCurrency.rate. Example: 1.20 and 0.80
     * give scale 2 + 6 = 8 and r = 1.50000000, which formatNumber then rounds to the displayed
     * decimals.
     */
    public String getUnitText(CurrencyData fromCurrency) {
        String unitText;
        BigDecimal conversionRate = null;

        if (this.rate != null && (fromCurrency.rate != null)) {
            int roundedScale = Math.max(this.rate.scale(), fromCurrency.rate.scale()) + 6;
            conversionRate = this.rate.divide(fromCurrency.rate, roundedScale,
                    BigDecimal.ROUND_HALF_EVEN);
        }

        NumberFormat nf = NumberFormat.getInstance();
        CurrencyFormat formatter = new CurrencyFormat(context, true);
        unitText = "";
        if (conversionRate == null) {
            return unitText;
        }

        unitText = nf.format(1) + " " + fromCurrency.currencyMetadata.getCurrencyCode() + " = "
                + formatter.formatNumber(conversionRate) + " " + currencyMetadata.getCurrencyCode();

        return unitText;
    }

    public BigDecimal getRate() {
        return this.rate;
    }

    /**
     * Decodes the bytes once and caches the Bitmap for later calls.
     */
    public Bitmap getSymbolImage() {
        if (this.symbolImage == null) {
            return null;
        }

        if (this.symbolBmp == null) {
            this.symbolBmp = BitmapFactory.decodeByteArray(symbolImage, 0, symbolImage.length);
        }

        return this.symbolBmp;
    }

    public String getSymbol() {
        if (this.symbolImage != null) {
            return "";
        }

        return currencyMetadata.getSymbol();
    }

    public byte[] getSymbolBytes() {
        return symbolImage;
    }

    public boolean hasRate() {
        return this.rate != null;
    }

    public boolean hasAmount() {
        return this.amount != null;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Computes this amount as from.amount × (this.rate / from.rate) at DECIMAL128. Example: 100 at
     * rate 0.8 into a currency at 1.2 gives 100 × 1.5 = 150. A from amount equal to ZERO gives
     * ZERO even without rates; otherwise a missing rate gives null. from.amount must be non-null.
     */
    public void setAmount(CurrencyData from) {
        if (from.amount.equals(BigDecimal.ZERO)) {
            this.amount = BigDecimal.ZERO;
        } else {
            this.amount = this.rate != null && from.rate != null ? from.amount.multiply(this.rate.divide(from.rate,
                    MathContext.DECIMAL128)) : null;
        }
    }

    public void setFlag(byte[] flag) {
        this.flag = flag;
    }

    public void setRate(Rate rate) {
        this.rate = new BigDecimal(rate.h());
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public void setSymbolImage(byte[] symbol) {
        this.symbolImage = symbol;
    }

    public CurrencyInfo getInfo() {
        return info;
    }

    public void setInfo(CurrencyInfo info) {
        this.info = info;
    }

    /**
     * Replaces any existing metadata with one built from info, which must be non-null; the name
     * map holds a single entry under the key from AppUtils.b().
     */
    public void migrateInfoIntoMetadata() {
        currencyMetadata = new CurrencyMetadata();
        currencyMetadata.setCurrencyCode(this.info.h());

        Map<String, String> currencyNameMap = new HashMap<String, String>();
        currencyNameMap.put(AppUtils.b(), this.info.l());
        currencyMetadata.setCurrencyName(currencyNameMap);

        currencyMetadata.setSymbol(this.info.o());
        currencyMetadata.setDecimals(this.info.r());
    }
}
