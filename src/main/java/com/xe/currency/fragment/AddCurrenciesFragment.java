/*
 * Shows every currency from the stored main list in a searchable, sortable list, and toggles each
 * tapped currency in or out of the selected set kept by CurrenciesDataManager. The host activity
 * is captured in onAttach and cast to OnCurrencySelectedListener in onCreate; it is told about
 * every add and remove. onActivityCreated builds the adapter, applies the sort type passed through
 * newInstance and installs it. The search view made in onCreateOptionsMenu feeds the adapter's
 * filter. Adds stop at a build-dependent maximum and removals at a resource minimum, and each
 * refusal is shown as a toast.
 */
package com.xe.currency.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.xe.currency.adapter.AddCurrenciesAdapter;
import com.xe.currency.adapter.AddCurrenciesAdapter.SortType;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyListStore;
import com.xe.currency.util.BuildVersionResources;
import com.xe.currencypro.R;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class AddCurrenciesFragment extends ListFragment implements SearchView.OnQueryTextListener {

	/**
	 * Static, so the last query is shared by all instances and survives re-creation of the
	 * fragment while the process lives.
	 */
	private static String queryString = "";
	private AddCurrenciesAdapter adapter;
	private SortType sortType = SortType.POPULARITY;
	private SearchView searchView;
	private OnCurrencySelectedListener addedListener;

	private Activity mActivity;
	private int maxCurrencies;
	private int minCurrencies;
	private Toast toastMessage;
	
	public interface OnCurrencySelectedListener {
		void onCurrencyAdded(CurrencyData currencyData);
		void onCurrencyRemoved(CurrencyData currencyData);
	}

	/**
	 * The sort type goes into the arguments bundle so it survives re-creation; onActivityCreated
	 * reads it back under the same "sort_type" key.
	 */
	public static AddCurrenciesFragment newInstance(SortType sortType) {
		AddCurrenciesFragment addFrag = new AddCurrenciesFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("sort_type", sortType);
		addFrag.setArguments(bundle);
		return addFrag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host Activity must implement the OnCurrencySelectedListener interface
		try {
			// onAttach runs before onCreate, so mActivity is already set here. A host that does
			// not implement the interface fails at once with a ClassCastException.
			addedListener = (OnCurrencySelectedListener) mActivity;
		} catch (ClassCastException e) {
			throw new ClassCastException(mActivity.toString() + " must implement OnCurrencyAddedListener");
		}
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@TargetApi(23)
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// super.onAttach(context) may already have set mActivity through the Activity overload.
		// Clearing it and then re-setting it leaves mActivity equal to the context only when that
		// context is an Activity, and null otherwise.
		mActivity = null;
		if(context instanceof Activity){
			mActivity = (Activity) context;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		maxCurrencies = BuildVersionResources.getInstance(mActivity).getMaxCurrencies();
		minCurrencies = getResources().getInteger(R.integer.min_currencies);

		// An existing adapter is reused. If loading the main list throws, an empty list is used so
		// the screen still opens.
		if (adapter == null) {
			try {
				ArrayList<CurrencyInfo> currencies = new ArrayList<CurrencyInfo>(CurrencyListStore.loadMainList(mActivity).getCurList());
				adapter = new AddCurrenciesAdapter(mActivity, currencies);
			}
			catch(Exception e) {
				ArrayList<CurrencyInfo> currencies = new ArrayList<CurrencyInfo>();
				adapter = new AddCurrenciesAdapter(mActivity, currencies);
				e.printStackTrace();
			}
		}

		// mActivity falls back to the POPULARITY default when the arguments hold no SortType under
		// that key.
		Serializable temp = getArguments().getSerializable("sort_type");

		if (temp instanceof SortType) {
			sortType = (SortType) temp;
		}

		adapter.sort(sortType);
		setListAdapter(adapter);

		getListView().setTextFilterEnabled(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.searchbar, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) searchItem.getActionView();
		searchView.setQueryHint(getString(R.string.search_add_hint));
		searchView.setOnQueryTextListener(this);
		// Restores the static last query. Setting it fires the text listener, which re-applies the
		// filter.
		searchView.setQuery(queryString, true);

		// A non-empty restored query keeps the search field expanded but drops its focus.
		if (!queryString.equals("")) {
			searchView.setIconified(false);
			searchView.clearFocus();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		CurrenciesDataManager manager = CurrenciesDataManager.getInstance(mActivity);
		 AddCurrenciesAdapter adapter = (AddCurrenciesAdapter) getListAdapter();
		String code = adapter.getItem(position).getCode();

		// A tap toggles the currency. For example, with a maximum of 10 and 10 already selected,
		// tapping an unselected code shows the max toast. With a minimum of 2 and 2 selected,
		// tapping a selected code shows the min toast.
		int curCount = manager.getCount();
		CurrencyData currencyData = null;
		if (manager.findCurrencyByCode(code) == null) {
			if(curCount < maxCurrencies) {
				currencyData = new CurrencyData(mActivity, adapter.getItem(position));
				manager.add(currencyData);

				// give the new CurrencyData to the Activity (that is, the listener)
				addedListener.onCurrencyAdded(currencyData);

				// Analytics
				AnalyticsManager.trackEvent(mActivity,"Currency Added", code, "", 0);
			
				// The count is read again after the add so the analytics event reports the new
				// list size.
				curCount = manager.getCount();
				
				AnalyticsManager.trackEvent(mActivity,"Currency list modified","Currency added to list", String.valueOf(curCount), curCount);
			}
			else {
				showMaxCurrencyToastMessage();
			}
		}
		else if(curCount > minCurrencies) {
			currencyData = manager.findCurrencyByCode(code);
			
			// tell the Activity (that is, the listener) about the removed CurrencyData
			addedListener.onCurrencyRemoved(currencyData);
			manager.remove(code);
		}
		else {
			showMinCurrencyToastMessage();
		}
		// Rows are refreshed in every branch, including the refused ones.
		adapter.notifyDataSetChanged();
	}

	private void showMaxCurrencyToastMessage() {
		// maxCurrencies is passed twice to fill two placeholders in the format string.
		String message = String.format(getString(R.string.add_max_toast),maxCurrencies, maxCurrencies);

		showToast(message);
	}
	
	private void showMinCurrencyToastMessage() {
		String message = getString(R.string.edit_too_few_message);

		showToast(message);
	}

	private void showToast(String message) {
		// A new toast is made only when none is showing, so repeated refused taps do not stack
		// messages.
		if (toastMessage == null || !toastMessage.getView().isShown()) {
			toastMessage = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT);
			toastMessage.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toastMessage.show();
		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// The query is stored statically so onCreateOptionsMenu can restore it later.
		queryString = newText;
		adapter.getFilter().filter(newText);
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		adapter.getFilter().filter(query);
		adapter.notifyDataSetChanged();
		// Submitting filters the same way as typing, then takes focus off the search field.
		searchView.clearFocus();
		return true;
	}
}
