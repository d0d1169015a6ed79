/*
 * Shows the currencies from a CurrencyListViewModel in a RecyclerView: one row per currency, then
 * a final footer row. The base currency gets its own row type, and every other row shows the base
 * amount converted at the ratio of the two rates. Tapping another row calls selectCurrency, which
 * makes that currency the base and carries the amount over at equal value. Tapping the base row
 * enters calculator mode, which reduces the list to a single base row until exitCalculatorMode.
 * Drag, swipe-delete and add go through the ListModifyCallbacks methods into the view model; add
 * and delete also send analytics events.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.callbacks.CurrencyListView;
import com.xe.currency.callbacks.ListModifyCallbacks;
import com.xe.currency.callbacks.PairSelectionListener;
import com.xe.currency.callbacks.TabSelectionListener;
import com.xe.currency.model.CurrencyListViewModel;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.support.CurrencyListDiffCallback;
import com.xe.currency.support.UiUtils;
import com.xe.currency.conversion.CurrencyConstants;
import com.xe.currency.conversion.CurrencyHelper;
import com.xe.currency.utils.enums.ListModifyAbility;
import com.xe.currencypro.R;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.CurrencyTextUtils;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.GeneralUtils;
import com.xe.shared.utils.enums.ConverterDetailOptions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeCurrencyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListModifyCallbacks {
    /**
     * Row view types: the footer sits at the position equal to the currency count, one row after
     * the last currency.
     */
    private static final int CURRENCY_FOOTER = 0;
    private static final int CURRENCY_ALT = 1;
    private static final int CURRENCY_BASE = 2;
    /**
     * Event names and property keys for analytics; each property value is the currency code
     * involved.
     */
    private static final String ANALYTICS_ADD_CURRENCY_EVENT = "add currency";
    private static final String ANALYTICS_PROPERTY_ADD_CURRENCY = "select from list";
    private static final String ANALYTICS_DELETE_CURRENCY_EVENT = "delete currency";
    private static final String ANALYTICS_PROPERTY_DELETE_CURRENCY = "delete button";

    private Context context;
    private TabSelectionListener listListener;
    private PairSelectionListener calculatorLauncher;
    private CurrencyListView bottomSheetLauncher;
    private CurrencyListViewModel listManager;
    private MetadataProvider metadataProvider;
    private SettingsProvider settingsProvider;
    private AnalyticsProvider analyticsProvider;
    /**
     * A snapshot of the list, used only by listObserver to tell whether a new emission is longer.
     * Binding always reads the view model's list directly.
     */
    private List<CurrencyListInfo> currencyList;
    /**
     * When non-null, the base row shows this text instead of the formatted base amount;
     * exitCalculatorMode clears it.
     */
    private String amountOverride;
    /**
     * Read only in bindBase, where it picks the cyan or white icon tint and which end of a long
     * amount gets truncated. setHighlighted does not rebind, so a change appears on the next bind.
     */
    private boolean highlighted;
    /**
     * While true, getItemCount is 1, every position reports CURRENCY_BASE, and onBindViewHolder
     * binds the base currency whatever position it is given.
     */
    private boolean calculatorActive = false;
    /**
     * Uses the configured number of decimal places; setDecimalPlaces swaps it without rebinding
     * rows.
     */
    private DecimalFormat decimalFormat;
    /**
     * Rebinds everything only when the emitted list is longer than the snapshot, for example 5
     * currencies followed by 6 after an add. Equal or shorter emissions rely on the item-level
     * notifications from isSwipeable, canMove and selectCurrency. The snapshot is then replaced
     * with the view model's list, not the emitted one.
     */
    private Observer<List<CurrencyListInfo>> listObserver = list -> {
        if (list.size() > currencyList.size()) {
            notifyDataSetChanged();
        }
        currencyList = listManager.getCurrencyListInfoList();
    };

    /**
     * Holds the footer row; onBindViewHolder has no case for its type, so it is never bound.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BaseCurrencyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindBase. setAmountText and updateDescription both read it, so bindBase must run
         * first, which is the order onBindViewHolder uses.
         */
        private CurrencyListInfo listInfo;

        ImageView currencyFlag;
        TextView currencyCode;
        TextView currencyName;
        TextView baseAmount;
        ImageView calculatorIcon;
        float flagWidth;
        String baseCurrencyDescription;
        String currencyFlagDescription;
        int colorCyan;
        int colorWhite;

        BaseCurrencyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindBase(CurrencyListInfo listInfo) {
            this.listInfo = listInfo;

            currencyFlag.setImageBitmap(BitmapUtils.createAvatarBitmap(listInfo.getEncodedFlag(), flagWidth));
            currencyCode.setText(listInfo.getCurrencyMetadata().getCurrencyCode());
            currencyName.setText(DeviceIdentityUtils.getLocalizedValue(listInfo.getCurrencyMetadata().getCurrencyName()));

            calculatorIcon.setColorFilter(highlighted ? colorCyan : colorWhite);
            currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription, currencyName.getText()));
            // With START truncation the ellipsis replaces the leading characters, so the last
            // digits of a long amount stay visible.
            baseAmount.setEllipsize(highlighted ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END);
            // In right-to-left locales the amount is aligned to START, otherwise to END.
            baseAmount.setGravity(UiUtils.isRightToLeftLocale() ? Gravity.START : Gravity.END);

            // At this point the amount view still holds the text from the previous bind;
            // setAmountText rebuilds the description once the new text is in place.
            updateDescription();
        }

        /**
         * Inserts the currency's encoded symbol as a white-tinted span, positioned using the
         * amount view's text top offset, then refreshes the spoken description so it matches the
         * new text.
         */
        void setAmountText(String amountText) {
            baseAmount.setText(CurrencyTextUtils.insertSymbolSpan(amountText, CurrencyTextUtils.createTintedSymbolSpan(context,
                    metadataProvider.getEncodedSymbols().get(listInfo.getCurrencyMetadata().getCurrencyCode()),
                    CurrencyTextUtils.getTextTopOffset(baseAmount), colorWhite)));
            updateDescription();
        }

        /**
         * Acts only when this row's layout position equals the base position. In calculator mode
         * the single row sits at position 0, so there a tap responds only when the base is the
         * first currency.
         */
        void openCalculator() {
            if (listManager.getBaseCurrencyPosition() == getLayoutPosition()) {
                // Collapsing to one row comes first; the launcher then receives the amount exactly
                // as displayed, symbol included, along with the symbol on its own.
                enterCalculatorMode();
                CurrencyListInfo listInfo = listManager.getCurrencyListInfoList().get(listManager.getBaseCurrencyPosition());
                calculatorLauncher.onPairSelected(baseAmount.getText().toString(), getCurrencySymbol(listInfo));
            }
        }

        /**
         * Fills baseCurrencyDescription with the localized name and the amount text, after the
         * symbol placeholder in that text has been resolved using the currency's metadata.
         */
        private void updateDescription() {
            String contentDescription = String.format(baseCurrencyDescription,
                    DeviceIdentityUtils.getLocalizedValue(listInfo.getCurrencyMetadata().getCurrencyName()),
                    CurrencyTextUtils.replaceSymbolPlaceholder(baseAmount.getText().toString(), metadataProvider.getCurrencyMetadataMap().get(listInfo.getCurrencyMetadata().getCurrencyCode())));
            itemView.setContentDescription(contentDescription);
        }
    }

    class CurrencyViewHolder extends RecyclerView.ViewHolder {
        private CurrencyListInfo listInfo;
        /**
         * Cleared on every bind and assigned only where both rates are present. showBottomSheet
         * passes them as they are.
         */
        private Double baseValue;
        /**
         * When set, this is the converted amount at 6 decimals, and baseValue is the base amount
         * at 6 decimals.
         */
        private Double rateValue;

        ImageView currencyFlag;
        TextView currencyCode;
        TextView currencyName;
        TextView currencyAmount;
        TextView unitConversion;
        String amountFormat;
        String currencyFlagDescription;
        String noRate;
        String rateFormat;
        String currencyListItemDescription;
        int colorBlack;
        float flagWidth;

        CurrencyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindCurrency(CurrencyListInfo listInfo) {
            this.listInfo = listInfo;
            // Clearing these stops a recycled holder from passing the previous currency's values
            // to the bottom sheet when this row has no rate.
            baseValue = null;
            rateValue = null;

            // Set the initial flag image.
            currencyFlag.setImageBitmap(BitmapUtils.createAvatarBitmap(listInfo.getEncodedFlag(), flagWidth));
            currencyCode.setText(listInfo.getCurrencyMetadata().getCurrencyCode());
            currencyName.setText(DeviceIdentityUtils.getLocalizedValue(listInfo.getCurrencyMetadata().getCurrencyName()));

            String conversionDetails = "";

            CurrencyListInfo baseItem = listManager.getCurrencyListInfoList().get(listManager.getBaseCurrencyPosition());
            // Stays "--", with empty conversion details, when either this currency or the base has
            // no rate.
            String amountText = "--";
            if (listInfo.getRate() != null && baseItem.getRate() != null) {
                // Update the amount and the conversion details
                BigDecimal conversionFactor = listInfo.getRate().divide(baseItem.getRate(), 16, GeneralUtils.getRoundingMode());
                // For codes in middleEastCurrencies whose symbol lookup returns "@", the symbol
                // follows the number; for every other case it comes first.
                if (CurrencyConstants.middleEastCurrencies.contains(listInfo.getCurrencyMetadata().getCurrencyCode()) && getCurrencySymbol(listInfo).equals("@")) {
                    amountText = listInfo.getRate() != null && baseItem.getRate() != null ?
                            String.format("%s%s", decimalFormat.format(conversionFactor.multiply(listManager.getBaseAmount())
                                    .setScale(settingsProvider.getSettings().getDecimalPlaces(), GeneralUtils.getRoundingMode())), getCurrencySymbol(listInfo)) : noRate;
                } else {
                    amountText = listInfo.getRate() != null && baseItem.getRate() != null ?
                            String.format("%s%s", getCurrencySymbol(listInfo), decimalFormat.format(conversionFactor.multiply(listManager.getBaseAmount())
                                    .setScale(settingsProvider.getSettings().getDecimalPlaces(), GeneralUtils.getRoundingMode()))) : noRate;
                }

                // Rounded to 6 places and converted to doubles only for the bottom sheet; the
                // displayed text uses the decimal-places setting instead.
                rateValue = conversionFactor.multiply(listManager.getBaseAmount()).setScale(6, GeneralUtils.getRoundingMode()).doubleValue();
                baseValue = listManager.getBaseAmount().setScale(6, GeneralUtils.getRoundingMode()).doubleValue();
                // The detail text depends on the detail-options setting and is computed only when
                // both rates exist.
                conversionDetails = CurrencyHelper.formatConversionDetails(settingsProvider.getSettings().getDetailOptions(), baseItem, listInfo,
                        listManager.getBaseAmount(), rateFormat, amountFormat, decimalFormat);
            }

            unitConversion.setText(conversionDetails);

            // Insert the encoded currency symbol into the amount text.
            currencyAmount.setText(CurrencyTextUtils.insertSymbolSpan(amountText, CurrencyTextUtils.createTintedSymbolSpan(context,
                    metadataProvider.getEncodedSymbols().get(this.listInfo.getCurrencyMetadata().getCurrencyCode()),
                    CurrencyTextUtils.getTextTopOffset(currencyAmount), colorBlack)));
            // Runs after the span is inserted, so it works on the text that already contains the
            // symbol.
            CurrencyTextUtils.applyCurrencySymbol(currencyAmount, metadataProvider.getCurrencyMetadataMap().get(this.listInfo.getCurrencyMetadata().getCurrencyCode()));
            currencyAmount.setGravity(UiUtils.isRightToLeftLocale() ? Gravity.START : Gravity.END);
            currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription, currencyName.getText()));

            // The spoken description joins the localized name, the amount with its symbol
            // placeholder resolved, and the conversion details, which may be empty.
            String contentDescription = String.format(currencyListItemDescription,
                    DeviceIdentityUtils.getLocalizedValue(listInfo.getCurrencyMetadata().getCurrencyName()),
                    CurrencyTextUtils.replaceSymbolPlaceholder(currencyAmount.getText().toString(), metadataProvider.getCurrencyMetadataMap().get(this.listInfo.getCurrencyMetadata().getCurrencyCode())),
                    conversionDetails);
            itemView.setContentDescription(contentDescription);
        }

        void makeBaseCurrency() {
            selectCurrency(listInfo.getCurrencyMetadata().getCurrencyCode());
        }

        void showBottomSheet() {
            // Either value may be null when this row had no rate at its last bind.
            bottomSheetLauncher.onCurrencyUpdated(listInfo, baseValue, rateValue);
        }
    }

    /**
     * The context must be a FragmentActivity, because it is cast as the lifecycle owner for the
     * list observer; any other context throws ClassCastException here.
     */
    public HomeCurrencyListAdapter(Context context, CurrencyListViewModel listManager, MetadataProvider metadataProvider,
                                    SettingsProvider settingsProvider, AnalyticsProvider analyticsProvider, PairSelectionListener calculatorLauncher,
                                    CurrencyListView bottomSheetLauncher, TabSelectionListener listListener) {
        this.context = context;
        this.listManager = listManager;
        this.metadataProvider = metadataProvider;
        this.calculatorLauncher = calculatorLauncher;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.bottomSheetLauncher = bottomSheetLauncher;
        // Built once from the current settings; later changes arrive only through
        // setDecimalPlaces.
        decimalFormat = GeneralUtils.getGroupedDecimalFormat(settingsProvider.getSettings().getDecimalPlaces());
        this.listListener = listListener;
        currencyList = listManager.getCurrencyListInfoList();
        listManager.getCurrencyListInfo().observe((FragmentActivity) context, listObserver);
    }

    private void enterCalculatorMode() {
        calculatorActive = true;
        // A full refresh is needed because the item count drops to 1 and every row's view type
        // changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // If you are now in calculator mode make the top cell the base currency
        if (calculatorActive) return CURRENCY_BASE;

        // The footer position is compared with getCurrencyList, while getItemCount uses
        // getCurrencyListInfoList; the two must be the same size. For example, 4 currencies with
        // the base at 1 give types ALT, BASE, ALT, ALT, FOOTER.
        if (position == listManager.getCurrencyList().size()) {
            return CURRENCY_FOOTER;
        } else if (listManager.getBaseCurrencyPosition() == position) {
            return CURRENCY_BASE;
        } else {
            return CURRENCY_ALT;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, for example 4 currencies make 5 items; calculator mode
        // always makes 1.
        return calculatorActive ? 1 : listManager.getCurrencyListInfoList().size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        switch (viewType) {
            case CURRENCY_BASE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.base_currency_home_list_item, parent, false);
                return new BaseCurrencyViewHolder(v);
            case CURRENCY_ALT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_home_list_item, parent, false);
                return new CurrencyViewHolder(v);
            case CURRENCY_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_list_header, parent, false);
                return new HeaderViewHolder(v);
            default:
                // Reached only for a type this adapter never returns.
                throw new IllegalArgumentException("Illegal view type");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (calculatorActive) {
            // Remaps the single calculator row at position 0 to the base currency's index in the
            // list.
            position = listManager.getBaseCurrencyPosition();
        }

        switch (holder.getItemViewType()) {
            case CURRENCY_BASE: {
                BaseCurrencyViewHolder baseCurrencyHolder = (BaseCurrencyViewHolder) holder;
                baseCurrencyHolder.bindBase(listManager.getCurrencyListInfoList().get(position));
                // An override set in calculator mode replaces the amount derived from the view
                // model.
                baseCurrencyHolder.setAmountText(amountOverride == null ? getDefaultAmountText() : amountOverride);
                break;
            }
            case CURRENCY_ALT: {
                CurrencyViewHolder currencyHolder = (CurrencyViewHolder) holder;
                currencyHolder.bindCurrency(listManager.getCurrencyListInfoList().get(position));
                break;
            }
        }
    }

    private String getCurrencySymbol(CurrencyListInfo listInfo) {
        // Looks up the encoded symbol for the currency's metadata; the result is compared with "@"
        // to decide where the symbol goes.
        return CurrencyTextUtils.getSymbolOrPlaceholder(metadataProvider.getEncodedSymbols(), listInfo.getCurrencyMetadata());
    }

    /**
     * Rounds the base amount to the configured decimals, formats it with the grouped format, and
     * places the symbol after it for listed codes whose symbol is "@", or before it in every other
     * case.
     */
    private String getDefaultAmountText() {
        CurrencyListInfo currencyListInfo = listManager.getCurrencyListInfoList().get(listManager.getBaseCurrencyPosition());
        return CurrencyConstants.middleEastCurrencies.contains(currencyListInfo.getCurrencyMetadata().getCurrencyCode()) && getCurrencySymbol(currencyListInfo).equals("@") ?
                String.format("%s%s", decimalFormat.format(GeneralUtils.roundDecimal(listManager.getBaseAmount(), settingsProvider.getSettings().getDecimalPlaces())), getCurrencySymbol(currencyListInfo)) :
                String.format("%s%s", getCurrencySymbol(currencyListInfo), decimalFormat.format(GeneralUtils.roundDecimal(listManager.getBaseAmount(), settingsProvider.getSettings().getDecimalPlaces())));
    }

    public void selectCurrency(String currencyCode) {
        int position = listManager.getCurrencyPosition(currencyCode);
        int baseCurrencyPosition = listManager.getBaseCurrencyPosition();
        // Copied before any swap so that DiffUtil can compare the old order with the new one.
        List<CurrencyListInfo> oldList = new ArrayList<>(listManager.getCurrencyListInfoList());
        // Despite the names, selectedCurrency is the outgoing base and baseCurrency is the tapped
        // row. Both are captured before the swap, so they stay correct afterwards.
        CurrencyListInfo selectedCurrency = listManager.getCurrencyListInfoList().get(baseCurrencyPosition);

        CurrencyListInfo baseCurrency = listManager.getCurrencyListInfoList().get(position);

        if (settingsProvider.getSettings().isShowSpacing()) {
            // With spacing shown, the tapped currency and the old base swap places, and the bottom
            // sheet is hidden.
            listManager.swapCurrencies(baseCurrencyPosition, position);
            bottomSheetLauncher.onHide();
        }

        listManager.setBaseCode(currencyCode);

        // This carries the old amount over at equal value: new amount = old amount × new rate ÷
        // old rate. Example: 100 at old rate 1.0 with new rate 0.8 gives 80. When a rate is
        // missing the number stays unchanged, and when isShowAmount() is set it becomes 1.
        BigDecimal newEntryAmount;
        if (settingsProvider.getSettings().isShowAmount()) {
            newEntryAmount = BigDecimal.ONE.setScale(16, GeneralUtils.getRoundingMode());
        } else if (selectedCurrency.getRate() != null && baseCurrency.getRate() != null) {
            newEntryAmount = baseCurrency.getRate().divide(selectedCurrency.getRate(), 16, GeneralUtils.getRoundingMode()).multiply(listManager.getBaseAmount()).setScale(16, GeneralUtils.getRoundingMode());
        } else {
            newEntryAmount = listManager.getBaseAmount();
        }


        listManager.setBaseAmount(newEntryAmount);
        // Because the amount is carried over at equal value, the other rows keep the same amounts.
        // When no details are shown, only the two rows whose view types flip need rebinding. A
        // reset to 1, a missing rate or visible details change other rows, so those cases refresh
        // them all.
        if (selectedCurrency.getRate() != null && baseCurrency.getRate() != null &&
                !settingsProvider.getSettings().isShowAmount() && settingsProvider.getSettings().getDetailOptions() == ConverterDetailOptions.CONVERSION_DETAILS_NONE) {
            notifyItemChanged(position);
            notifyItemChanged(baseCurrencyPosition);
        } else {
            // Otherwise every row needs to be refreshed
            refreshRows();
        }

        // Compares the copy made before the change with the current list and dispatches the
        // resulting item notifications to this adapter.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CurrencyListDiffCallback(oldList, listManager.getCurrencyListInfoList()));
        diffResult.dispatchUpdatesTo(this);

        listManager.trackCurrencyPreferences();
    }

    /**
     * Sends no notification itself; it relies on listObserver, which rebinds when a longer list
     * arrives.
     */
    public void addCurrency(String currencyCode, int position) {
        Map<String, Object> customDimensions = new HashMap<>();
        customDimensions.put(ANALYTICS_PROPERTY_ADD_CURRENCY, currencyCode);
        analyticsProvider.trackEvent(ANALYTICS_ADD_CURRENCY_EVENT, customDimensions);
        listManager.addCurrencyAtPosition(currencyCode, position);
        listManager.trackCurrencyPreferences();
    }

    @Override
    public void setDragEnabled(boolean allowed) {
        // When isShowSpacing() is set, the top row becomes the base if it is not already. Every
        // row is refreshed: the view types change, and so does every amount under the new base.
        if (settingsProvider.getSettings().isShowSpacing() && !listManager.getBaseCode().equals(listManager.getCurrencyListInfoList().get(0).getCurrencyMetadata().getCurrencyCode())) {
            listManager.setBaseCode(listManager.getCurrencyListInfoList().get(0).getCurrencyMetadata().getCurrencyCode());
            refreshRows();
        }

        // Preferences are reported only when dragging is switched off.
        if (!allowed) {
            listManager.trackCurrencyPreferences();
        }
    }

    @Override
    public ListModifyAbility getModifyAbility(RecyclerView.ViewHolder holder) {
        // No changes are allowed in calculator mode. The base row is never swipeable, and with 2
        // or fewer currencies no row is, so swiping cannot take the list below 2; with 3 or more,
        // other rows allow both drag and swipe.
        return calculatorActive ? ListModifyAbility.NONE
                : (listManager.getCurrencyList().size() <= 2 || holder.getItemViewType() == CURRENCY_BASE ? ListModifyAbility.DRAG : ListModifyAbility.BOTH);
    }

    /**
     * Despite its name, this performs the deletion: it logs the event, removes the currency,
     * notifies the removal, re-bases onto the top row through setDragEnabled when spacing is on,
     * and tells the tab listener. A position of -1 skips all of this, and the method returns true
     * in every case.
     */
    @Override
    public boolean isSwipeable(int position) {
        if (position != -1) {
            String currencyCode = listManager.getCurrencyListInfoList().get(position).getCurrencyMetadata().getCurrencyCode();
            Map<String, Object> customDimensions = new HashMap<>();
            customDimensions.put(ANALYTICS_PROPERTY_DELETE_CURRENCY, currencyCode);
            analyticsProvider.trackEvent(ANALYTICS_DELETE_CURRENCY_EVENT, customDimensions);
            listManager.removeCurrency(currencyCode);
            notifyItemRemoved(position);
            setDragEnabled(true);
            listListener.onTabSelected(currencyCode, position);
        }
        return true;
    }

    @Override
    public boolean canMove(int from, int to) {
        // Swaps the two entries in the view model and reports a move; the method returns true in
        // every case.
        listManager.swapCurrencies(from, to);
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public List<Class<? extends RecyclerView.ViewHolder>> getSupportedViewTypes() {
        // The double-brace initializer creates an anonymous ArrayList subclass that holds only
        // HeaderViewHolder.
        return new ArrayList<Class<? extends RecyclerView.ViewHolder>>() {{
            add(HeaderViewHolder.class);
        }};
    }

    public void moveBaseCurrencyToTop() {
        if (listManager.getBaseCurrencyPosition() != 0) {
            listManager.swapCurrencies(0, listManager.getBaseCurrencyPosition());
            // Rebinds every item, footer included, because the view types at position 0 and at the
            // old base position both change.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public void setDecimalPlaces(int decimals) {
        // Existing rows keep their old formatting until they are rebound.
        decimalFormat = GeneralUtils.getGroupedDecimalFormat(decimals);
    }

    public void setAmountOverride(String amountOverride) {
        this.amountOverride = amountOverride;
        notifyDataSetChanged();
    }

    public void setHighlighted(boolean highlighted) {
        // No rebind is triggered; the new value is used the next time bindBase runs.
        this.highlighted = highlighted;
    }

    public void refreshRows() {
        // Excludes the last item, which is the footer. For example, 5 currencies give 6 items and
        // rows 0 to 4 are refreshed; in calculator mode the count of 1 leaves an empty range.
        notifyItemRangeChanged(0, getItemCount() - 1);
    }

    public void exitCalculatorMode() {
        calculatorActive = false;
        // Clearing the override returns the base row to the formatted view-model amount, and the
        // full refresh brings back every row.
        amountOverride = null;
        notifyDataSetChanged();
    }
}
