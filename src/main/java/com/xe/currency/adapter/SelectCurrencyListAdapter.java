/*
 * Lists every currency code from MetadataProvider in a RecyclerView, sorted with the locale's
 * Collator and grouped under one-letter headers, and lets the user pick one code or a set of
 * codes. The constructor builds the full sorted list. getFilter narrows it by code or localized
 * name and swaps in a new visibleCodes, which onBindViewHolder reads. In single-select mode a tap
 * reports the code to the CurrencyPickerView. In multi-select mode taps add codes to or remove
 * them from selectedCodes, keeping at least two and at most a cap chosen from preferences, and
 * getSelectedCodes hands back that set.
 */
package com.xe.currency.adapter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.callbacks.CurrencyPickerView;
import com.xe.currency.support.UiUtils;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currencypro.R;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.GeneralUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter class for add currency list.
 */
public class SelectCurrencyListAdapter extends RecyclerView.Adapter<SelectCurrencyListAdapter.AddCurrencyListViewHolder> implements Filterable {
    private MetadataProvider metadataProvider;
    /**
     * This full sorted list is not changed after construction and is the source for every filter
     * pass.
     */
    private List<String> currencyCodes;
    private boolean multiSelect;
    /**
     * This is the set passed to the constructor. In multi-select mode it is the same object as
     * selectedCodes, so changes made by taps also show here and carry over when rows are rebound.
     */
    private Set<String> initialSelectedCodes;
    private Set<String> selectedCodes;
    private CurrencyPickerView listener;
    private SharedPreferences preferences;
    /**
     * Starts as currencyCodes itself and is replaced wholesale by publishResults.
     */
    private List<String> visibleCodes;
    /**
     * Created lazily on the first getFilter call and reused afterwards.
     */
    private Filter filter;

    public SelectCurrencyListAdapter(Set<String> selectedCodes, MetadataProvider metadataProvider, SharedPreferences preferences, CurrencyPickerView listener, boolean multiSelect) {
        this.listener = listener;
        this.metadataProvider = metadataProvider;
        this.preferences = preferences;
        // The codes are the keys of the metadata map, so each one is unique and can be looked up
        // again in onBindViewHolder and in the filter.
        currencyCodes = new ArrayList<>(this.metadataProvider.getCurrencyMetadataMap().keySet());
        Collections.sort(currencyCodes, Collator.getInstance());
        // In single-select mode a fresh empty set is used, so the caller's set is left untouched
        // and getSelectedCodes returns the empty set.
        this.selectedCodes = multiSelect ? selectedCodes : new HashSet<>();
        initialSelectedCodes = selectedCodes;
        visibleCodes = currencyCodes;
        this.multiSelect = multiSelect;
    }

    @Override
    public void onBindViewHolder(AddCurrencyListViewHolder holder, int position) {
        String currencyCode = visibleCodes.get(position);
        // A header shows when a code starts a new first letter: with visible codes AUD, BGN, BRL,
        // position 1 (BGN) gets header B and position 2 (BRL) gets none. This depends on
        // visibleCodes staying sorted, which holds because the filter walks currencyCodes in
        // order.
        holder.bind(currencyCode,
                DeviceIdentityUtils.getLocalizedValue(metadataProvider.getCurrencyMetadataMap().get(currencyCode).getCurrencyName()),
                position == 0 || currencyCode.charAt(0) != visibleCodes.get(position - 1).charAt(0));
    }

    public Set<String> getSelectedCodes() {
        return selectedCodes;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence query) {
                    FilterResults filterResults = new FilterResults();
                    // performFiltering runs on a worker thread under Android's Filter. A null or
                    // empty query returns the full list object itself, so publishResults restores
                    // the original list.
                    if (query == null || query.length() == 0) {
                        filterResults.values = currencyCodes;
                        filterResults.count = currencyCodes.size();
                    } else {
                        // Leading and trailing spaces are dropped before matching, and a code is
                        // kept when GeneralUtils.containsIgnoreCase matches the query against
                        // either the code or its localized name.
                        query = query.toString().trim();
                        final List<String> list = new ArrayList<>();
                        for (String code : currencyCodes) {
                            String currencyName = DeviceIdentityUtils.getLocalizedValue(metadataProvider.getCurrencyMetadataMap().get(code).getCurrencyName());
                            if (GeneralUtils.containsIgnoreCase(code, (String) query) || GeneralUtils.containsIgnoreCase(currencyName, (String) query)) {
                                list.add(code);
                            }
                        }
                        filterResults.values = list;
                        filterResults.count = list.size();
                    }

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the UI thread, and the list comparison skips a full
                    // rebind when the result holds the same codes in the same order, as when an
                    // added letter removes nothing.
                    if (!visibleCodes.equals(results.values)) {
                        visibleCodes = (List<String>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return visibleCodes != null ? visibleCodes.size() : 0;
    }

    @Override
    public AddCurrencyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.add_currency_list_view, parent, false);

        return new AddCurrencyListViewHolder(v);
    }

    class AddCurrencyListViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout addCurrencyLayout;

        TextView currencyNameTextView;

        ImageView currencyFlag;

        TextView currencyHeader;

        ImageView selectedIcon;

        /**
         * The code of the row last bound. Both click listeners read it at click time, so a
         * recycled holder acts on its current row.
         */
        private String currencyCode;

        /**
         * These colour, size and format fields are filled from resources by the view binding when
         * the holder is built.
         */
        int textColor;
        int backgroundColor;
        int selectedBackgroundColor;

        float flagWidth;

        String currencyTextFormat;
        String currencyFlagDescription;
        String addCurrencyDescription;

        AddCurrencyListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(String currencyCode, String currencyName, boolean isFirstInHeaderSet) {
            this.currencyCode = currencyCode;

            // GONE rather than INVISIBLE, so rows without a header take no space for it.
            currencyHeader.setVisibility(isFirstInHeaderSet ? View.VISIBLE : View.GONE);
            if (isFirstInHeaderSet) {
                // The header is the code's first character, for example E for EUR.
                currencyHeader.setText(currencyCode.substring(0, 1));
            }

            // currencyTextFormat takes the code and then the name as its two arguments.
            currencyNameTextView.setText(String.format(currencyTextFormat, currencyCode, currencyName));

            if (metadataProvider.getEncodedFlags().containsKey(currencyCode)) {
                currencyFlag.setImageBitmap(BitmapUtils.createAvatarBitmap(metadataProvider.getEncodedFlags().get(currencyCode), flagWidth));
                currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription, currencyName));
            } else {
                // A code with no encoded flag passes null instead of flag data, at the same width,
                // so the row still gets a bitmap and the same description.
                currencyFlag.setImageBitmap(BitmapUtils.createAvatarBitmap(null, flagWidth));
                currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription, currencyName));
            }

            final boolean currencyIsSelected;
            // Check marks come from initialSelectedCodes rather than selectedCodes, and in
            // single-select mode no row is marked.
            if (initialSelectedCodes != null) {
                currencyIsSelected = multiSelect ? initialSelectedCodes.contains(currencyCode) : false;
                selectedIcon.setVisibility(currencyIsSelected ? View.VISIBLE : View.INVISIBLE);
            }

            // The listener is reassigned on every bind, so a recycled holder always follows this
            // adapter's mode.
            addCurrencyLayout.setOnClickListener(multiSelect ? multiSelectClickListener : rowClickListener);
            selectedIcon.setContentDescription(String.format(Locale.getDefault(), addCurrencyDescription, currencyName));
        }

        /**
         * In single-select mode the tap reports the code to the listener when one was given and
         * changes no selection state.
         */
        View.OnClickListener rowClickListener = v -> {
            if (listener != null) {
                listener.onCodeSelected(currencyCode);
            }
        };

        View.OnClickListener multiSelectClickListener = v -> {
            // The cap is 20 codes when UiUtils.isNotPirated(preferences) returns true, otherwise
            // 10.
            int maxCurrencies = UiUtils.isNotPirated(preferences) ? 20 : 10;

            if (selectedCodes.contains(currencyCode)) {
                // Don't allow removal of currencies if user goes below the minimum.
                if (selectedCodes.size() - 1 < 2) {
                    // With two codes selected, tapping one gives 2 - 1 = 1, which is below 2, so
                    // nothing is removed and the listener's onDismiss is called instead.
                    listener.onDismiss();
                    return;
                }

                // The icon and the set change together, so the row shows its new state without a
                // rebind.
                selectedIcon.setVisibility(View.INVISIBLE);
                selectedCodes.remove(currencyCode);
            } else if (initialSelectedCodes.contains(currencyCode)) {
                return;
            } else if (selectedCodes.size() + 1 > maxCurrencies) {
                // Adding would pass the cap, for example a 21st code when the cap is 20, so the
                // code is not added and onShowProgress is called on the listener.
                listener.onShowProgress();
            } else {
                selectedIcon.setVisibility(View.VISIBLE);
                selectedCodes.add(currencyCode);
            }
        };
    }
}
