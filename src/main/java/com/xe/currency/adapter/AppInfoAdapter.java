/*
 * Lists the app-info categories as text rows with an icon. Rows are inflated from the layout id
 * given to the constructor and reused through a view holder.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currencypro.R;

public class AppInfoAdapter extends ArrayAdapter<String> {

    /**
     * One layout resource serves both the superclass and the inflation in getView, so that layout
     * must contain info_category and info_icon.
     */
    private int id;
    private Context context;

    public AppInfoAdapter(Context context, int id, String[] objects) {
        super(context, id, objects);
        this.id = id;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater=LayoutInflater.from(context);
            convertView = mInflater.inflate(id, null);
            holder = new ViewHolder();
            holder.categoryName = (TextView) convertView.findViewById(R.id.info_category);
            holder.icon = (ImageView) convertView.findViewById(R.id.info_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String category = getItem(position);

        holder.categoryName.setText(category);
        // Only the row whose text equals the help_comments string gets the outbound icon. Every
        // other row gets the arrow icon. The comparison is by displayed text, so it depends on the
        // current locale's strings.
        if(category.equals(context.getString(R.string.help_comments))){
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_outbound));
        }else {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_arrow));
        }

        return convertView;
    }

    private static final class ViewHolder {
        private TextView categoryName;
        private ImageView icon;
    }

}
