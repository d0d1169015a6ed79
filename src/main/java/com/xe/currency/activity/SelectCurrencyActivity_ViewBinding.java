/*
 * Fills a SelectCurrencyActivity's view and string fields when it is constructed. Each view comes
 * from findRequiredViewAsType, which fails with the quoted field name if the id is missing or the
 * view has the wrong type. The strings are read once from the root view's context resources.
 * unbind is empty, so nothing is cleared afterwards.
 */
package com.xe.currency.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class SelectCurrencyActivity_ViewBinding implements Unbinder {
    public SelectCurrencyActivity_ViewBinding(SelectCurrencyActivity selectCurrencyActivity, View view) {
        selectCurrencyActivity.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, com.xe.currencypro.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        selectCurrencyActivity.viewPager = (ViewPager) Utils.findRequiredViewAsType(view, com.xe.currencypro.R.id.viewpager, "field 'viewPager'", ViewPager.class);
        selectCurrencyActivity.tabLayout = (TabLayout) Utils.findRequiredViewAsType(view, com.xe.currencypro.R.id.tabs, "field 'tabLayout'", TabLayout.class);
        selectCurrencyActivity.rootLayout = (ConstraintLayout) Utils.findRequiredViewAsType(view, com.xe.currencypro.R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        // The view with id content is the frame into which SelectCurrencyActivity adds its single
        // fragment in non-tabbed modes.
        selectCurrencyActivity.frameLayout = (FrameLayout) Utils.findRequiredViewAsType(view, com.xe.currencypro.R.id.content, "field 'frameLayout'", FrameLayout.class);
        Resources resources = view.getContext().getResources();
        selectCurrencyActivity.activeCurrencyTitle = resources.getString(com.xe.currencypro.R.string.active_currency_fragment_title);
        selectCurrencyActivity.allCurrencyTitle = resources.getString(com.xe.currencypro.R.string.all_currency_fragment_title);
        selectCurrencyActivity.addCurrencyTitle = resources.getString(com.xe.currencypro.R.string.add_currency_title);
        selectCurrencyActivity.searchCurrenciesAddHint = resources.getString(com.xe.currencypro.R.string.search_currency_add_hint);
        // This string is used as a format pattern: onShowProgress fills in one integer, the
        // currency limit.
        selectCurrencyActivity.maxCurrencyMessage = resources.getString(com.xe.currencypro.R.string.max_currency_reached);
        selectCurrencyActivity.minCurrencyMessage = resources.getString(com.xe.currencypro.R.string.min_currency_reached);
        // Used as the action label on both snackbars SelectCurrencyActivity shows.
        selectCurrencyActivity.dismiss = resources.getString(com.xe.currencypro.R.string.dismiss);
    }

    @Override
    public void unbind() {
    }
}
