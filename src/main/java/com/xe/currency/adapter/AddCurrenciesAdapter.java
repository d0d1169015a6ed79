/*
 * Shows a searchable, sortable list of currencies for the user to pick from, drawing each row with
 * its code, name, flag and a check mark. The adapter keeps two lists: the list it displays, which
 * the filter clears and refills, and origVals, a full copy that filtering and sorting always work
 * from. sort() orders both lists the same way, so the next filter result keeps the chosen order.
 * remove() also deletes from both, so a later filter cannot bring a removed currency back.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currencypro.R;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AddCurrenciesAdapter extends ArrayAdapter<CurrencyInfo> {

    public enum SortType {
        POPULARITY, CODE, COUNTRY
    }

    private LayoutInflater mInflater;
    /**
     * The three orderings used by sort(SortType): by position in the constructor list, by code and
     * by name, each ignoring case where it compares text.
     */
    private final Comparator<CurrencyInfo> pop, code, name;
    /**
     * The same list object passed to the superclass, so clearing and refilling it in
     * publishResults changes what the adapter shows.
     */
    private List<CurrencyInfo> list;
    /**
     * The full, unfiltered set of currencies. Every filter pass starts from it, so after narrowing
     * the prefix and then widening it the hidden items return.
     */
    private ArrayList<CurrencyInfo> origVals;
    private Filter filter;

    public AddCurrenciesAdapter(final Context context, List<CurrencyInfo> objects) {
        super(context, R.layout.curr_add, objects);
        mInflater = LayoutInflater.from(context);
        list = objects;
        // Popularity is taken to be the order of the list as given, so the ranking is fixed from
        // the list's contents at construction time.
        pop = new PopularityComparator(objects);
        code = new Comparator<CurrencyInfo>() {
            @Override
            public int compare(CurrencyInfo object1, CurrencyInfo object2) {
                return object1.getCode().compareToIgnoreCase(object2.getCode());
            }
        };
        name = new Comparator<CurrencyInfo>() {
            @Override
            public int compare(CurrencyInfo object1, CurrencyInfo object2) {
                return object1.getName().compareToIgnoreCase(object2.getName());
            }
        };
        origVals = new ArrayList<CurrencyInfo>(objects);
    }

    /**
     * Sorts origVals first and then the shown list through ArrayAdapter.sort, which also refreshes
     * the view. Any value other than CODE or COUNTRY falls through to popularity order.
     */
    public void sort(SortType type) {
        switch (type) {
            case CODE:
                Collections.sort(origVals, code);
                sort(code);
                break;
            case COUNTRY:
                Collections.sort(origVals, name);
                sort(name);
                break;
            case POPULARITY:
            default:
                Collections.sort(origVals, pop);
                sort(pop);
                break;
        }
    }

    /**
     * Ranks each currency by its index in the list given to the constructor. For example, with
     * [USD, EUR, GBP], USD maps to 0 and GBP maps to 2.
     */
    private static final class PopularityComparator implements
            Comparator<CurrencyInfo> {
        private final HashMap<String, Integer> map = new HashMap<String, Integer>();

        private PopularityComparator(List<CurrencyInfo> objects) {
            // The loop walks backwards, so when a code appears twice, the lower index is written
            // last and wins.
            for (int i = objects.size() - 1; i >= 0; --i) {
                map.put(objects.get(i).getCode(), i);
            }
        }

        @Override
        public int compare(CurrencyInfo object1, CurrencyInfo object2) {
            // A smaller index sorts first. compare(GBP, USD) gives 2 - 0 = 2, so GBP is placed
            // after USD.
            return map.get(object1.getCode()) - map.get(object2.getCode());
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first call and reused on every later call.
        if (filter == null) filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                final FilterResults results = new FilterResults();
                // An empty or null prefix returns a copy of every currency, in origVals order.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<CurrencyInfo> list = new ArrayList<CurrencyInfo>(origVals);
                    results.values = list;
                    results.count = list.size();
                } else {
                    // A currency matches when its code or its name starts with the prefix, or when
                    // any space-separated word of its name does. For example, "us" matches code
                    // USD, and "dol" matches "US Dollar" through the word "dollar".
                    String prefixString = prefix.toString().toLowerCase();

                    int count = origVals.size();
                    final ArrayList<CurrencyInfo> newValues = new ArrayList<CurrencyInfo>(
                            count);

                    for (CurrencyInfo value : origVals) {
                        String valueCode = value.getCode().toLowerCase();
                        String valueName = value.getName().toLowerCase();

                        // First match code or name with the filter if they start with filter string
                        if (valueCode.startsWith(prefixString) || valueName.startsWith(prefixString)) {
                            newValues.add(value);
                        } else {
                            // Then match each word of the name if it starts with filter string
                            final String[] words = valueName.split(" ");
                            for (String word : words) {
                                if (word.startsWith(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                    FilterResults results) {
                // Replaces the shown contents with the filter result. When nothing matches, the
                // view is invalidated instead of only refreshed.
                list.clear();
                list.addAll((ArrayList<CurrencyInfo>) results.values);

                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.curr_add, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.codeAndName);
            holder.flag = (ImageView) convertView.findViewById(R.id.flag);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.check_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CurrencyInfo info = getItem(position);

        // Flags are looked up by drawable name, so "EUR" becomes "xecom_eur".
        String flagFileName = "xecom_" + info.getCode().toLowerCase(Locale.ROOT);
        int flagId = getContext().getResources().getIdentifier(flagFileName, "drawable",
                getContext().getPackageName());

        // getIdentifier returns 0 when no drawable has that name, so the row falls back to a blank
        // flag.
        if (flagId == 0) {
            flagId = R.drawable.empty_flag;
        }

        holder.name.setText(info.getCode() + " - " + info.getName());
        holder.flag.setImageDrawable(getContext().getResources().getDrawable(flagId));

        // The check mark is shown only when CurrenciesDataManager finds a currency with this code,
        // and hidden otherwise. Both branches set visibility because recycled rows keep their
        // previous state.
        CurrenciesDataManager dataManager = CurrenciesDataManager.getInstance(getContext());
        CurrencyData currencyData = dataManager.findCurrencyByCode(info.getCode());
        if (currencyData == null) {
            //Hides the checkmark if currency is not found
            holder.checkMark.setVisibility(View.INVISIBLE);
        } else {
            //Ensures that the checkmark is visible
            holder.checkMark.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void remove(CurrencyInfo currency){
        super.remove(currency);
        // Also removing from origVals keeps the currency out of later filter results.
        origVals.remove(currency);
    }

    private static final class ViewHolder {
        private TextView name;
        private ImageView flag;
        private ImageView checkMark;
    }

}
