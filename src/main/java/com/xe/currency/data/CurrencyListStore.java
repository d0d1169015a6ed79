/*
 * Loads and saves the user's active currency list and the main list as CurrencyProto messages in
 * private app files. When a file can't be read, the list is seeded from a bundled raw resource and
 * written back to the file. Symbols are read separately from ObjectStore under the "symbols" key.
 */
package com.xe.currency.data;

import android.content.Context;
import android.util.Log;

import com.xe.a.a.CurrencyProto.ActiveList;
import com.xe.a.a.CurrencyProto.CurrencyItem;
import com.xe.a.a.CurrencyProto.MainList;
import com.xe.currency.f.AppUtils;
import com.xe.currency.f.ObjectStore;
import com.xe.currencypro.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CurrencyListStore {

    /**
     * A read failure, or an empty or null list, falls back to the bundled defaults. Only a failure
     * of that fallback is logged and rethrown; in the empty-list case the defaults may be tried
     * twice.
     */
    public static List<CurrencyItem> loadActiveList(Context context) throws Exception {
        List<CurrencyItem> al = null;
        try (InputStream in = context.openFileInput(context.getString(R.string.file_activelist))) {
            al = ActiveList.l()
                    .b(in)
                    .e().g();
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
                throw ex;
            }
        }
        return al;
    }

    /**
     * Copies the raw activelist resource into the private file, overwriting it, so the next load
     * reads the file instead.
     */
    private static List<CurrencyItem> loadDefaultCurrencies(Context context)
            throws Exception {
        ActiveList activeList;
        try (InputStream in = context.getResources().openRawResource(R.raw.activelist)) {
            activeList = ActiveList.l()
                    .b(in)
                    .e();
        }

        try (OutputStream out = context.openFileOutput(context.getString(R.string.file_activelist), Context.MODE_PRIVATE)) {
            activeList.a(out);
        }
        return activeList.g();
    }

    /**
     * Uses the same fallback as loadActiveList, except that a file which parses to an empty list
     * is kept.
     */
    public static MainList loadMainList(Context context) throws Exception {
        MainList al = null;

        try (InputStream in = context.openFileInput(context.getString(R.string.file_mainlist))) {
            al = MainList.k()
                    .b(in)
                    .e();
        } catch (Exception e) {
            try {
                try (InputStream in = context.getResources().openRawResource(R.raw.mainlist)) {
                    al = MainList.k().b(in).e();
                }
                try (OutputStream out = context.openFileOutput(context.getString(R.string.file_mainlist), Context.MODE_PRIVATE)) {
                    al.a(out);
                }
            } catch (Exception ex) {
                AppUtils
                        .a(Log.ERROR, "XECurrency", "Error loading Main List: " + AppUtils
                                .a(ex));
                throw ex;
            }
        }

        return al;
    }

    /**
     * Write errors are only logged at debug level, so callers get no sign of failure.
     */
    public static void saveActiveList(ActiveList localList, Context context) {
        try (OutputStream out = context.openFileOutput(context.getString(R.string.file_activelist), Context.MODE_PRIVATE)) {
            localList.a(out);
        } catch (Exception e) {
            AppUtils.a(Log.DEBUG, "xe", AppUtils.a(e));
        }
    }

    /**
     * The unchecked cast fails with ClassCastException if the stored object is not a list; a null
     * passes through.
     */
    @SuppressWarnings("unchecked")
    public static List<SymbolStore> loadSymbols(Context context) {
        return (ArrayList<SymbolStore>) ObjectStore
                .a("symbols", context);
    }
}
