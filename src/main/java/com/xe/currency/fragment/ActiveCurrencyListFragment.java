/*
 * Shows a vertical list of the active currencies. onAttach injects the two providers and keeps the
 * host as the picker callback, onCreateView inflates the layout and binds the recycler view, and
 * onViewCreated builds the adapter from both providers and the callback. That order matters
 * because setupRecyclerView needs all of these fields set.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.adapter.ActiveCurrencyListAdapter;
import com.xe.currency.callbacks.CurrencyPickerView;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;

public class ActiveCurrencyListFragment extends Fragment {

  CurrencyListProvider currencyListProvider;
  MetadataProvider metadataProvider;

  RecyclerView recyclerView;

  private ActiveCurrencyListAdapter adapter;
  private CurrencyPickerView listener;

  private void setupRecyclerView() {
    adapter = new ActiveCurrencyListAdapter(currencyListProvider, metadataProvider, listener);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(com.xe.currencypro.R.layout.fragment_active_currency_list, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection goes through the activity's application context, which must be the XeApplication
    // class or this cast throws.
    XeApplication application = (XeApplication) getActivity().getApplicationContext();
    application.getAppComponent().inject(this);
    // The host context must implement CurrencyPickerView; any other host makes this cast throw a
    // ClassCastException.
    listener = (CurrencyPickerView) context;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    setupRecyclerView();
  }
}
