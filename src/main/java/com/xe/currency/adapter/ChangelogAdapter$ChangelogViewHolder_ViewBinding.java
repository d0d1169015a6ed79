/*
 * Fills a ChangelogViewHolder's title and content text views from the row layout. It also reads
 * the title format and the per-line format from the row's resources, so bind can apply them for
 * each version.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.xe.currencypro.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChangelogAdapter$ChangelogViewHolder_ViewBinding implements Unbinder {
    public ChangelogAdapter$ChangelogViewHolder_ViewBinding(ChangelogAdapter.ChangelogViewHolder target,
                                                            View source) {
        // Each lookup throws, naming the field, if the id is absent or the view is not a TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.xe.currencypro.R.id.content, "field 'content'",
                TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.whatsNewInTitle = res.getString(com.xe.currencypro.R.string.whats_new);
        target.changeLineText = res.getString(com.xe.currencypro.R.string.change_line);
    }

    @Override
    public void unbind() {
    }
}
