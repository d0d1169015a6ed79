/*
 * Lets the user pick a currency, in a layout chosen from intent extras. In BOTH mode the active
 * and all-currency lists appear as two tabs of a ViewPager. In any other mode a single list
 * fragment goes into the content frame. onCreate binds views and injects providers before
 * initViews reads the mode and builds the fragments. onCreateOptionsMenu then wires a search box
 * whose text filters the all-currency list's adapter. Results return through setResult:
 * onCodeSelected sends back one code, and finishWithSelection (back or up) sends back the
 * multi-selection when the edit-currency flag was set.
 */
package com.xe.currency.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.xe.currency.XeApplication;
import com.xe.currency.callbacks.CurrencyPickerView;
import com.xe.currency.fragment.ActiveCurrencyListFragment;
import com.xe.currency.fragment.AllCurrencyListFragment;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.support.UiUtils;
import com.xe.currency.utils.enums.CurrencySelectMode;
import com.xe.currencypro.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCurrencyActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, CurrencyPickerView, TabLayout.OnTabSelectedListener {
    String activeCurrencyTitle;
    String addCurrencyTitle;
    String allCurrencyTitle;
    String dismiss;
    FrameLayout frameLayout;
    String maxCurrencyMessage;
    String minCurrencyMessage;
    ConstraintLayout rootLayout;
    String searchCurrenciesAddHint;
    TabLayout tabLayout;
    Toolbar toolbar;
    ViewPager viewPager;

    /**
     * Set only when select_currency_no_active_list is true, from the from_edit_currency extra.
     * When true, leaving the screen returns the all-currency list's selected codes as the result.
     */
    private boolean afterMaterialTimePicker;
    /**
     * Created in BOTH and ALL_CURRENCIES modes and otherwise left null. The search, filter and
     * multi-selection paths all read it.
     */
    private AllCurrencyListFragment allCurrencyListFragment;
    SharedPreferences preferences;
    AnalyticsProvider analyticsProvider;
    CurrencyListProvider currencyListProvider;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * Remains BOTH when the intent carries neither the no-active-list flag nor a
     * currency_select_mode extra.
     */
    private CurrencySelectMode selectMode = CurrencySelectMode.BOTH;

    /**
     * Keeps fragments and titles in two parallel lists that share one index, so the order of
     * addFragment calls sets both the page order and the tab labels.
     */
    private class CurrencyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        CurrencyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) fragments.get(i);
        }

        void addFragment(Fragment fragment, String str) {
            fragments.add(fragment);
            titles.add(str);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles.get(i);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_currency);
        // Binding fills the view and string fields, and injection fills the providers; both must
        // finish before initViews, which uses each.
        ButterKnife.bind(this);
        ((XeApplication) getApplication()).getAppComponent().inject(this);
        initViews();
    }

    private void initViews() {
        analyticsProvider.trackView("AddCurrency", null);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        Intent intent = getIntent();
        int i = 0;
        // Extras are read only when both the intent and its extras bundle exist; otherwise the
        // mode stays BOTH.
        if (!(intent == null || getIntent().getExtras() == null)) {
            // The no-active-list flag takes priority: if it is true, currency_select_mode is
            // ignored even when present.
            if (getIntent().getExtras().getBoolean("select_currency_no_active_list", false)) {
                selectMode = CurrencySelectMode.ALL_CURRENCIES;
                afterMaterialTimePicker = getIntent().getExtras().getBoolean("from_edit_currency", false);
            } else if (getIntent().getExtras().containsKey("currency_select_mode")) {
                selectMode = (CurrencySelectMode) getIntent().getExtras().getSerializable("currency_select_mode");
            }
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The pager and tabs show only in BOTH mode, and the
        // content frame gets the opposite visibility below.
        viewPager.setVisibility(selectMode != CurrencySelectMode.BOTH ? 8 : 0);
        tabLayout.setVisibility(selectMode != CurrencySelectMode.BOTH ? 8 : 0);
        FrameLayout frameLayout = this.frameLayout;
        if (selectMode == CurrencySelectMode.BOTH) {
            i = 8;
        }
        frameLayout.setVisibility(i);
        // BOTH and ALL_CURRENCIES share this branch because both need the all-currency list: as a
        // tab in BOTH, or as the sole fragment in ALL_CURRENCIES.
        switch (selectMode) {
            case BOTH:
            case ALL_CURRENCIES:
                allCurrencyListFragment = new AllCurrencyListFragment();
                break;
            default:
                break;
        }
        if (selectMode != CurrencySelectMode.BOTH) {
            // In single-list modes, ALL_CURRENCIES reuses the fragment created above and any other
            // mode gets a fresh active-list fragment. It is added to R.id.content under a tag, and
            // the return skips the pager setup.
            Fragment fragment = selectMode == CurrencySelectMode.ALL_CURRENCIES ? allCurrencyListFragment : new ActiveCurrencyListFragment();
            FragmentTransaction supportFragmentManager = getSupportFragmentManager().beginTransaction();
            supportFragmentManager.add(R.id.content, fragment, "select_currency_tag");
            supportFragmentManager.show(fragment);
            supportFragmentManager.commit();
            return;
        }
        // Tab 0 is the active list and tab 1 the all-currency list. onTabSelected relies on this
        // order to offer search only on tab 1.
        CurrencyPagerAdapter currencyPagerAdapter = new CurrencyPagerAdapter(getSupportFragmentManager());
        currencyPagerAdapter.addFragment(new ActiveCurrencyListFragment(), this.activeCurrencyTitle);
        currencyPagerAdapter.addFragment(allCurrencyListFragment, allCurrencyTitle);
        viewPager.setAdapter(currencyPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.searchbar, menu);
        searchMenuItem = menu.findItem(R.id.currency_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setFocusable(true);
        searchView.setQueryHint(searchCurrenciesAddHint);
        searchView.setOnQueryTextListener(this);
        // Starts visible only in ALL_CURRENCIES mode. In BOTH mode, onTabSelected toggles it as
        // the user switches tabs.
        searchMenuItem.setVisible(selectMode == CurrencySelectMode.ALL_CURRENCIES);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            if (!(getIntent() == null || getIntent().getExtras() == null)) {
                // Uses the select_currency_title extra, or addCurrencyTitle when that key is
                // absent. Without any extras, the empty title set in initViews stays.
                getSupportActionBar().setTitle(getIntent().getExtras().getString("select_currency_title", addCurrencyTitle));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finishWithSelection();
        return true;
    }

    @Override
    public void onBackPressed() {
        finishWithSelection();
    }

    private void finishWithSelection() {
        // Without the flag the activity finishes with no result set, so the caller sees the
        // default RESULT_CANCELED.
        if (afterMaterialTimePicker) {
            Intent intent = new Intent();
            UiUtils.hideKeyboard(this);
            // The selected codes are copied into an ArrayList because putStringArrayListExtra
            // takes that type; -1 is RESULT_OK.
            intent.putStringArrayListExtra("multi_selected_currency", new ArrayList(allCurrencyListFragment.getAdapter().getSelectedCodes()));
            setResult(-1, intent);
        }
        finish();
    }

    @Override
    public boolean onQueryTextChange(String str) {
        // Each keystroke re-filters the all-currency adapter; Android's Filter runs the filtering
        // off the UI thread and publishes the results later.
        allCurrencyListFragment.getAdapter().getFilter().filter(str);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        allCurrencyListFragment.getAdapter().getFilter().filter(str);
        // Submitting applies the same filter as typing, then removes focus from the search box.
        searchView.clearFocus();
        return true;
    }

    @Override
    public void onCodeSelected(String str) {
        Intent intent = new Intent();
        UiUtils.hideKeyboard(this);
        // In ALL_CURRENCIES mode, choosing a code already in the user's currency list returns
        // result 0 (RESULT_CANCELED) with no code. For example, if the list holds "USD" and the
        // user picks "USD", the caller gets a cancel. Any other pick returns the code under
        // selected_currency with RESULT_OK.
        if (selectMode == CurrencySelectMode.ALL_CURRENCIES && currencyListProvider.getCurrencyList().contains(str)) {
            setResult(0);
        } else {
            intent.putExtra("selected_currency", str);
            setResult(-1, intent);
        }
        UiUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Collapsing on the active tab closes any open search before the next line hides the item,
        // so no filter stays active out of view.
        if (tab.getPosition() == 0) {
            searchMenuItem.collapseActionView();
        }
        searchMenuItem.setVisible(tab.getPosition() != 0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onShowProgress() {
        // The limit put into maxCurrencyMessage's placeholder is 20 when isNotPirated returns
        // true, else 10.
        int i = UiUtils.isNotPirated(preferences) ? 20 : 10;
        UiUtils.showSnackbar(rootLayout, String.format(maxCurrencyMessage, new Object[]{Integer.valueOf(i)}), dismiss);
    }

    @Override
    public void onDismiss() {
        UiUtils.showSnackbar(rootLayout, minCurrencyMessage, dismiss);
    }
}
