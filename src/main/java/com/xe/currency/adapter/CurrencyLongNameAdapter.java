/*
 * Shows each currency as a CurrencyLongName view, with its flag and info text in blue, non-bold
 * type. getView builds that view directly rather than inflating a layout, and keeps a holder for
 * its child views.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.view.CurrencyLongName;
import com.xe.currencypro.R;

public class CurrencyLongNameAdapter extends ArrayAdapter<CurrencyData> {

    public CurrencyLongNameAdapter(Context context) {
        // curr_add is given to the superclass, but getView never inflates it. It creates a
        // CurrencyLongName view instead.
        super(context, R.layout.curr_add);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Text color and weight are set only when the view is first created. Recycled views
            // keep these settings, so they are not applied again on reuse.
            CurrencyLongName cur = new CurrencyLongName(getContext());
            cur.setTextColor(ContextCompat.getColor(getContext(), R.color.charts_blue_text));
            cur.setTextBold(false);
            holder = new ViewHolder();
            // The flag and codeAndName views are looked up inside the custom view, so
            // CurrencyLongName must contain children with these ids.
            holder.flag = (ImageView) cur
                    .findViewById(R.id.flag);
            holder.codeAndName = (TextView) cur
                    .findViewById(R.id.codeAndName);
            convertView = cur;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CurrencyData data = getItem(position);

        holder.flag.setImageDrawable(data.getFlag());
        holder.codeAndName.setText(data.getInfoText());

        return convertView;
    }

    private final class ViewHolder {
        private TextView codeAndName;
        private ImageView flag;
    }
}
