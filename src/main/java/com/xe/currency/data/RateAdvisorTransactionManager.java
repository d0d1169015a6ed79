/*
 * Process-wide holder of at most 30 RateAdvisorTransactions. The list is loaded from a file once,
 * when the singleton is created, and written back only when saveToFile is called.
 */
package com.xe.currency.data;

import android.content.Context;

import com.xe.shared.utils.LocalStorageUtils;

import java.util.ArrayList;

public class RateAdvisorTransactionManager {

    private static final String FILE_TRANSACTIONS = "rate_advisor_transactions";
    private static final int SIZE_LIMIT = 30;

    public static RateAdvisorTransactionManager instance;

    private ArrayList<RateAdvisorTransaction> transactions;

    /**
     * Keeps the application context, so the long-lived singleton does not hold on to an Activity.
     */
    public static RateAdvisorTransactionManager getInstance(Context context) {
        if (instance == null) {
            instance = new RateAdvisorTransactionManager(context.getApplicationContext());
        }

        return instance;
    }

    private RateAdvisorTransactionManager(Context context) {
        loadFromFile(context);
    }

    /**
     * Once 30 are held, further transactions are dropped rather than replacing older ones.
     */
    public void addTransaction(RateAdvisorTransaction transaction) {
        if (transactions.size() < SIZE_LIMIT) {
            transactions.add(transaction);
        }
    }

    /**
     * Returns the live list, so a caller's changes alter the manager's state and what saveToFile
     * writes.
     */
    public ArrayList<RateAdvisorTransaction> getTransactions() {
        return this.transactions;
    }

    public void clearTransactions() {
        transactions.clear();
    }

    public void saveToFile(Context context) {
        LocalStorageUtils.writeObjectToFile(transactions, FILE_TRANSACTIONS, context);
    }

    @SuppressWarnings("unchecked")
    private void loadFromFile(Context context) {
        transactions = (ArrayList<RateAdvisorTransaction>) LocalStorageUtils
                .readObjectFromFile(FILE_TRANSACTIONS, context);
        // A null read result starts the manager with an empty list.
        if (transactions == null) {
            transactions = new ArrayList<RateAdvisorTransaction>();
        }
    }

}
