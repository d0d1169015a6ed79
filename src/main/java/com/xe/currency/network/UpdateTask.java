/*
 * Sends one TmiRequest on a background thread and posts the response to a Handler. doInBackground
 * first flags a list update when the device language differs from the saved one. It then uses the
 * caller's builder only if that builder asks for a graph or currency summary; otherwise it builds
 * a default rates and rate advisor request. Register, list and location parts are added according
 * to preferences. onPostExecute clears stored rate advisor transactions when a response arrived,
 * and always posts the result, which may be null.
 */
package com.xe.currency.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.RateAdvisorTransactionManager;
import com.xe.currency.util.PermissionChecker;
import com.xe.currency.util.Utilities;
import com.xe.currencypro.R;
import com.xe.tmi.service.CurrencyMessage;

public class UpdateTask extends AsyncTask<CurrencyMessage.TmiRequest.Builder, CurrencyMessage.TmiResponse, CurrencyMessage.TmiResponse> {
    private Context context;
    private Handler handler;

    public UpdateTask(Context context, Handler handler) {
        this.context = context;
        // A substitute Handler is bound to the looper of the thread that creates the task.
        this.handler = handler == null ? new Handler() : handler;
    }

    @Override
    public CurrencyMessage.TmiResponse doInBackground(CurrencyMessage.TmiRequest.Builder... request) {
        AnalyticsManager.dispatch(context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String languageKey = context.getString(R.string.key_language);
        String currentLanguage = Utilities.getLanguage();
        String previousLanguage = prefs.getString(languageKey, "");
        if (!previousLanguage.equals(currentLanguage)) {
            prefs.edit().putBoolean(context.getString(R.string.key_list_update), true).commit();
        }

        CurrencyMessage.TmiResponse response = null;

        boolean registered = prefs.getBoolean(context.getString(R.string.key_registered), false);
        // The flag defaults to true, so the first run always asks for the currency list.
        boolean listUpdate = prefs.getBoolean(context.getString(R.string.key_list_update), true);
        boolean location = prefs.getBoolean(context.getString(R.string.pref_location_key), false);

        CurrencyMessage.TmiRequest.Builder req;
        // Any other builder, or no builder at all, is replaced by a fresh default request.
        if (request.length > 0 && (request[0].hasGraph() || request[0].hasCurrencySummary())) {
            req = request[0];
        } else {
            req = TmiRequestBuilder.getDefaultRequest(context).toBuilder();
            TmiRequestBuilder.addRatesRequest(req, context);
            TmiRequestBuilder.addRateAdvisorRequest(req, context);
        }

        if (!registered) {
            TmiRequestBuilder.addRegisterRequest(req);
        }
        if (listUpdate) {
            TmiRequestBuilder.addListRequest(req);
        }
        if (location) {
            if (PermissionChecker.hasLocationPermission(context)) {
                TmiRequestBuilder.addLocationRequest(req);
            }
        }

        response = TmiRequestBuilder.sendRequest(req, context);

        return response;
    }

    @Override
    protected void onPostExecute(CurrencyMessage.TmiResponse result) {
        // Transactions are kept when no response came back, so they are cleared only after a
        // successful send.
        if (result != null) {
            RateAdvisorTransactionManager transactionManager = RateAdvisorTransactionManager.getInstance(context);
            transactionManager.clearTransactions();
            transactionManager.saveToFile(context);
        }
        // 307: response received message
        handler.sendMessage(Message.obtain(handler, 307, result));
    }
}
