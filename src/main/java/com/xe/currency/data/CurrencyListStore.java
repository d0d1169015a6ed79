package com.xe.currency.data;

import android.content.Context;
import android.util.Log;

import com.xe.a.a.CurrencyProto.ActiveList;
import com.xe.a.a.CurrencyProto.CurrencyItem;
import com.xe.a.a.CurrencyProto.MainList;
import com.xe.currency.f.AppUtils;
import com.xe.currency.f.ObjectStore;
import com.xe.currencypro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and saves the currency lists in app-private files, seeding them from bundled raw resources
 * when they can't be read.
 */
public class CurrencyListStore {

    public static List<CurrencyItem> loadActiveList(Context context) throws Exception {
        List<CurrencyItem> al = null;
        try {
            al = ActiveList.l()
                    .b(context.openFileInput(context.getString(R.string.file_activelist)))
                    .e().g();
            // An empty stored list is treated like a missing file and replaced by the defaults.
            if (al == null || al.size() == 0) {
                al = loadDefaultCurrencies(context);
            }
        } catch (Exception e) {
            try {
                al = loadDefaultCurrencies(context);
            } catch (Exception ex) {
                AppUtils
                        .a(Log.ERROR, "XECurrency", "Error loading Active List: " + AppUtils
                                .a(ex));
                // Rethrows only when the bundled defaults also fail to load or save.
                throw ex;
            }
        }
        return al;
    }

    private static List<CurrencyItem> loadDefaultCurrencies(Context context)
            throws Exception {
        ActiveList activeList = ActiveList.l()
                .b(context.getResources().openRawResource(R.raw.activelist))
                .e();

        // Mode 0 is MODE_PRIVATE, so the file is overwritten with the defaults and the next load
        // reads them.
        activeList.a(context.openFileOutput(context.getString(R.string.file_activelist), 0));
        return activeList.g();
    }

    /**
     * Unlike the active list, an empty stored main list is returned as it is.
     */
    public static MainList loadMainList(Context context) throws Exception {
        MainList al = null;

        try {
            al = MainList.k()
                    .b(context.openFileInput(context.getString(R.string.file_mainlist)))
                    .e();
        } catch (Exception e) {
            try {
                al = MainList.k().b(context.getResources().openRawResource(R.raw.mainlist)).e();
                al.a(context.openFileOutput(context.getString(R.string.file_mainlist), 0));
            } catch (Exception ex) {
                AppUtils
                        .a(Log.ERROR, "XECurrency", "Error loading Main List: " + AppUtils
                                .a(ex));
                throw ex;
            }
        }

        return al;
    }

    public static void saveActiveList(ActiveList localList, Context context) {
        try {
            localList.a(context.openFileOutput(context.getString(R.string.file_activelist), 0));
        } catch (Exception e) {
            AppUtils.a(Log.DEBUG, "xe", AppUtils.a(e));
        }
    }

    @SuppressWarnings("unchecked")
    public static List<SymbolStore> loadSymbols(Context context) {
        // The stored object must be an ArrayList or the cast throws.
        return (ArrayList<SymbolStore>) ObjectStore
                .a("symbols", context);
    }
}
