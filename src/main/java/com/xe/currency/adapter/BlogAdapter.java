/*
 * Shows blog articles in a RecyclerView with three row kinds: a header at position 0, article
 * rows, and a load-more row wherever the list holds null. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only article rows.
 * Tapping an article opens BlogHtmlActivity with that article, and tapping the load-more button
 * calls the registered LoadMoreListener.
 */
package com.xe.currency.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xe.currency.activity.BlogHtmlActivity;
import com.xe.currency.data.BlogData;
import com.xe.currency.ui.LoadMoreListener;
import com.xe.currencypro.R;

import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter {

    private List<BlogData> blogDataList;
    private Activity activity;

    public BlogAdapter(Activity activty, List<BlogData> blogDataList) {
        this.activity = activty;
        this.blogDataList = blogDataList;
    }

    private LoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Position 0 is always the header, whatever the list holds there. getItemCount returns the
        // full list size, so the list's first entry is never shown as an article. A null entry
        // marks the load-more row.
        if(position==0){
            viewType=0; //header
        }else if (blogDataList.get(position) != null) {
            viewType=1;
        } else {
            viewType=2;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder vh;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_header, null);
            vh = new HeaderViewHolder(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_item, null);
            vh = new CustomViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_articles, null);
            vh = new LoadMoreViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i){
        // Header and load-more rows carry no data, so only article holders are bound.
        if(holder instanceof CustomViewHolder) {
            BlogData blogData = (BlogData) blogDataList.get(i);
            ((CustomViewHolder) holder).blogData = blogData;
            ((CustomViewHolder) holder).titleText.setText(blogData.getTitle());
            ((CustomViewHolder) holder).descText.setText(blogData.getBodySummary());
        }
    }

    @Override
    public int getItemCount() {
        return blogDataList.size();
    }

    private class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleText;
        protected TextView descText;
        /**
         * The bound article is stored in the holder so that the click listener, created once per
         * holder, opens whichever article the recycled row currently shows.
         */
        protected BlogData blogData;
        public CustomViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.blog_title);
            this.descText = (TextView) view.findViewById(R.id.blog_desc);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //switching to blogHTMLActivity
                    Intent intent = new Intent(activity, BlogHtmlActivity.class);
                    // The article travels as an intent extra under the key "blog_object", which
                    // the receiving activity must read with the same key.
                    intent.putExtra("blog_object", blogData);
                    activity.startActivity(intent);
                }
            });
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        protected Button loadMoreButton;
        public LoadMoreViewHolder(View view) {
            super(view);
            this.loadMoreButton = (Button) view.findViewById(R.id.loadmore_button);
            this.loadMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored until setOnLoadMoreListener has been called.
                    if (loadMoreListener != null){
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

}
