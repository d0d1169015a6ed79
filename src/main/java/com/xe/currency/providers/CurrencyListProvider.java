package com.xe.currency.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.conversion.CurrencyHelper;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.processors.RateProcessor;
import com.xe.shared.utils.LocalStorageUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.UUID;

/**
 * CurrencyListProvider is responsible for setting and getting current currency list
 */
public class CurrencyListProvider implements Serializable {

    /**
     * Bump this if the serialized fields change, or files written by persistToDisk can no longer
     * be read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Random id that is regenerated whenever the currency list is updated
     */
    private String lastUpdatedId;
    /*
     *Last Timestamp at which data was updated from System
     */
    private long systemTimestamp;
    /**
     * Last Timestamp at which data was updated from TMI
     */
    private long tmiTimestamp;
    /**
     * Current list of currencies selected by the user
     */
    private ArrayList<CurrencyListInfo> currencyListInfoList;
    /**
     * current amount selected for base currency
     */
    private BigDecimal baseAmount;
    /**
     * code of the currency selected as base currency
     */
    private String baseCode;

    /**
     * Maps each currency code to its index in currencyListInfoList. It is transient, so it is null
     * after deserialization until populateAfterDeserialize rebuilds it. Every change to the list
     * must be followed by updateCurrencyLookupTable, or contains and the position lookups go
     * stale.
     */
    private transient HashMap<String, Integer> currencyListLookupTable = new HashMap<>();

    /**
     * Not serialized; populateAfterDeserialize sets it again.
     */
    private transient MetadataProvider metadataProvider;

    public CurrencyListProvider(MetadataProvider metadataProvider) {
        this.currencyListInfoList = new ArrayList<>();
        this.metadataProvider = metadataProvider;
    }

    public CurrencyListProvider(MetadataProvider metadataProvider, Context appContext, SharedPreferences sharedPreferences) {
        this.metadataProvider = metadataProvider;
        ArrayList<String> codes = CurrencyHelper.loadActiveCurrencyCodes(appContext);

        currencyListInfoList = new ArrayList<>();
        for (String code : codes) {
            CurrencyListInfo currencyListInfo = new CurrencyListInfo();
            // A code missing from the metadata map is skipped.
            CurrencyMetadata metadata = metadataProvider.getCurrencyMetadataMap().get(code);
            if (metadata == null) {
                continue;
            }
            currencyListInfo.setCurrencyMetadata(metadata);
            currencyListInfoList.add(currencyListInfo);
        }
        updateCurrencyLookupTable();

        // Seeds rates from the bundled default_rates.json asset.
        String defaultRatesJsonString = LocalStorageUtils.readAssetAsString("default_rates.json", appContext);
        RateResponse defaultRateResponse = new Gson().fromJson(defaultRatesJsonString, new TypeToken<RateResponse>(){}.getType());

        // The processors get this partly built provider; its list, lookup table and
        // metadataProvider are already set.
        MetadataProcessor metadataProcessor = new MetadataProcessor(null, metadataProvider, this, null, null, null);
        metadataProcessor.syncCurrencies();
        RateProcessor rateProcessor = new RateProcessor(null, this, null, null);
        rateProcessor.applyRates(defaultRateResponse);

        this.baseAmount = CurrencyHelper.getBaseAmount(appContext, sharedPreferences);
        // Uses the stored "baseCur" index into the active codes and falls back to the first code
        // when the index is past the end. For example, 5 codes with baseCur 7 picks codes.get(0).
        this.baseCode = codes.size() > sharedPreferences.getInt("baseCur", 0)
                ? codes.get(sharedPreferences.getInt("baseCur", 0))
                : codes.get(0);
    }

    /**
     * Adds a list of currencies to the currency list info list
     * @return true if the list increased in size, and false otherwise
     */
    public boolean addCurrencies(List<String> currenciesToAdd, MutableLiveData<List<CurrencyListInfo>> currencyList) {
        // Skips codes already in the list, and codes whose created info has no metadata or no
        // currency code.
        boolean currenciesAdded = false;

        for (String currencyToAdd : currenciesToAdd) {
            if (!contains(currencyToAdd)) {
                CurrencyListInfo currencyListInfo = CurrencyHelper.createCurrencyListInfo(currencyToAdd, metadataProvider);
                if (currencyListInfo != null
                        && currencyListInfo.getCurrencyMetadata() != null
                        && currencyListInfo.getCurrencyMetadata().getCurrencyCode() != null) {
                    this.currencyListInfoList.add(currencyListInfo);
                    currenciesAdded = true;
                }
            }
        }

        // Rebuilt once after the loop, so contains and the positions reflect the new entries from
        // here on.
        updateCurrencyLookupTable();
        // Posts, and renews lastUpdatedId, only when something was added and currencyList is
        // non-null.
        postCurrencyListIfChanged(currencyList, currenciesAdded);
        return currenciesAdded;
    }

    public boolean addCurrency(String currencyToAdd, MutableLiveData<List<CurrencyListInfo>> currencyList) {
        return addCurrencies(new ArrayList<String>(){{add(currencyToAdd);}}, currencyList);
    }

    public boolean addCurrencyAtPosition(String currencyToAdd, int position, MutableLiveData<List<CurrencyListInfo>> currencyList) {
        boolean currenciesAdded = false;

        if (!contains(currencyToAdd)) {
            // Shifts later entries right. Position must be from 0 to the list size, or ArrayList
            // throws IndexOutOfBoundsException.
            CurrencyListInfo currencyListInfo = CurrencyHelper.createCurrencyListInfo(currencyToAdd, metadataProvider);
            if (currencyListInfo.getCurrencyMetadata() != null) {
                this.currencyListInfoList.add(position, currencyListInfo);
                currenciesAdded = true;
            }
        }

        updateCurrencyLookupTable();
        postCurrencyListIfChanged(currencyList, currenciesAdded);
        return currenciesAdded;
    }

    /**
     * Returns true if the list contains this type of currency
     */
    public boolean contains(String currencyCode) {
        // Answers from the lookup table, so it is only current after updateCurrencyLookupTable has
        // run.
        return currencyListLookupTable.get(currencyCode) != null;
    }

    /**
     * @return Amount to be used with the default/ base currency
     */
    public BigDecimal getBaseAmount() {
        return baseAmount;
    }

    /**
     * @return Base currency code
     */
    public String getBaseCode() {
        return baseCode;
    }

    /**
     * @return the position of the base currency code in the currency list
     */
    public int getBaseCurrencyPosition() {
        // -1 when the base code is not in the list.
        return getCurrencyPosition(baseCode);
    }

    /**
     * @return the currency info of the base currency code in the currency list
     */
    public CurrencyListInfo getBaseInfo() {
        // Stays null when no entry matches baseCode.
        CurrencyListInfo baseInfo = null;

        for (CurrencyListInfo currencyListInfo : currencyListInfoList) {
            if (TextUtils.equals(baseCode, currencyListInfo.getCurrencyMetadata().getCurrencyCode())) {
                baseInfo = currencyListInfo;
                break;
            }
        }

        return baseInfo;
    }

    /**
     * Returns a list of current currency codes
     */
    public List<String> getCurrencyList() {
        ArrayList<String> currencies = new ArrayList<>();
        for (CurrencyListInfo currencyListInfo : currencyListInfoList) {
            // Entries without metadata are left out, so the result can be shorter than the info
            // list.
            if (currencyListInfo.getCurrencyMetadata() != null) {
                currencies.add(currencyListInfo.getCurrencyMetadata().getCurrencyCode());
            }
        }
        return currencies;
    }

    /**
     * Returns an unmodifiable list of current metadata, rates and currency codes
     */
    public List<CurrencyListInfo> getCurrencyListInfoList() {
        // A read-only view backed by the live list, so later changes show through it.
        return Collections.unmodifiableList(currencyListInfoList);
    }

    /**
     * Returns the position of a currency code in the currency list
     * @param currency The currency to lookup
     * @return The position of the currency input in the list from 0 to less than the size of the list, and -1 otherwise
     */
    public int getCurrencyPosition(String currency) {
        return currencyListLookupTable.get(currency) != null ? currencyListLookupTable.get(currency) : -1;
    }

    /**
     * Returns the last updated id string
     */
    public String getLastUpdatedId() {
        // Never null; it is empty until a change has been posted or an id set.
        return lastUpdatedId == null ? "" : lastUpdatedId;
    }

    /**
     * Get system timestamp
     */
    public long getSystemTimestamp() {
        return systemTimestamp;
    }

    /**
     * Get timestamp updated from TMI
     */
    public long getTmiTimestamp() {
        return tmiTimestamp;
    }

    /**
     * Persists the currency list provider to disk
     */
    public void persistToDisk(Context context) {
        // The transient lookup table and metadataProvider are not written.
        LocalStorageUtils.writeObjectToFile(this, "currency_list_provider", context);
    }

    /**
     * Must be called on an instance read back from disk. Its transient fields are null then, and
     * contains and every position lookup depend on them. Returns this so it can be chained.
     */
    public CurrencyListProvider populateAfterDeserialize(MetadataProvider metadataProvider) {
        this.metadataProvider = metadataProvider;
        this.currencyListLookupTable = new HashMap<>();
        updateCurrencyLookupTable();
        return this;
    }

    /**
     * Removes a list of currencies to the currency list info list
     * @return true if the list decreased in size, and false otherwise
     */
    public boolean removeCurrencies(List<String> currenciesToRemove, MutableLiveData<List<CurrencyListInfo>> currencyList) {
        ListIterator<CurrencyListInfo> currencyListIterator = this.currencyListInfoList.listIterator();
        boolean returnValue = false;

        // Remove all currencies that match the input list, and record if the list has decreased in size
        while (currencyListIterator.hasNext()) {
            CurrencyListInfo currencyListInfo = currencyListIterator.next();
            // Matches by currency code and removes every matching entry.
            if (currenciesToRemove.contains(currencyListInfo.getCurrencyMetadata().getCurrencyCode())) {
                currencyListIterator.remove();
                returnValue = true;
            }
        }

        // Rebuilt before the base check, so contains sees the removals.
        updateCurrencyLookupTable();

        // Set a new base code if the current base code was removed
        if (!contains(this.baseCode) && !this.currencyListInfoList.isEmpty()) {
            // When the base currency was removed, the first remaining currency becomes the base.
            this.baseCode = this.currencyListInfoList.get(0).getCurrencyMetadata().getCurrencyCode();
        }

        postCurrencyListIfChanged(currencyList, returnValue);
        return returnValue;
    }

    /**
     * Removes a currency from the currency list info list
     * @param currencyToRemove Currency code to check removal
     * @return true if the list decreased in size, and false otherwise
     */
    public boolean removeCurrency(String currencyToRemove, MutableLiveData<List<CurrencyListInfo>> currencyList) {
        return removeCurrencies(new ArrayList<String>(){{
            add(currencyToRemove);
        }}, currencyList);
    }

    /**
     * Set the base amount of currency
     */
    public void setBaseAmount(BigDecimal baseAmount) {
        this.baseAmount = baseAmount;
    }

    /**
     * Set the base code of currency
     */
    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    /**
     * Set last updated id
     */
    public void setLastUpdatedId(String lastUpdatedId) {
        this.lastUpdatedId = lastUpdatedId;
    }

    /**
     * Set system timestamp
     */
    public void setSystemTimestamp(long systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    /**
     * Set timestamp updated from TMI
     */
    public void setTmiTimestamp(long tmiTimestamp) {
        this.tmiTimestamp = tmiTimestamp;
    }

    /**
     * Swaps two currencies in the list at the input positions
     * @param fromListPosition The starting position of the currency to swap
     * @param toListPosition The ending position of the currency to swap
     */
    public void swapCurrencyPositions(int fromListPosition, int toListPosition) {
        // Both positions must be valid indices. The two codes swap indices, so the table is
        // rebuilt.
        Collections.swap(currencyListInfoList, fromListPosition, toListPosition);
        updateCurrencyLookupTable();
    }

    /**
     * Swaps the current positions of two input currencies in the list
     * @param firstCurrency One of the currencies to swap
     * @param secondCurrency The other currency to swap
     */
    public void swapCurrencyPositions(String firstCurrency, String secondCurrency) {
        if (contains(firstCurrency) && contains(secondCurrency)) {
            // Does nothing unless both codes are in the list.
            swapCurrencyPositions(currencyListLookupTable.get(firstCurrency), currencyListLookupTable.get(secondCurrency));
        }
    }

    /**
     * Posts a new currency list info list to a currency list observable object
     * @param currencyList The observable object to post the currency list to
     * @param currencyListChanged If true, it means the list has changed since the last send, and thus must be updated along with its id
     */
    private void postCurrencyListIfChanged(MutableLiveData<List<CurrencyListInfo>> currencyList, boolean currencyListChanged) {
        if (currencyListChanged && currencyList != null) {
            // A new random id is generated for every posted change.
            this.lastUpdatedId = UUID.randomUUID().toString();
            // Passes the read-only view of the live list, not a copy.
            currencyList.postValue(getCurrencyListInfoList());
        }
    }

    /**
     * Updates the metadata for a currency code in the currency list info list
     * @param currencyCode The currency code to lookup and replace the value
     * @param currencyMetadata The metadata to assign the currency code lookup value to
     */
    public void updateMetadata(String currencyCode, CurrencyMetadata currencyMetadata, String encodedSymbol, String encodedFlag) {
        if (contains(currencyCode)) {
            // requireNonNull holds because contains just confirmed that the key is present.
            currencyListInfoList.get(Objects.requireNonNull(currencyListLookupTable.get(currencyCode))).setCurrencyMetadata(currencyMetadata);
            currencyListInfoList.get(Objects.requireNonNull(currencyListLookupTable.get(currencyCode))).setEncodedSymbol(encodedSymbol);
            currencyListInfoList.get(Objects.requireNonNull(currencyListLookupTable.get(currencyCode))).setEncodedFlag(encodedFlag);
        }
    }

    /**
     * Updates the rate for a currency code in the currency list info list
     * @param currencyCode The currency code to lookup and replace the value
     * @param rate The rate to assign the currency code lookup value to
     */
    public void updateRate(String currencyCode, BigDecimal rate) {
        if (contains(currencyCode)) {
            // Does nothing for codes not in the list.
            currencyListInfoList.get(Objects.requireNonNull(currencyListLookupTable.get(currencyCode))).setRate(rate);
        }
    }

    /**
     * Updates the internal table that allows faster access to currencies in the currency list info list
     */
    private void updateCurrencyLookupTable() {
        // Cleared first so removed codes do not linger. Indices equal list positions, e.g. [USD,
        // EUR] gives USD→0, EUR→1. If a code appears twice, the later index wins.
        currencyListLookupTable.clear();
        for (int originalPosition = 0; originalPosition < currencyListInfoList.size(); originalPosition++) {
            currencyListLookupTable.put(currencyListInfoList.get(originalPosition).getCurrencyMetadata().getCurrencyCode(), originalPosition);
        }
    }
}
