/*
 * Edits a working ConverterDisplaySettings object through switches, seek bars and choice dialogs,
 * and saves it when the screen pauses. onCreate injects providers and binds views, then
 * setupListeners attaches the seek-bar listener, shows or hides the location and biometric rows,
 * and calls bindSettings. bindSettings copies the stored values into the working object and loads
 * them into the controls. Each handler writes one field and refreshes its label. onPause passes
 * the object to settingsProvider, publishes if changed and refreshes the small widgets. Control
 * names and field names often differ: the location switch, for instance, sets showSymbol.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.settings.display.ConverterDisplaySettings;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.support.CookieSession;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.GeneralUtils;
import com.xe.shared.utils.enums.ConverterDetailOptions;
import com.xe.shared.utils.enums.WidgetCodeFlagDisplayOption;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    View biometricSeparator;
    Switch biometricSwitch;
    TextView biometricText;
    int colorBlack;
    int colorGray;
    TextView conversionDetailsDescription;
    String converterDetailsInverseConversionString;
    String converterDetailsNoneString;
    String converterDetailsUnitConversionString;
    String converterDetailsUnitInverseString;
    SeekBar decimalSeek;
    TextView decimalText;

    View locationSeparator;
    Switch locationSwitch;
    TextView locationText;
    Switch notificationsSwitch;
    Switch pinToTopSwitch;
    TextView resetCurrencyDescription;
    Switch resetCurrencySwitch;
    TextView shakeResetDescription;
    SeekBar shakeResetSensitivitySeek;
    TextView shakeResetSensitivityText;
    Switch shakeResetSwitch;
    Switch trackingSwitch;
    Switch updateSwitch;
    TextView widgetBackgroundOptionDescription;
    String widgetDarkBackgroundString;
    TextView widgetDisplayOptionDescription;
    ImageView widgetFlagSampleImage;
    SeekBar widgetFlagSeek;
    TextView widgetFontSampleText;
    SeekBar widgetFontSeek;
    String widgetLightBackgroundString;
    SeekBar widgetOpacitySeek;
    String widgetShowCurrencyCodeString;
    String widgetShowFlagCodeString;
    String widgetShowFlagString;

    /**
     * The activity's own instance, separate from the one getSettings returns. Edits collect here,
     * and the same instance goes to updateSettings on every pause.
     */
    private ConverterDisplaySettings settings = new ConverterDisplaySettings();

    SharedPreferences widgetPreferences;
    CookieSession eventLogger;

    SettingsProvider settingsProvider;
    MetadataProvider metadataProvider;
    CurrencyListProvider currencyListProvider;
    AnalyticsProvider analyticsProvider;
    SharedPreferences appPreferences;
    AuthProvider authProvider;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        setRequestedOrientation(UiUtils.getScreenOrientation(this));
        ((XeApplication) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);
        setupListeners();
    }

    private void setupListeners() {
        analyticsProvider.trackView("Settings", null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        decimalSeek.setOnSeekBarChangeListener(this);
        shakeResetSensitivitySeek.setOnSeekBarChangeListener(this);
        // The default SeekBar maximum is 100, and setProgress clamps to the maximum, so this must
        // be set before bindSettings loads the stored value. The bar holds 800 minus maxDigits:
        // progress 0 stores 800, and progress 675 stores 125.
        shakeResetSensitivitySeek.setMax(675);
        widgetFontSeek.setOnSeekBarChangeListener(this);
        widgetFlagSeek.setOnSeekBarChangeListener(this);
        widgetOpacitySeek.setOnSeekBarChangeListener(this);
        // The location row shows only when GeneralUtils reports an OS below Marshmallow. The
        // biometric row shows only with premium access.
        setLocationVisible(GeneralUtils.isBelowMarshmallow());
        setBiometricVisible(UiUtils.hasPremiumAccess((Context) this));
        bindSettings();
    }

    private void setLocationVisible(boolean z) {
        int i = 0;
        // The label, switch and separator share one visibility: 0 (VISIBLE) when z is true, 8
        // (GONE) otherwise.
        int i2 = z ? 0 : 8;
        locationText.setVisibility(i2);
        locationSwitch.setVisibility(i2);
        View view = locationSeparator;
        if (!z) {
            i = 8;
        }
        view.setVisibility(i);
    }

    private void setBiometricVisible(boolean z) {
        int i = 0;
        int i2 = z ? 0 : 8;
        biometricText.setVisibility(i2);
        biometricSwitch.setVisibility(i2);
        View view = biometricSeparator;
        if (!z) {
            i = 8;
        }
        view.setVisibility(i);
    }

    private void bindSettings() {
        ConverterDisplaySettings toRestore = settingsProvider.getSettings();

        // Copies each field into the working object, so edits made on this screen never change
        // toRestore.
        settings.setShowCurrencyCode(toRestore.isShowCurrencyCode());
        settings.setDecimalPlaces(toRestore.getDecimalPlaces());
        settings.setShowSymbol(toRestore.isShowSymbol());
        settings.setShowRate(toRestore.isShowRate());
        settings.setShowFlag(toRestore.isShowFlag());
        settings.setShowSpacing(toRestore.isShowSpacing());
        settings.setShowAmount(toRestore.isShowAmount());
        settings.setShowTime(toRestore.isShowTime());
        settings.setShowName(toRestore.isShowName());
        settings.setMaxDigits(toRestore.getMaxDigits());
        settings.setDetailOptions(toRestore.getDetailOptions());
        settings.setFontSize(toRestore.getFontSize());
        settings.setFlagDisplayOption(toRestore.getFlagDisplayOption());
        settings.setPadding(toRestore.getPadding());
        settings.setShowLabel(toRestore.isShowLabel());
        settings.setTextColor(toRestore.getTextColor());

        // Control-to-field mapping: update→showCurrencyCode, location→showSymbol,
        // tracking→showRate, biometric→showFlag, pin to top→showSpacing, notifications→showTime,
        // reset currency→showAmount, shake reset→showName.
        updateSwitch.setChecked(settings.isShowCurrencyCode());
        // The decimal bar is offset by 2: four decimal places gives progress 2, and
        // onProgressChanged adds the 2 back.
        decimalSeek.setProgress(settings.getDecimalPlaces() - 2);
        locationSwitch.setChecked(settings.isShowSymbol());
        trackingSwitch.setChecked(settings.isShowRate());
        biometricSwitch.setChecked(settings.isShowFlag());
        pinToTopSwitch.setChecked(settings.isShowSpacing());
        notificationsSwitch.setChecked(settings.isShowTime());
        resetCurrencySwitch.setChecked(settings.isShowAmount());
        shakeResetSwitch.setChecked(settings.isShowName());
        // Inverse of the mapping in onProgressChanged: a stored maxDigits of 700 gives progress
        // 100.
        shakeResetSensitivitySeek.setProgress(800 - settings.getMaxDigits());
        // updateConversionDetails resolves this id through values()[id], so the id must equal the
        // enum ordinal.
        updateConversionDetails(settings.getDetailOptions().getId());
        widgetFontSeek.setProgress(settings.getFontSize());
        updateWidgetFontSize(settings.getFontSize());
        widgetFlagSeek.setProgress(settings.getPadding());
        updateWidgetFlagSample(settings.getPadding());
        // setProgress on a listened bar calls onProgressChanged when the value changes, which
        // writes the same value back into settings.
        widgetOpacitySeek.setProgress(settings.getTextColor());
        updateWidgetDisplayOption(settings.getFlagDisplayOption().getId());
        // true means the dark background, matching index 0 in the background dialog.
        updateWidgetBackgroundOption(settings.isShowLabel());
        updateResetCurrencyDescription(settings.isShowAmount());
        updateShakeResetViews(settings.isShowName());
        updateDecimalText(settings.getDecimalPlaces());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        settingsProvider.updateSettings(settings);
        // updateSettings must come first, so publishIfChanged compares against the values edited
        // here.
        settingsProvider.publishIfChanged();

        UiUtils.updateSmallWidgets(this, false);
    }

    public void onConversionDetailsClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The chosen index goes through ConverterDetailOptions.values()[i], so the order of these
        // four strings must match the enum's declaration order.
        builder.setSingleChoiceItems(new String[]{converterDetailsNoneString, converterDetailsUnitConversionString, converterDetailsUnitInverseString, converterDetailsInverseConversionString}, settings.getDetailOptions().getId(), (dialogInterface, i) -> {
            updateConversionDetails(i);
            dialogInterface.dismiss();
        });
        builder.show();
    }

    public void onWidgetDisplayOptionClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // As with conversion details, the order of these three strings must match
        // WidgetCodeFlagDisplayOption's declaration order.
        builder.setSingleChoiceItems(new String[]{widgetShowFlagCodeString, widgetShowFlagString, widgetShowCurrencyCodeString}, settings.getFlagDisplayOption().getId(), (dialogInterface, i) -> {
            updateWidgetDisplayOption(i);
            dialogInterface.dismiss();
        });
        builder.show();
    }

    public void onWidgetBackgroundOptionClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Index 0 is the dark background (showLabel true) and index 1 the light one. The
        // pre-checked item follows the current showLabel.
        builder.setSingleChoiceItems(new String[]{widgetDarkBackgroundString, widgetLightBackgroundString}, !settings.isShowLabel() ? 1 : 0, (dialogInterface, i) -> {
            updateWidgetBackgroundOption(i == 0);
            dialogInterface.dismiss();
        });
        builder.show();
    }

    private void updateWidgetDisplayOption(int i) {
        // i must be a valid ordinal, or values()[i] throws ArrayIndexOutOfBoundsException.
        WidgetCodeFlagDisplayOption widgetCodeFlagDisplayOption = WidgetCodeFlagDisplayOption.values()[i];
        switch (widgetCodeFlagDisplayOption) {
            case WIDGET_SHOW_BOTH_FLAG_CODE:
                widgetDisplayOptionDescription.setText(widgetShowFlagCodeString);
                widgetFlagSeek.setEnabled(true);
                break;
            case WIDGET_SHOW_FLAG_ONLY:
                widgetDisplayOptionDescription.setText(widgetShowFlagString);
                widgetFlagSeek.setEnabled(true);
                break;
            case WIDGET_SHOW_CODE_ONLY:
                widgetDisplayOptionDescription.setText(widgetShowCurrencyCodeString);
                // The flag-size bar is disabled when only the currency code is shown; the other
                // two options re-enable it.
                widgetFlagSeek.setEnabled(false);
                break;
            default:
                break;
        }
        settings.setFlagDisplayOption(widgetCodeFlagDisplayOption);
    }

    private void updateWidgetBackgroundOption(boolean z) {
        settings.setShowLabel(z);
        widgetBackgroundOptionDescription.setText(z ? widgetDarkBackgroundString : widgetLightBackgroundString);
    }

    public void onUpdatedSwitchChecked(boolean z) {
        settings.setShowCurrencyCode(z);
    }

    public void onLocationSwitchChecked(boolean z) {
        settings.setShowSymbol(z);
    }

    public void onTrackingSwitchChecked(boolean z) {
        settings.setShowRate(z);
        // Besides the setting, this writes a usageDataAccess cookie, "1" when on and "0" when off.
        eventLogger.replaceCookie("usageDataAccess", z ? "1" : "0");
    }

    public void onBiometricSwitchChecked(boolean z) {
        settings.setShowFlag(z);
    }

    public void onPinToTopSwitchChecked(boolean z) {
        settings.setShowSpacing(z);
    }

    public void onNotificationSwitchChecked(boolean z) {
        settings.setShowTime(z);
    }

    public void onShakeResetSwitchChecked(boolean z) {
        settings.setShowName(z);
        updateShakeResetViews(z);
    }

    public void onResetCurrencySwitchChecked(boolean z) {
        settings.setShowAmount(z);
        updateResetCurrencyDescription(z);
    }

    private void updateConversionDetails(int i) {
        ConverterDetailOptions converterDetailOptions = ConverterDetailOptions.values()[i];
        switch (converterDetailOptions) {
            case CONVERSION_DETAILS_NONE:
                conversionDetailsDescription.setText(converterDetailsNoneString);
                break;
            case CONVERSION_DETAILS_UNIT_CONVERSION:
                conversionDetailsDescription.setText(converterDetailsUnitConversionString);
                break;
            case CONVERSION_DETAILS_UNIT_INVERSE:
                conversionDetailsDescription.setText(converterDetailsUnitInverseString);
                break;
            case CONVERSION_DETAILS_INVERSE_CONVERSION:
                conversionDetailsDescription.setText(converterDetailsInverseConversionString);
                break;
        }

        settings.setDetailOptions(converterDetailOptions);
    }

    private void updateResetCurrencyDescription(boolean z) {
        resetCurrencyDescription.setText(z ? R.string.reset_base_description_on : R.string.reset_base_description_off);
    }

    private void updateShakeResetViews(boolean z) {
        shakeResetDescription.setText(z ? R.string.shake_reset_description_on : R.string.shake_reset_description_off);
        // The sensitivity label turns black and the bar enabled when shake reset is on; both turn
        // gray and disabled when it is off.
        shakeResetSensitivityText.setTextColor(z ? colorBlack : colorGray);
        shakeResetSensitivitySeek.setEnabled(z);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (settings == null) {
            bindSettings();
        } else if (seekBar.equals(decimalSeek)) {
            // Undoes the offset from bindSettings: progress 3 becomes 5 decimal places.
            i += 2;
            updateDecimalText(i);
            settings.setDecimalPlaces(i);
        } else if (seekBar.equals(shakeResetSensitivitySeek)) {
            // Progress 100 stores 800 − 100 = 700.
            settings.setMaxDigits(800 - i);
        } else if (seekBar.equals(widgetFontSeek)) {
            settings.setFontSize(i);
            updateWidgetFontSize(i);
        } else if (seekBar.equals(widgetFlagSeek)) {
            settings.setPadding(i);
            updateWidgetFlagSample(i);
        } else if (seekBar.equals(widgetOpacitySeek)) {
            settings.setTextColor(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void updateDecimalText(int i) {
        // Locale.US keeps the digits in ASCII whatever the device locale, with one space padding
        // each side.
        decimalText.setText(String.format(Locale.US, " %d ", new Object[]{Integer.valueOf(i)}));
    }

    private void updateWidgetFlagSample(int i) {
        // Draws the base currency's encoded flag, sized by calculateItemSpan from the bar value
        // and the screen density.
        widgetFlagSampleImage.setImageBitmap(BitmapUtils.createAvatarBitmap(metadataProvider.getEncodedFlags().get(currencyListProvider.getBaseCode()), UiUtils.calculateItemSpan(i, getResources().getDisplayMetrics().density)));
    }

    private void updateWidgetFontSize(int i) {
        // The sample text size comes from UiUtils.calculatePadding applied to the font bar value.
        widgetFontSampleText.setTextSize(UiUtils.calculatePadding(i));
    }
}
