/*
 * Applies a server TmiResponse to the app's preferences and stored files, and converts parts of it
 * into currency, chart and profile data. The constructor loads the preference key strings, the
 * data manager's active currency list and the stored main list that the later methods read.
 * checkResponse runs three steps in a fixed order. A status 1 error clears the registered flag,
 * but an "active" register status can set it again. A status 7 error requests a list update, which
 * a list in the same response then clears. The public getters only read the response and change
 * preferences or the shared CurrencyData objects.
 */
package com.xe.currency.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.xe.currency.data.ChartsData;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyListStore;
import com.xe.currency.data.ProfileData;
import com.xe.currencypro.R;
import com.xe.tmi.service.CurrencyMessage;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TmiResponseParser {
    private Context context;
    private SharedPreferences prefs;
    private ArrayList<CurrencyData> activeList;
    private CurrencyMessage.ListResponse mainList;
    private CurrencyMessage.TmiResponse response;

    private String KEY_HELP_VERSION;
    private String KEY_REGISTERED;
    private String KEY_LIST_UPDATE;
    private String KEY_LIST_CHANGED;
    private String KEY_HELP_UPDATE;
    private String KEY_HELP_CHECK_OBSOLETE;

    /**
     * A null context leaves every field null, so any later call needs the object to have been
     * built with a non-null context.
     */
    public TmiResponseParser(Context context, CurrencyMessage.TmiResponse response) {
        // ensure context is not null
        if(context != null) {
            this.context = context;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            // A null response becomes the protobuf default instance, whose has-checks are all
            // false and whose error list is empty, so every method below sees an empty response
            // rather than null.
            this.response = response == null ? CurrencyMessage.TmiResponse.getDefaultInstance() : response;
            KEY_HELP_VERSION = this.context.getString(R.string.key_help_version);
            KEY_REGISTERED = this.context.getString(R.string.key_registered);
            KEY_LIST_UPDATE = this.context.getString(R.string.key_list_update);
            KEY_LIST_CHANGED = this.context.getString(R.string.key_list_changed);
            KEY_HELP_UPDATE = this.context.getString(R.string.key_help_update);
            KEY_HELP_CHECK_OBSOLETE = this.context.getString(R.string.key_list_check_obsolete);

            activeList = CurrenciesDataManager.getInstance(this.context).getActiveList();
            // If loading the stored list throws, the default instance stays in place, so
            // getActiveList compares server list versions against that instance's version.
            mainList = CurrencyMessage.ListResponse.getDefaultInstance();
            try {
                // load the stored main list
                mainList = CurrencyListStore.loadMainList(context);
            } catch(Exception exc) {
                Log.e("XECurrency", "Error loading Currency List", exc);
            }
        }
    }

    public void checkResponse() {
        checkForErrors();
        checkRegistration();
        parseListResponse();
    }

    private void parseListResponse() {
        // Writes the list's protobuf bytes to the private main-list file, replacing its previous
        // contents. Write or close failures are only printed, and the preference flags below are
        // still updated.
        if (response != null && response.hasList()) {
            FileOutputStream out = null;
            try {
                out = context.openFileOutput(context.getString(R.string.file_mainlist), Context.MODE_PRIVATE);
                response.getList()
                        .writeTo(out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            String languageKey = context.getString(R.string.key_language);
            String savedLanguage = prefs.getString(languageKey, "");
            // On the first run the saved language is the empty string, so any non-empty response
            // language is saved and triggers a reload of currency info.
            if (!savedLanguage.equals(response.getLanguage())) {
                prefs.edit().putString(languageKey, response.getLanguage()).commit();
                CurrenciesDataManager.getInstance(context).reloadCurrencyInfo(context);
            }
            // Each flag is committed separately: obsolete entries are to be checked, the pending
            // list update is cleared and a list change is recorded.
            prefs.edit().putBoolean(KEY_HELP_CHECK_OBSOLETE, true).commit();
            prefs.edit().putBoolean(KEY_LIST_UPDATE, false).commit();
            prefs.edit().putBoolean(KEY_LIST_CHANGED, true).commit();
        }
    }

    /**
     * Returns a new list holding the same CurrencyData objects as the data manager's active list,
     * updated in place. The list is empty when the response has no rate block.
     */
    public ArrayList<CurrencyData> getActiveList() {
        ArrayList<CurrencyData> wrapperList = new ArrayList<>();

        // process rates
        if (response != null && response.hasRate()) {
            CurrencyMessage.RateResponse rateResp = response.getRate();

            // check versions
            CurrencyMessage.RateResponse.Version ver = rateResp.getVersions();
            // A newer currency list on the server only sets the update flag; the list itself is
            // fetched by a later request.
            if (ver.hasCurrencyList() && ver.getCurrencyList() > mainList.getVersion()) {
                prefs.edit().putBoolean(KEY_LIST_UPDATE, true).commit();
            }
            // The stored help version falls back to the default resource value. For example, with
            // a default of 3, a server help version of 4 sets the help-update flag.
            int helpVersion = prefs.getInt(KEY_HELP_VERSION,
                    context.getResources().getInteger(R.integer.default_help_version));
            if (ver.getHelp() > helpVersion) {
                prefs.edit().putBoolean(KEY_HELP_UPDATE, true).commit();
            }

            if (rateResp.getAdsCount() > 0) {
                // ads are not handled
            }

            /////////////////////////////////////////////////////////////////////////////////////////
            //	Wade through the RateResponse structure to get all the data we want for each of
            //	the currencies in the data packet
            /////////////////////////////////////////////////////////////////////////////////////////
            for (CurrencyData currency : activeList) {
                // Grab the Conversion block from the RateResponse
                for (CurrencyMessage.RateResponse.Conversion rates : rateResp.getConversionsList()) {
                    // Grab the Rate block of the Conversion block
                    for (CurrencyMessage.Rate rate : rates.getRatesList()) {
                        // Compare the currency codes to determine which one you want
                        if (currency.getCode().equalsIgnoreCase(rate.getCur())) {
                            // Codes are compared ignoring case. If several conversions carry the
                            // same code, the last matching rate overwrites earlier ones.
                            currency.setRate(rate);
                        }
                    }
                }
                for (CurrencyMessage.Flag flag : rateResp.getFlagsList()) {
                    // set the flag for this currency
                    if (currency.getCode().equalsIgnoreCase(flag.getCur())) {
                        currency.setFlag(flag);
                    }
                }
                for (CurrencyMessage.SymbolImage symbol : rateResp.getSymbolsList()) {
                    // set the symbol image for this currency
                    if (symbol.getCur().equals(currency.getCode())) {
                        // Unlike rates and flags, symbol codes must match with exact case.
                        currency.setSymbolImage(symbol);
                    }
                }
                // add to the list
                wrapperList.add(currency);
            }
        }
        return wrapperList;
    }

    public ChartsData getChartsData() {
        ChartsData data;
        if (response != null && response.hasGraph()) {
            CurrencyMessage.RatesData rates = response.getGraph();

            // get size of array we need
            int count = 0;
            // The first rate of each batch is only a base, so a batch of n rates gives n - 1
            // points and a batch of fewer than 2 rates gives none. For example, batches of 5 and
            // 3 rates give 4 + 2 = 6 points.
            int batchCount = rates.getRatesBatchCount();
            for (int i = 0; i < batchCount; i++) {
                count += Math.max(rates.getRatesBatch(i).getRateCount() - 1, 0);
            }
            float[] values = new float[count];
            long[] times = new long[values.length];

            // fill values arrays with points
            int temp = 0;
            for (int i = 0; i < batchCount; i++) {
                CurrencyMessage.RatesData.RatesBatch batch = rates.getRatesBatch(i);
                if (batch.getRateCount() < 2) {
                    continue;
                }

                // grab the base rate for the current batch
                double baseVal = batch.getRate(0).getTrade();
                // Each point's time is the batch start plus k increments, carried forward through
                // the next slot. For example, start 1000, increment 60 and three rates give times
                // 1060 and 1120. The slot after the batch is then overwritten by the next batch's
                // start.
                times[temp] = batch.getStartTimestamp();
                for (int k = 1; k <= batch.getRateCount() - 1; k++) {
                    values[temp] = (float) (batch.getRate(k).getTrade() - baseVal);
                    times[temp] += batch.getIncrementInterval();
                    if (temp < values.length - 1) {
                        // carry the time over to the next point
                        times[temp + 1] = times[temp];
                    }
                    temp++;
                }
            }
            data = new ChartsData(values, times);
        } else {
            // With no graph in the response, both arrays are null.
            data = new ChartsData(null, null);
        }
        return data;
    }

    /**
     * Only the first JSON string of the currency summary is parsed. Null is returned when there is
     * no summary or the list is empty.
     */
    public ProfileData getProfileData() {
        ProfileData profile = null;
        if (response != null && response.hasCurrencySummary()) {
            CurrencyMessage.CurrencySummary summary = response.getCurrencySummary();
            List<String> jsonList = summary.getCurrenciesJsonList();
            if (jsonList != null && jsonList.size() > 0) {
                String jsonProfile = jsonList.get(0);
                Gson gson = new Gson();
                profile = gson.fromJson(jsonProfile, ProfileData.class);
            }
        }
        return profile;
    }

    /**
     * Status 1 marks the app as unregistered and status 7 requests a new currency list. All other
     * statuses are ignored.
     */
    private void checkForErrors() {
        for (CurrencyMessage.Error error : response.getErrorList()) {
            switch (error.getStatus()) {
                // Registration Failed
                case 1:
                    prefs.edit().putBoolean(KEY_REGISTERED, false).commit();
                    break;
                // Currency List Mismatch
                case 7:
                    prefs.edit().putBoolean(KEY_LIST_UPDATE, true).commit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only a register status equal to "active", ignoring case, sets the flag. Any other status
     * leaves it as it was.
     */
    private void checkRegistration() {
        if (response.hasRegister() && response.getRegister().hasStatus() && response.getRegister().getStatus()
                .equalsIgnoreCase("active")) {
            prefs.edit().putBoolean(KEY_REGISTERED, true).commit();
        }
    }
}
