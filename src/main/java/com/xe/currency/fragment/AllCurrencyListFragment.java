/*
 * Shows the full currency list for picking, in one of two modes chosen by the launching activity's
 * intent. onAttach injects the providers and preferences and keeps the host as the picker
 * callback, onCreateView binds the recycler view, and onViewCreated builds the adapter. getAdapter
 * hands that adapter to callers and returns null until the view has been created.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.adapter.SelectCurrencyListAdapter;
import com.xe.currency.callbacks.CurrencyPickerView;
import com.xe.currency.conversion.CurrencyHelper;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;

import java.util.HashSet;

public class AllCurrencyListFragment extends Fragment {

  CurrencyListProvider currencyListProvider;
  MetadataProvider metadataProvider;
  SharedPreferences preferences;

  RecyclerView recyclerView;

  private SelectCurrencyListAdapter adapter;
  private CurrencyPickerView listener;
  private boolean fromEditCurrency;

  private void setupRecyclerView() {
    // The mode stays false when the activity, its intent or its extras are missing; only a
    // from_edit_currency extra set to true turns it on.
    if ( getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
      fromEditCurrency = getActivity().getIntent().getExtras().getBoolean("from_edit_currency", false);
    }

    // In edit mode the adapter starts from the set of codes CurrencyHelper derives from the
    // current list; otherwise it gets an empty set.
    adapter = new SelectCurrencyListAdapter(fromEditCurrency ? CurrencyHelper.getCurrencyCodes(currencyListProvider) : new HashSet<>(), metadataProvider, preferences, listener, fromEditCurrency);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(com.xe.currencypro.R.layout.fragment_add_all_currency_list, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    XeApplication application = (XeApplication) getActivity().getApplicationContext();
    application.getAppComponent().inject(this);
    listener = (CurrencyPickerView) context;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    setupRecyclerView();
  }

  public SelectCurrencyListAdapter getAdapter() {
    return adapter;
  }
}
