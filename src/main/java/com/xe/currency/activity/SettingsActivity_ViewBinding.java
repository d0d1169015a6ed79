/*
 * Fills SettingsActivity's fields from the view tree in one constructor pass. Each view is looked
 * up by id in source, cast to its field type and stored. Checked-change and debounced click
 * listeners are then attached that forward straight to target methods, and colors and strings are
 * read from resources last. A missing id or a view of the wrong type stops binding with an
 * exception, and the binding keeps no reference to target or source.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

/**
 * Binds SettingsActivity's views, its switch and click handlers, two colors and the dialog option
 * texts. The switch listeners are attached here, before bindSettings, so its setChecked calls reach
 * the handlers too.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The layout that source belongs to must already be inflated; every lookup below is required, so
   * no field is left null when the constructor returns.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    // Reused for each view that also gets a listener; it is reassigned right before its listener
    // is set, so each listener lands on the view just looked up.
    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent, so a layout lacking any of these ids fails here rather than later.
    view = Utils.findRequiredView(source, R.id.update_switch, "field 'updateSwitch' and method 'onUpdatedSwitchChecked'");
    // castView throws if the view is not a Switch; the listener below then treats the same view as
    // its CompoundButton superclass.
    target.updateSwitch = Utils.castView(view, R.id.update_switch, "field 'updateSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Fires for taps and for setChecked calls alike, and passes only the new state on;
      // buttonView is dropped.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onUpdatedSwitchChecked(isChecked);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; these seek bars and texts
    // get no listener in this class.
    target.decimalSeek = Utils.findRequiredViewAsType(source, R.id.decimal_seek, "field 'decimalSeek'", SeekBar.class);
    target.decimalText = Utils.findRequiredViewAsType(source, R.id.decimal_text, "field 'decimalText'", TextView.class);
    // Looked up only to receive clicks; no field keeps this view.
    view = Utils.findRequiredView(source, R.id.conversion_details, "method 'onConversionDetailsClicked'");
    // After one debounced click, further clicks on any DebouncingOnClickListener are ignored until
    // a reset posted to the main thread runs, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view passed to doClick is not forwarded.
        target.onConversionDetailsClicked();
      }
    });
    target.conversionDetailsDescription = Utils.findRequiredViewAsType(source, R.id.conversion_details_description, "field 'conversionDetailsDescription'", TextView.class);
    // Kept as a plain View, so any view type at this id is accepted.
    target.locationSeparator = Utils.findRequiredView(source, R.id.location_separator, "field 'locationSeparator'");
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
    // Same pattern as the update switch: store the Switch, then forward its checked state.
    view = Utils.findRequiredView(source, R.id.location_switch, "field 'locationSwitch' and method 'onLocationSwitchChecked'");
    target.locationSwitch = Utils.castView(view, R.id.location_switch, "field 'locationSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onLocationSwitchChecked(isChecked);
      }
    });
    // Each remaining switch follows the same find, cast and listen order.
    view = Utils.findRequiredView(source, R.id.tracking_switch, "field 'trackingSwitch' and method 'onTrackingSwitchChecked'");
    target.trackingSwitch = Utils.castView(view, R.id.tracking_switch, "field 'trackingSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onTrackingSwitchChecked(isChecked);
      }
    });
    // Bound as a plain View, like locationSeparator.
    target.biometricSeparator = Utils.findRequiredView(source, R.id.biometric_separator, "field 'biometricSeparator'");
    target.biometricText = Utils.findRequiredViewAsType(source, R.id.biometric_text, "field 'biometricText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.biometric_switch, "field 'biometricSwitch' and method 'onBiometricSwitchChecked'");
    target.biometricSwitch = Utils.castView(view, R.id.biometric_switch, "field 'biometricSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBiometricSwitchChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pin_to_top_switch, "field 'pinToTopSwitch' and method 'onPinToTopSwitchChecked'");
    target.pinToTopSwitch = Utils.castView(view, R.id.pin_to_top_switch, "field 'pinToTopSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPinToTopSwitchChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_switch, "field 'notificationsSwitch' and method 'onNotificationSwitchChecked'");
    target.notificationsSwitch = Utils.castView(view, R.id.notifications_switch, "field 'notificationsSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onNotificationSwitchChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_currency_switch, "field 'resetCurrencySwitch' and method 'onResetCurrencySwitchChecked'");
    target.resetCurrencySwitch = Utils.castView(view, R.id.reset_currency_switch, "field 'resetCurrencySwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onResetCurrencySwitchChecked(isChecked);
      }
    });
    target.resetCurrencyDescription = Utils.findRequiredViewAsType(source, R.id.reset_currency_desc, "field 'resetCurrencyDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shake_reset_switch, "field 'shakeResetSwitch' and method 'onShakeResetSwitchChecked'");
    target.shakeResetSwitch = Utils.castView(view, R.id.shake_reset_switch, "field 'shakeResetSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onShakeResetSwitchChecked(isChecked);
      }
    });
    target.shakeResetDescription = Utils.findRequiredViewAsType(source, R.id.shake_reset_desc, "field 'shakeResetDescription'", TextView.class);
    target.shakeResetSensitivityText = Utils.findRequiredViewAsType(source, R.id.shake_reset_sensitivity, "field 'shakeResetSensitivityText'", TextView.class);
    target.shakeResetSensitivitySeek = Utils.findRequiredViewAsType(source, R.id.shake_reset_sensitivity_seek, "field 'shakeResetSensitivitySeek'", SeekBar.class);
    // The widget seek bars and sample views are stored without listeners.
    target.widgetFontSeek = Utils.findRequiredViewAsType(source, R.id.widget_font_size_seek, "field 'widgetFontSeek'", SeekBar.class);
    target.widgetFontSampleText = Utils.findRequiredViewAsType(source, R.id.widget_font_size_sample_text, "field 'widgetFontSampleText'", TextView.class);
    target.widgetFlagSeek = Utils.findRequiredViewAsType(source, R.id.widget_flag_size_seek, "field 'widgetFlagSeek'", SeekBar.class);
    target.widgetFlagSampleImage = Utils.findRequiredViewAsType(source, R.id.widget_flag_size_sample_image, "field 'widgetFlagSampleImage'", ImageView.class);
    target.widgetOpacitySeek = Utils.findRequiredViewAsType(source, R.id.widget_opacity_seek, "field 'widgetOpacitySeek'", SeekBar.class);
    // A group view acts as the click target for the display option; only the description text
    // below is stored.
    view = Utils.findRequiredView(source, R.id.widget_display_base_group, "method 'onWidgetDisplayOptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetDisplayOptionClicked();
      }
    });
    target.widgetDisplayOptionDescription = Utils.findRequiredViewAsType(source, R.id.widget_display_option_description, "field 'widgetDisplayOptionDescription'", TextView.class);
    // Same for the background option: the group takes the click, and the description is kept as a
    // field.
    view = Utils.findRequiredView(source, R.id.widget_background_group, "method 'onWidgetBackgroundOptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetBackgroundOptionClicked();
      }
    });
    target.widgetBackgroundOptionDescription = Utils.findRequiredViewAsType(source, R.id.widget_background_description, "field 'widgetBackgroundOptionDescription'", TextView.class);
    // Colors and strings are read once, at bind time.
    Context context = source.getContext();
    // Colors and strings come from the source view's context, so they follow that context's
    // configuration, such as its locale and theme.
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color with the context's theme on API 23 and up and
    // falls back to Resources.getColor below that.
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    target.colorGray = ContextCompat.getColor(context, R.color.gray);
    // Cached as plain Strings: a later resource change is not seen by these fields until the
    // activity is bound again.
    target.converterDetailsNoneString = res.getString(R.string.converter_details_none);
    target.converterDetailsUnitConversionString = res.getString(R.string.converter_details_unit_conversion);
    target.converterDetailsUnitInverseString = res.getString(R.string.converter_details_unit_inverse);
    target.converterDetailsInverseConversionString = res.getString(R.string.converter_details_inverse_conversion);
    // Three widget display labels, then two background labels below.
    target.widgetShowFlagCodeString = res.getString(R.string.widget_show_flag_code);
    target.widgetShowFlagString = res.getString(R.string.widget_show_flag);
    target.widgetShowCurrencyCodeString = res.getString(R.string.widget_show_currency_code);
    target.widgetDarkBackgroundString = res.getString(R.string.widget_dark_background);
    target.widgetLightBackgroundString = res.getString(R.string.widget_light_background);
  }

  /**
   * The binding holds no fields, so there is nothing to clear here; the target's view fields and
   * listeners stay as set.
   */
  @Override
  public void unbind() {
  }
}
