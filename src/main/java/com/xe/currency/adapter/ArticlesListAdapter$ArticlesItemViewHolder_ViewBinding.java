/*
 * Wires an ArticlesItemViewHolder to its row. The title and description text views are looked up
 * by id, and a click on the card view calls the holder's openArticle.
 */
package com.xe.currency.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class ArticlesListAdapter$ArticlesItemViewHolder_ViewBinding implements Unbinder {
    public ArticlesListAdapter$ArticlesItemViewHolder_ViewBinding(final ArticlesListAdapter.ArticlesItemViewHolder target, View source) {
        target.articlesItemTitle = Utils.findRequiredViewAsType(source, R.id.article_item_title, "field 'articlesItemTitle'", TextView.class);
        target.articlesItemDescription = Utils.findRequiredViewAsType(source, R.id.article_item_description, "field 'articlesItemDescription'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.card_view_article, "method 'openArticle'");
        // DebouncingOnClickListener ignores further clicks until a re-enable task posted to the
        // main thread has run, so a rapid double tap calls openArticle once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openArticle();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
