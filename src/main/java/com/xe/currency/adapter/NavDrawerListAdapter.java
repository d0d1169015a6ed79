/*
 * Draws the navigation drawer rows, each with a bold title and an optional icon, and highlights
 * the row at selectedIndex. The selected row gets the selected background and no left padding,
 * while the other rows are indented by the subheader_left_padding dimension.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xe.currency.ui.view.NavDrawerItem;
import com.xe.currency.ui.view.XETextView;
import com.xe.currencypro.R;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

    private ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * selectedIndex starts at 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex, selectedLeftPadding;
    private LayoutInflater inflater;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.navDrawerItems = navDrawerItems;
        this.selectedLeftPadding = (int) context.getResources().getDimension(R.dimen.subheader_left_padding);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index, without notifying the list, so the highlight moves when rows are next
     * drawn.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
        }

        // The child views are looked up on every call because no view holder is kept.
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        XETextView txtTitle = (XETextView) convertView.findViewById(R.id.title);

        txtTitle.setText(navDrawerItems.get(position).getTitle());
        //drawer item titles are shown in bold
        txtTitle.setTypeface(null, Typeface.BOLD);

        //Check if drawableID is valid and show the icon only if its valid

        if (navDrawerItems.get(position).getIcon() != -1) {
            imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
            imgIcon.setVisibility(View.VISIBLE);
        } else {
            imgIcon.setVisibility(View.GONE);
        }

        // Background and padding are set in both branches because a recycled row may still carry
        // the other state.
        if (position == selectedIndex) {
            convertView.setBackgroundResource(R.color.drawer_item_selected);
            convertView.setPadding(0, 0, 0, 0); //selected item has no left padding
        } else {
            convertView.setBackgroundResource(R.color.drawer_item_unselected);
            convertView.setPadding(selectedLeftPadding, 0, 0, 0);
        }

        return convertView;
    }
}
