/*
 * Shows a list of currencies as rows, each with a code-and-name label, an optional flag image and
 * a hidden selection icon, and reports a tapped row's currency code to a picker callback. The row
 * count and each row's code come from the CurrencyListProvider. Names and flag data are looked up
 * by that code in the MetadataProvider. Both providers are read again on every bind instead of
 * being copied into the adapter.
 */
package com.xe.currency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.currency.callbacks.CurrencyPickerView;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currencypro.R;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.DeviceIdentityUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActiveCurrencyListAdapter extends RecyclerView.Adapter<ActiveCurrencyListAdapter.AddCurrencyListViewHolder> {
    private CurrencyPickerView currencySelectListener;
    private CurrencyListProvider currencyListProvider;
    private MetadataProvider metadataProvider;

    public ActiveCurrencyListAdapter(CurrencyListProvider currencyListProvider, MetadataProvider metadataProvider,
                                     CurrencyPickerView currencySelectListener) {
        this.currencySelectListener = currencySelectListener;
        this.currencyListProvider = currencyListProvider;
        this.metadataProvider = metadataProvider;
    }

    @Override
    public void onBindViewHolder(AddCurrencyListViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the provider, and bind indexes into the same list by
        // position, so that list must not shrink between the two calls.
        return currencyListProvider.getCurrencyListInfoList().size();
    }

    @Override
    public AddCurrencyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the layout
        View view = inflater.inflate(R.layout.add_currency_list_view, parent, false);
        return new AddCurrencyListViewHolder(view);
    }

    class AddCurrencyListViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout addCurrencyLayout;
        TextView currencyNameTextView;
        ImageView currencyFlag;
        TextView currencyHeader;
        ImageView selectedIcon;
        private String currencyCode;
        String currencyFlagDescription;
        String currencyTextFormat;
        String addCurrencyDescription;
        float flagWidth;

        AddCurrencyListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(int position) {
            List<CurrencyListInfo> currencyListInfoList = currencyListProvider.getCurrencyListInfoList();
            // Only the code is taken from the list entry. The displayed name is looked up again in
            // the metadata map by that code, so every listed code needs an entry there.
            currencyCode = currencyListInfoList.get(position).getCurrencyMetadata().getCurrencyCode();
            CurrencyMetadata currencyMetadata = metadataProvider.getCurrencyMetadataMap().get(currencyCode);
            String currencyName = DeviceIdentityUtils.getLocalizedValue(currencyMetadata.getCurrencyName());
            // Rows are recycled, so each view's state is set on every bind. The header is always
            // hidden, and the selection icon stays invisible, which still reserves its space in
            // the layout.
            currencyHeader.setVisibility(View.GONE);
            currencyNameTextView.setText(String.format(currencyTextFormat, currencyCode, currencyName));
            Map<String, String> currencyFlags = metadataProvider.getEncodedFlags();
            // Flags are encoded strings keyed by currency code. For a code with no flag, the image
            // and description are cleared; without that, a recycled row would keep the previous
            // currency's flag.
            if (currencyFlags.containsKey(currencyCode)) {
                currencyFlag.setImageBitmap(BitmapUtils.createAvatarBitmap(currencyFlags.get(currencyCode), flagWidth));
                currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription, currencyName));
            } else {
                currencyFlag.setImageDrawable(null);
                currencyFlag.setContentDescription(null);
            }
            // The same listener instance is reused across binds. It reads the currencyCode field
            // at click time, so a tap reports the code the holder was last bound to.
            addCurrencyLayout.setOnClickListener(rowClickListener);
            selectedIcon.setVisibility(View.INVISIBLE);
            selectedIcon.setContentDescription(String.format(Locale.getDefault(), addCurrencyDescription, currencyName));
        }

        View.OnClickListener rowClickListener = view -> {
            // With a null listener, taps do nothing.
            if (currencySelectListener != null) {
                currencySelectListener.onCodeSelected(currencyCode);
            }
        };
    }
}
