/*
 * Tells DiffUtil how two currency lists differ: rows are the same item when their currency codes
 * match, and unchanged when the whole entries are equal.
 */
package com.xe.currency.support;

import androidx.recyclerview.widget.DiffUtil;

import com.xe.android.commons.tmi.model.CurrencyListInfo;

import java.util.ArrayList;
import java.util.List;

public class CurrencyListDiffCallback extends DiffUtil.Callback {
    private List<CurrencyListInfo> newItems = new ArrayList<>();
    private List<CurrencyListInfo> oldItems = new ArrayList<>();

    public CurrencyListDiffCallback(List<CurrencyListInfo> oldItems, List<CurrencyListInfo> newItems) {
        // Copies both lists so later changes by the caller do not shift the indexes DiffUtil
        // reads.
        this.newItems.addAll(newItems);
        this.oldItems.addAll(oldItems);
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public boolean areContentsTheSame(int i, int i2) {
        return this.oldItems.get(i).equals(this.newItems.get(i2));
    }

    @Override
    public boolean areItemsTheSame(int i, int i2) {
        // A row whose code matches but whose entry differs is reported as a change rather than as
        // a removal and an insertion.
        return this.oldItems.get(i).getCurrencyMetadata().getCurrencyCode().equals(this.newItems.get(i2).getCurrencyMetadata().getCurrencyCode());
    }
}
