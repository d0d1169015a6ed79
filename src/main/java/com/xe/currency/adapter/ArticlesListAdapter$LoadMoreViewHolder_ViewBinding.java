/*
 * Hooks the load-more button in the articles list's footer row to the holder's loadMoreArticles.
 * The holder has no view fields, so this click is its only binding.
 */
package com.xe.currency.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class ArticlesListAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
    public ArticlesListAdapter$LoadMoreViewHolder_ViewBinding(final ArticlesListAdapter.LoadMoreViewHolder target, View source) {
        View view;
        // Construction throws if the footer layout lacks this id.
        view = Utils.findRequiredView(source, R.id.load_more_button, "method 'loadMoreArticles'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loadMoreArticles();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
