/*
 * Supplies three pages of currency lists, one per SortType, each with a localized tab title. The
 * page index is matched against the SortType ordinal, so tab order follows the enum's declaration
 * order.
 */
package com.xe.currency.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.xe.currency.adapter.AddCurrenciesAdapter.SortType;
import com.xe.currency.fragment.AddCurrenciesFragment;
import com.xe.currencypro.R;

public class AddCurrenciesTabsAdapter extends FragmentPagerAdapter {

    /**
     * The three fragments are created once in the constructor, and getItem hands back these same
     * instances rather than new ones.
     */
    private AddCurrenciesFragment fragmentPopularity, fragmentCode, fragmentCountry;
    private Context context;

    public AddCurrenciesTabsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        fragmentPopularity = AddCurrenciesFragment.newInstance(SortType.POPULARITY);
        fragmentCode = AddCurrenciesFragment.newInstance(SortType.CODE);
        fragmentCountry = AddCurrenciesFragment.newInstance(SortType.COUNTRY);
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment;
        // An index that matches no ordinal falls back to the popularity page, and getPageTitle
        // applies the same fallback.
        if(index== SortType.POPULARITY.ordinal()){
            fragment = fragmentPopularity;
        }else if(index== SortType.CODE.ordinal()){
            fragment = fragmentCode;
        }else if(index== SortType.COUNTRY.ordinal()){
            fragment = fragmentCountry;
        }else{
            fragment = fragmentPopularity;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int index) {
        CharSequence title;
        if(index== SortType.POPULARITY.ordinal()){
            title = context.getString(R.string.sort_popularity);
        }else if(index== SortType.CODE.ordinal()){
            title = context.getString(R.string.sort_code);
        }else if(index== SortType.COUNTRY.ordinal()){
            title = context.getString(R.string.sort_country);
        }else{
            title = context.getString(R.string.sort_popularity);
        }
        return title;
    }

    @Override
    public int getCount() {
        // The page count is tied to the number of SortType values, so adding a value adds a page.
        // getItem and getPageTitle would then need a matching branch.
        return SortType.values().length; //3 tabs
    }
}
