/*
 * Shows the "More" menu as a vertical list. The application component injects the analytics
 * provider in onAttach, onCreateView inflates the layout and binds its views through ButterKnife,
 * and onViewCreated then builds the list. Injection and binding must therefore both be done before
 * setupMenu runs.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.adapter.MoreMenuAdapter;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currencypro.R;

public class MoreFragment extends Fragment {

    @Inject
    AnalyticsProvider analyticsProvider;
    /**
     * Filled from a string resource by the view binding, not by injection.
     */
    String xemtUrlSettingsEndpoint;

    RecyclerView moreMenuRecyclerView;

    /**
     * Logs a screen view under "More", then attaches a fresh adapter with a linear layout manager
     * to the bound list.
     */
    private void setupMenu() {
        analyticsProvider.trackView("More", null);
        MoreMenuAdapter menuAdapter = new MoreMenuAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        moreMenuRecyclerView.setLayoutManager(layoutManager);
        moreMenuRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupMenu();
    }
}
