/*
 * Lays out a list of articles between a fixed header row and a load-more footer row. Positions map
 * onto the articles list shifted by one. The view type chosen for each position decides which
 * layout and holder are created, and only item rows are bound to data. Tapping an item starts an
 * activity for that article. The footer's button forwards to a RetryListener, so the caller can
 * fetch more articles and hand them over with setArticles.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.activity.ArticleHtmlActivity;
import com.xe.currency.callbacks.RetryListener;
import com.xe.currency.models.Article;
import com.xe.currencypro.R;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Starts empty so the header and footer can show before any articles arrive. setArticles
     * stores the given list itself, not a copy.
     */
    private List<Article> articles = new ArrayList<>();
    private RetryListener listener;

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    // Articles plus a header row and a load-more footer row
    @Override
    public int getItemCount() {
        return articles.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 articles there are 5 rows: position 0 is the header, position 4 (size + 1) is the
        // footer, and positions 1 to 3 are items.
        int viewType = VIEW_TYPE_ITEM;
        if (position == 0) {
            viewType = VIEW_TYPE_HEADER;
        } else if (position == articles.size() + 1) {
            viewType = VIEW_TYPE_FOOTER;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items are shifted by one for the header, so position 1 binds articles.get(0). Header and
        // footer rows carry no data.
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_HEADER) {
            //Nothing to do for header items
        } else if (viewType == VIEW_TYPE_ITEM) {
            ((ArticlesItemViewHolder) holder).bind(articles.get(position - 1));
        } else if (viewType == VIEW_TYPE_FOOTER) {
            //Nothing to do for footer items
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.articles_header,
                        parent, false);
                holder = new ArticlesHeaderViewHolder(headerView);
                break;
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.articles_list_item,
                        parent, false);
                holder = new ArticlesItemViewHolder(itemView);
                break;
            case VIEW_TYPE_FOOTER:
                View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_item, parent,
                        false);
                holder = new LoadMoreViewHolder(loadMoreView);
                break;
            // getItemViewType returns only the three constants above, so this branch is reached
            // only for an unknown type.
            default:
                throw new IllegalArgumentException("Illegal view type");
        }
        return holder;
    }

    class ArticlesHeaderViewHolder extends RecyclerView.ViewHolder {
        ArticlesHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ArticlesItemViewHolder extends RecyclerView.ViewHolder {

        TextView articlesItemTitle;
        TextView articlesItemDescription;
        private Context context;
        private Article article;

        ArticlesItemViewHolder(View itemView) {
            super(itemView);
            // The row's context is kept so openArticle can start the article activity later.
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        void bind(Article article) {
            // The article is kept so a later tap on the card opens the one this row was last bound
            // to.
            this.article = article;
            articlesItemTitle.setText(article.getTitle());
            articlesItemDescription.setText(article.getBodySummary());
        }

        public void openArticle() {
            Intent intent = new Intent(context, ArticleHtmlActivity.class);
            // The article travels as an extra under the key "article", and the receiving activity
            // must read it under that same key.
            intent.putExtra("article", article);
            context.startActivity(intent);
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void loadMoreArticles() {
            // Asks the listener to fetch more articles. The listener must be set with setListener
            // before the footer is tapped.
            listener.onRetryRequested();
        }
    }
}
