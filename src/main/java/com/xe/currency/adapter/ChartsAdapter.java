/*
 * Shows chart currency rows with a code, a shared label and a flag, starting from an empty list
 * that items are later added to. A blank flag bitmap is decoded once at construction and used for
 * any currency that has no flag.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currency.data.CurrencyData;
import com.xe.currencypro.R;

import java.util.ArrayList;

public class ChartsAdapter extends ArrayAdapter<CurrencyData> {

    private LayoutInflater mInflater;
    private BitmapDrawable empty;
    private String label;

    public ChartsAdapter(Context context) {
        // android.R.id.text1 is given to the superclass, but getView inflates graph_currency
        // itself and fills its own views.
        super(context, R.layout.graph_currency, android.R.id.text1, new ArrayList<CurrencyData>());
        mInflater = LayoutInflater.from(context);
        empty = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_flag));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.graph_currency, null);
            holder = new ViewHolder();
            holder.codeLabel = (TextView) convertView.findViewById(R.id.codeLabel);
            holder.flag = (ImageView) convertView.findViewById(R.id.flag);
            convertView.setTag(holder);
            holder.toFromLabel = (TextView) convertView.findViewById(R.id.toFromLabel);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CurrencyData cur = getItem(position);

        holder.codeLabel.setText(cur.getCode());
        // Every row shows the same label value, which is held in a single field.
        holder.toFromLabel.setText(label);

        BitmapDrawable flag = cur.getFlag();
        // A currency without a flag shows the shared blank bitmap, which avoids decoding a new one
        // for each row.
        holder.flag.setImageDrawable(flag == null ? empty : flag);

        return convertView;
    }

    private final class ViewHolder {
        private TextView codeLabel;
        private TextView toFromLabel;
        private ImageView flag;
    }
}
