/*
 * Connects a CurrencyCompareBottomSheet to its inflated layout with ButterKnife helpers. The
 * constructor finds each required view under the source view by ID, casts it and stores it in a
 * field of the target. It also attaches click listeners that forward to the sheet's handler
 * methods, and it reads a color, two dimensions and several strings from the source view's
 * resources. All of this happens once in the constructor. unbind does nothing, so the target keeps
 * every view reference and listener afterwards.
 */
package com.xe.currency.utils.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.xe.currencypro.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CurrencyCompareBottomSheet_ViewBinding implements Unbinder {
  /**
   * source must be the root that contains every ID below; if an ID is missing or its view has the
   * wrong type, the Utils lookup throws, and the message names the field or method given in the
   * description string.
   */
  public CurrencyCompareBottomSheet_ViewBinding(final CurrencyCompareBottomSheet target, View source) {
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.calculationsHidden = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.calculations_hidden, "field 'calculationsHidden'", Group.class);
    target.calculationsExpanded = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.calculations_expanded, "field 'calculationsExpanded'", Group.class);
    target.trcUpdateTime = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_update_time, "field 'trcUpdateTime'", TextView.class);
    target.trcWarningLayout = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_warning_layout, "field 'trcWarningLayout'", ConstraintLayout.class);
    target.trcContent = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_content, "field 'trcContent'", ConstraintLayout.class);
    target.trcError = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_error, "field 'trcError'", TextView.class);
    target.trcWarning = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_warning, "field 'trcWarning'", TextView.class);
    target.rateNum = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.rate_num, "field 'rateNum'", TextView.class);
    target.costNum = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.cost_num, "field 'costNum'", TextView.class);
    // haveItem and wantItem are stored as plain View objects, so no type check is made on them.
    target.haveItem = Utils.findRequiredView(source, com.xe.currencypro.R.id.have_item, "field 'haveItem'");
    target.wantItem = Utils.findRequiredView(source, com.xe.currencypro.R.id.want_item, "field 'wantItem'");
    // One local is reused for each view that needs both a field and a click listener: the view is
    // found once, cast into the field, and then gets the listener.
    View view;
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.view_calculation_text, "field 'viewCalculationText' and method 'onOpenClick'");
    target.viewCalculationText = Utils.castView(view, com.xe.currencypro.R.id.view_calculation_text, "field 'viewCalculationText'", TextView.class);
    // DebouncingOnClickListener filters out taps that come in quick succession, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClick();
      }
    });
    // This is the counterpart of the view-calculation text: it calls onCloseClick, just as that
    // one calls onOpenClick.
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.hide_calculation_text, "field 'hideCalculationText' and method 'onCloseClick'");
    target.hideCalculationText = Utils.castView(view, com.xe.currencypro.R.id.hide_calculation_text, "field 'hideCalculationText'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.trcCalculation = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.calculations_content, "field 'trcCalculation'", Group.class);
    target.trcBottom = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_bottom_content, "field 'trcBottom'", ConstraintLayout.class);
    target.trcCalculationRates = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_calculation_content_rates, "field 'trcCalculationRates'", ConstraintLayout.class);
    target.trcCalculationTransaction = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_calculation_content_transaction, "field 'trcCalculationTransaction'", ConstraintLayout.class);
    target.trcCompareBottom = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.compare_bottom_sheet, "field 'trcCompareBottom'", ConstraintLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.nested_bottom_sheet_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.trcProgressbar = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.trc_progressbar, "field 'trcProgressbar'", ConstraintLayout.class);
    // The expand arrow calls the same onOpenClick as the view-calculation text, so tapping either
    // one opens the calculations.
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.expand_calculations, "field 'expandCalculations' and method 'onOpenClick'");
    target.expandCalculations = Utils.castView(view, com.xe.currencypro.R.id.expand_calculations, "field 'expandCalculations'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClick();
      }
    });
    // The hide arrow is paired with the hide text; both call onCloseClick.
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.hide_calculations, "field 'hideCalculations' and method 'onCloseClick'");
    target.hideCalculations = Utils.castView(view, com.xe.currencypro.R.id.hide_calculations, "field 'hideCalculations'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.liveMarketRateText = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.live_market_rate_text, "field 'liveMarketRateText'", TextView.class);
    target.hideViewConstraintLayout = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.hide_view_layout, "field 'hideViewConstraintLayout'", ConstraintLayout.class);
    target.verticalLine = Utils.findRequiredView(source, com.xe.currencypro.R.id.vertical_line, "field 'verticalLine'");
    // From here on, the option views are looked up only to attach listeners, and no field keeps a
    // reference to them.
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.rate_alert_option, "method 'onRateAlertClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateAlertClick();
      }
    });
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.chart_option, "method 'onChartsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChartsClick();
      }
    });
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.compare_option, "method 'onCompareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompareClick();
      }
    });
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.get_start, "method 'onSendMoneyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMoneyClick();
      }
    });
    // The close control of the warning banner forwards to onErrorCloseClick.
    view = Utils.findRequiredView(source, com.xe.currencypro.R.id.trc_warning_close, "method 'onErrorCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorCloseClick();
      }
    });
    // Resources come from the source view's context, so they match that view's theme and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the color in a way that works across API levels.
    target.colorBlack = ContextCompat.getColor(context, com.xe.currencypro.R.color.black);
    // getDimensionPixelSize rounds to a whole pixel, while getDimension on the next line keeps the
    // fraction; for example, a dimension of 40.5 px gives 41 here but 40.5 there.
    target.bottomSheetFlagSize = res.getDimensionPixelSize(com.xe.currencypro.R.dimen.bottom_sheet_flag_size);
    target.flagWidth = res.getDimension(com.xe.currencypro.R.dimen.flag_large_width);
    // The strings are stored exactly as they appear in the resources, and the sheet formats them
    // where it uses them.
    target.updatedTimestampString = res.getString(com.xe.currencypro.R.string.trc_updated_timestamp);
    target.decimalAmountString = res.getString(com.xe.currencypro.R.string.trc_amount_decimal);
    target.currencyTitle = res.getString(com.xe.currencypro.R.string.bottom_sheet_currency_title);
    target.makeBaseCurrencyString = res.getString(com.xe.currencypro.R.string.make_base_currency);
    target.generalNetworkMessage = res.getString(com.xe.currencypro.R.string.trc_network_error_message);
  }

  /**
   * Nothing is cleared here, so the view fields and listeners stay in place after unbind.
   */
  @Override
  public void unbind() {}
}
