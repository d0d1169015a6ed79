/*
 * Wraps the CurrencyListProvider for screens. Most calls pass straight through. Changes to the
 * list pass the currencyListInfo LiveData along, so the provider can publish the updated list to
 * observers. It also keeps a country value used only when sending currency preferences to the
 * Iterable user profile.
 */
package com.xe.currency.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galsavan.iterableapi.IterableApi;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.support.UiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Position 0 of the provider's code list is treated as the base currency when preferences are
 * tracked.
 */
public class CurrencyListViewModel extends AndroidViewModel {
    private MutableLiveData<List<CurrencyListInfo>> currencyListInfo = new MutableLiveData<>();

    private CurrencyListProvider provider;

    private String country;

    public CurrencyListViewModel(Application application, CurrencyListProvider provider) {
        super(application);
        new MutableLiveData<>();
        this.provider = provider;
    }

    public void swapCurrencies(int first, int second) {
        provider.swapCurrencyPositions(first, second);
    }

    public void addCurrencyAtPosition(String currency, int position) {
        // The provider gets the LiveData, so the updated list reaches observers without a return
        // value.
        provider.addCurrencyAtPosition(currency, position, currencyListInfo);
    }

    public void setBaseAmount(BigDecimal amount) {
        provider.setBaseAmount(amount);
    }

    public void addCurrencies(List<String> currencies) {
        provider.addCurrencies(currencies, currencyListInfo);
    }

    /**
     * Checks membership in the provider's code list, not in the info list.
     */
    public boolean containsCurrency(String currencyCode) {
        return provider.getCurrencyList().contains(currencyCode);
    }

    public int getCurrencyPosition(String currencyCode) {
        return provider.getCurrencyPosition(currencyCode);
    }

    public void removeCurrencies(List<String> currencies) {
        provider.removeCurrencies(currencies, currencyListInfo);
    }

    public void removeCurrency(String currency) {
        provider.removeCurrency(currency, currencyListInfo);
    }

    public BigDecimal getBaseAmount() {
        return provider.getBaseAmount();
    }

    public void setBaseCode(String baseCode) {
        provider.setBaseCode(baseCode);
    }

    public String getBaseCode() {
        return provider.getBaseCode();
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getBaseCurrencyPosition() {
        return provider.getBaseCurrencyPosition();
    }

    public CurrencyListInfo getBaseInfo() {
        return provider.getBaseInfo();
    }

    public List<String> getCurrencyList() {
        return provider.getCurrencyList();
    }

    public List<CurrencyListInfo> getCurrencyListInfoList() {
        return provider.getCurrencyListInfoList();
    }

    public MutableLiveData<List<CurrencyListInfo>> getCurrencyListInfo() {
        return currencyListInfo;
    }

    public String getLastUpdatedId() {
        return provider.getLastUpdatedId();
    }

    public long getTmiTimestamp() {
        return provider.getTmiTimestamp();
    }

    public void persistToDisk() {
        // Needs the Application context, which is why this ViewModel extends AndroidViewModel.
        provider.persistToDisk(getApplication());
    }

    public void trackCurrencyPreferences() {
        // Proceeds only when UiUtils.isBlockedValue(country) returns true. Otherwise nothing is
        // sent.
        if (!UiUtils.isBlockedValue(country)) return;
        // Copied so that removing the base entry does not change the provider's list. An empty
        // list makes the next get throw.
        List<String> currency_type = new ArrayList<>(provider.getCurrencyList());
        String from_currency = currency_type.get(0);
        currency_type.remove(0);
        JSONObject dataFields = new JSONObject();
        try {
            dataFields.put("base_currency", from_currency);
            dataFields.put("to_currencies", currency_type);
            dataFields.put("country", country);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        IterableApi.getInstance().updateUser(dataFields);
    }
}
