/*
 * Supplies the two option tabs, settings at index 0 and help at index 1, each with its localized
 * title.
 */
package com.xe.currency.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.xe.currency.fragment.AppInfoFragment;
import com.xe.currency.fragment.SettingsFragment;
import com.xe.currencypro.R;

public class OptionsTabsAdapter extends FragmentPagerAdapter {

    private Context context;

    public OptionsTabsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment=null;
        // A new fragment is built on every call. FragmentPagerAdapter calls getItem only when the
        // page's fragment is not already held by the FragmentManager. Any index other than 0 or 1
        // yields null.
        switch (index){
            case 0:
                fragment = new SettingsFragment();
                break;
            case 1:
                fragment = new AppInfoFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int index) {
        CharSequence title = null;
        switch (index) {
            case 0:
                title = context.getString(R.string.settings_title);
                break;
            case 1:
                title = context.getString(R.string.help_title);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // This must match the cases handled in getItem and getPageTitle.
        return 2; //number of tabs
    }

}
