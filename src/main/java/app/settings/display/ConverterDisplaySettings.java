/*
 * Plain mutable holder of display booleans, ints and two enum options, with a getter and a setter
 * for every field. A second group of accessors at the end gives other names to the same fields and
 * adds no storage of its own. A widget opacity and a text colour, for example, are one value, and
 * writing through either name changes what the other returns. The constructor sets nothing, so
 * until a setter runs every boolean is false, every int is 0 and both enums are null.
 */
package app.settings.display;

import com.xe.shared.utils.enums.ConverterDetailOptions;
import com.xe.shared.utils.enums.WidgetCodeFlagDisplayOption;

public class ConverterDisplaySettings implements Cloneable {

    // region Fields

    private int textColor;

    /**
     * showLabel is also returned by isWidgetDarkMode, so setShowLabel(true) makes the widget read
     * as dark mode.
     */
    private boolean showLabel;
    private boolean showTime;

    private boolean showSymbol;
    private boolean showSpacing;
    private boolean showAmount;
    private boolean showName;
    private boolean showRate;
    private boolean showCurrencyCode;
    /**
     * Read by isShowFlag and also by isBiometricsEnabled, so setShowFlag(true) makes both return
     * true.
     */
    private boolean showFlag;

    /**
     * These four ints are also read, in order, as widget text size, widget flag size, shake
     * sensitivity and widget decimals.
     */
    private int fontSize;
    private int padding;
    private int maxDigits;
    private int decimalPlaces;

    /**
     * detailOptions has no second name, while flagDisplayOption is also returned by
     * getWidgetCodeFlagDisplayOption.
     */
    private ConverterDetailOptions detailOptions;
    private WidgetCodeFlagDisplayOption flagDisplayOption;

    // endregion

    // region Constructor and Default

    public ConverterDisplaySettings() {

    }

    // endregion

    // region Getters and Setters

    public ConverterDetailOptions getDetailOptions() {
        return detailOptions;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setDetailOptions(ConverterDetailOptions detailOptions) {
        this.detailOptions = detailOptions;
    }

    public void setFlagDisplayOption(WidgetCodeFlagDisplayOption flagDisplayOption) {
        this.flagDisplayOption = flagDisplayOption;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public int getDecimalPlaces() {

        return decimalPlaces;
    }

    public void setMaxDigits(int maxDigits) {
        this.maxDigits = maxDigits;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public int getMaxDigits() {
        return maxDigits;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setShowSymbol(boolean showSymbol) {
        this.showSymbol = showSymbol;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setShowSpacing(boolean showSpacing) {
        this.showSpacing = showSpacing;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    public WidgetCodeFlagDisplayOption getFlagDisplayOption() {
        return flagDisplayOption;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public int getPadding() {
        return padding;
    }

    public void setShowRate(boolean showRate) {
        this.showRate = showRate;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setShowCurrencyCode(boolean showCurrencyCode) {
        this.showCurrencyCode = showCurrencyCode;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public boolean isShowSymbol() {
        return showSymbol;
    }

    public boolean isShowSpacing() {
        return showSpacing;
    }

    public boolean isShowAmount() {
        return showAmount;
    }

    public boolean isShowName() {
        return showName;
    }

    public boolean isShowRate() {
        return showRate;
    }

    public boolean isShowCurrencyCode() {
        return showCurrencyCode;
    }

    // endregion

    // region Names used by callers (each reads or writes the field stored under the same key)

    public boolean isBiometricsEnabled() { return showFlag; }

    public boolean isUsageDataEnabled() { return showRate; }

    /**
     * The only alias that writes: calling setUsageDataAccess(false) after setShowRate(true) makes
     * both isShowRate and isUsageDataEnabled return false.
     */
    public void setUsageDataAccess(boolean usageDataAccess) { this.showRate = usageDataAccess; }

    public boolean isLocationEnabled() { return showSymbol; }

    public boolean isLiveUpdateEnabled() { return showCurrencyCode; }

    public boolean isPinToTopEnabled() { return showSpacing; }

    public boolean isNotificationsEnabled() { return showTime; }

    public boolean isShakeEnabled() { return showName; }

    /**
     * No range is enforced, so whatever setMaxDigits stored, such as 12, comes back here
     * unchanged.
     */
    public int getShakeSensitivity() { return maxDigits; }

    public WidgetCodeFlagDisplayOption getWidgetCodeFlagDisplayOption() { return flagDisplayOption; }

    public int getWidgetDecimals() { return decimalPlaces; }

    public int getWidgetTextSize() { return fontSize; }

    public int getWidgetFlagSize() { return padding; }

    public boolean isWidgetDarkMode() { return showLabel; }

    /**
     * Returns the stored textColor int as it is, so setTextColor(80) makes this return 80.
     */
    public int getWidgetOpacity() { return textColor; }

    // endregion
}
