/*
 * Keeps the converter display settings in memory, mirrored in SharedPreferences, and tells
 * observers which preference keys changed. The constructor migrates legacy prefs once and then
 * loads every value into a ConverterDisplaySettings. updateSettings swaps in a new settings
 * object, writes all of it back, sends it to the wearable and queues the keys whose values differ
 * from the previous object. Queued keys reach observers only when publishIfChanged posts them
 * through the LiveData, so several updates can be batched into one post.
 */
package com.xe.currency.providers;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.settings.display.ConverterDisplaySettings;

import com.xe.currency.services.WearableDataService;
import com.xe.shared.utils.enums.ConverterDetailOptions;
import com.xe.shared.utils.enums.WidgetCodeFlagDisplayOption;

import java.util.ArrayList;
import java.util.List;

public class SettingsProvider {
    /**
     * Observers receive each batch of changed keys here. Because postValue is used, batches posted
     * faster than the main thread dispatches them are coalesced, and only the latest list is
     * delivered.
     */
    private MutableLiveData<List<String>> settingsModifiedLiveData = new MutableLiveData<>();
    //Keys of the settings changed since the last publish
    private List<String> settingChanges = new ArrayList<>();
    private SharedPreferences sharedPreferences;

    private WearableDataService wearableDataService;
    /**
     * Filled from prefs at construction and replaced wholesale by updateSettings; getSettings
     * returns this same instance.
     */
    private ConverterDisplaySettings settings;

    public SettingsProvider(SharedPreferences sharedPreferences, WearableDataService wearableDataService) {
        this.settings = new ConverterDisplaySettings();
        this.sharedPreferences = sharedPreferences;
        this.wearableDataService = wearableDataService;
        // Migration and loading must finish before the provider is used, since getSettings returns
        // the object filled here.
        getSettingsFromSharedPrefs();
    }

    /**
     * If the current keys have not been written yet, this method moves the legacy "update" and "decimals"
     * preferences to the current keys and sets the defaults of the newer ones, then loads the settings
     * from the shared prefs.
     */

    private void getSettingsFromSharedPrefs() {
        // The absence of update_toggle marks prefs that predate the current keys; once this block
        // writes update_toggle, the check fails on every later run.
        if (!sharedPreferences.contains("update_toggle")) {
            // Any legacy update value other than "0" gives true, including the default "1" when
            // the key is unset; a stored "0" writes update_toggle false.
            boolean showCurrencyCode = !sharedPreferences.getString("update", "1").equals(String.valueOf(0));
            // The legacy decimals string is parsed, so "4" becomes decimals_seek 4 and a missing
            // value gives 2; a non-numeric string throws NumberFormatException out of the
            // constructor. apply updates the in-memory prefs at once, so the load that follows
            // already sees these values.
            sharedPreferences.edit()
                    .putInt("decimals_seek", Integer.valueOf(sharedPreferences.getString("decimals", "2")))
                    .putBoolean("update_toggle", showCurrencyCode)
                    .putBoolean("gdpr_tracking", true)
                    .putBoolean("notifications_enabled", true)
                    .putBoolean("Pin To Top", sharedPreferences.getBoolean("Pin To Top", true))
                    .apply();
        }
        // Runs on every construction, whether or not a migration happened.
        transferSettingSharedPrefs();
    }

    /**
     * Compares each watched field of the previous settings with the current ones and appends the
     * matching pref key to settingChanges; nothing is posted here. A key is appended again if the
     * same field changes in two updates before a publish.
     */
    private void publishSettingsChanges(ConverterDisplaySettings prevSettings) {
        ConverterDisplaySettings currentSettings = this.settings;

        if (prevSettings.getDecimalPlaces() != currentSettings.getDecimalPlaces()) {
            settingChanges.add("decimals_seek");
        }
        if (prevSettings.isShowCurrencyCode() != currentSettings.isShowCurrencyCode()) {
            settingChanges.add("update_toggle");
        }
        if (prevSettings.isShowTime() != currentSettings.isShowTime()) {
            settingChanges.add("notifications_enabled");
        }
        if (prevSettings.isShowSpacing() != currentSettings.isShowSpacing()) {
            settingChanges.add("Pin To Top");
        }
        if (prevSettings.isShowName() != currentSettings.isShowName()) {
            settingChanges.add("shake_reset");
        }
        if (prevSettings.getMaxDigits() != currentSettings.getMaxDigits()) {
            settingChanges.add("shakeSensitivity");
        }
        // Identity comparison is equality for enum constants.
        if(prevSettings.getDetailOptions() != currentSettings.getDetailOptions()) {
            settingChanges.add("conversionDetails");
        }
        // Any one of these five widget values differing queues the single key
        // widget_settings_updated; for example, a font size change from 4 to 5 alone is enough.
        if (prevSettings.getFontSize() != currentSettings.getFontSize()
                || prevSettings.getFlagDisplayOption() != currentSettings.getFlagDisplayOption()
                || prevSettings.getPadding() != currentSettings.getPadding()
                || prevSettings.isShowLabel() != currentSettings.isShowLabel()
                || prevSettings.getTextColor() != currentSettings.getTextColor()) {

            settingChanges.add("widget_settings_updated");
        }
        if (prevSettings.isShowRate() != currentSettings.isShowRate()) {
            settingChanges.add("gdpr_tracking");
        }
        if (prevSettings.isShowFlag() != currentSettings.isShowFlag()) {
            settingChanges.add("biometrics");
        }
    }

    /**
     * Copies each pref into the settings object, using the default shown when a key is absent; a
     * fresh install gets 2 decimal places and 450 max digits.
     */
    private void transferSettingSharedPrefs() {
        settings.setShowFlag(sharedPreferences.getBoolean("biometrics", false));
        settings.setShowRate(sharedPreferences.getBoolean("gdpr_tracking", true));
        settings.setShowSymbol(sharedPreferences.getBoolean("location", false));
        settings.setShowCurrencyCode(sharedPreferences.getBoolean("update_toggle", true));
        settings.setShowSpacing(sharedPreferences.getBoolean("Pin To Top", true));
        Integer defaultDecimal = Integer.valueOf("2");
        settings.setDecimalPlaces(sharedPreferences.getInt("decimals_seek", defaultDecimal));
        settings.setShowTime(sharedPreferences.getBoolean("notifications_enabled", true));
        settings.setShowAmount(sharedPreferences.getBoolean("reset base", false));
        settings.setShowName(sharedPreferences.getBoolean("shake_reset", false));
        settings.setMaxDigits(sharedPreferences.getInt("shakeSensitivity", 450));
        // The stored int indexes values(), so it must lie in 0..length-1 or
        // ArrayIndexOutOfBoundsException is thrown. What updateSettingsToSharedPrefs writes
        // through getId reads back as the same constant only while getId equals the constant's
        // ordinal.
        settings.setDetailOptions(ConverterDetailOptions.values()[sharedPreferences.getInt("conversionDetails",
                ConverterDetailOptions.CONVERSION_DETAILS_UNIT_INVERSE.getId())]);
        // The same index rule applies to the widget flag option.
        settings.setFlagDisplayOption(WidgetCodeFlagDisplayOption.values()[sharedPreferences.getInt("widget_code_flag_option",
                WidgetCodeFlagDisplayOption.WIDGET_SHOW_BOTH_FLAG_CODE.getId())]);
        settings.setFontSize(sharedPreferences.getInt("widget_font_size", 4));
        settings.setPadding(sharedPreferences.getInt("widget_flag_size", 4));
        settings.setShowLabel(sharedPreferences.getBoolean("widget_background_color", true));
        settings.setTextColor(sharedPreferences.getInt("widget_background_opacity", 217));
    }

    /**
     * Writes every field back under the same keys transferSettingSharedPrefs reads, so a later
     * reload reproduces this object. apply makes the values visible in memory at once and persists
     * them asynchronously.
     */
    private void updateSettingsToSharedPrefs() {
        sharedPreferences.edit()
                .putBoolean("location", settings.isShowSymbol())
                .putBoolean("update_toggle", settings.isShowCurrencyCode())
                .putInt("decimals_seek", settings.getDecimalPlaces())
                .putBoolean("gdpr_tracking", settings.isShowRate())
                .putBoolean("biometrics", settings.isShowFlag())
                .putBoolean("Pin To Top", settings.isShowSpacing())
                .putBoolean("reset base", settings.isShowAmount())
                .putBoolean("shake_reset", settings.isShowName())
                .putBoolean("notifications_enabled", settings.isShowTime())
                .putInt("shakeSensitivity", settings.getMaxDigits())
                .putInt("conversionDetails", settings.getDetailOptions().getId())
                .putInt("widget_code_flag_option", settings.getFlagDisplayOption().getId())
                .putInt("widget_font_size", settings.getFontSize())
                .putInt("widget_flag_size", settings.getPadding())
                .putBoolean("widget_background_color", settings.isShowLabel())
                .putInt("widget_background_opacity", settings.getTextColor())
                .apply();
    }

    /**
     * Returns the live instance, not a copy. If a caller mutates it and passes it back to
     * updateSettings, previous and new are the same object, and no keys are queued.
     */
    public ConverterDisplaySettings getSettings() {
        return this.settings;
    }

    public MutableLiveData<List<String>> getSettingsChanged() {
        return settingsModifiedLiveData;
    }

    /**
     * An empty queue posts nothing, so observers never receive an empty list.
     */
    public void publishIfChanged() {
        // Publishes a copy of the queued setting keys and clears the queue.
        if (settingChanges.size() != 0) {
            // The copy lets the queue be cleared without emptying the list that observers read
            // later on the main thread.
            List<String> settingUpdates = new ArrayList<>(settingChanges);
            settingsModifiedLiveData.postValue(settingUpdates);
            settingChanges.clear();
        }
    }

    /**
     * The old reference is captured before it is replaced so the diff can run. The new object is
     * persisted and sent to the watch, and only then compared. Changes are only queued here;
     * publishIfChanged must be called to notify observers.
     */
    public void updateSettings(ConverterDisplaySettings newSettings) {
        ConverterDisplaySettings prevSettings = this.settings;
        this.settings = newSettings;
        updateSettingsToSharedPrefs();
        wearableDataService.sendSettings(newSettings);
        publishSettingsChanges(prevSettings);
    }
}
