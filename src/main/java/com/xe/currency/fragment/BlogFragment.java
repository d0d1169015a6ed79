/*
 * Shows a paged list of blog posts in a RecyclerView, fetching each page over HTTP in a background
 * task and merging it into a list held by BlogDataManager so that it outlives the fragment. The
 * same task can also fetch one article by a path passed in the arguments, place it in the list and
 * open it in BlogHtmlActivity. blogList keeps an entry at index 0 and a trailing null. The task
 * drops the trailing null before merging, and onPostExecute adds it back before copying the list
 * into shownBlogList for the adapter. isLoading is set by the task and cleared once results are
 * shown, and onLoadMore will not start a fetch while it is set.
 */
package com.xe.currency.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.xe.currency.activity.BlogHtmlActivity;
import com.xe.currency.adapter.BlogAdapter;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.BlogData;
import com.xe.currency.data.BlogDataManager;
import com.xe.currency.ui.LoadMoreListener;
import com.xe.currency.util.Settings;
import com.xe.currencypro.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlogFragment extends SecondaryFragmentBase implements LoadMoreListener {

    /**
     * Working list read from BlogDataManager in onCreate and written back in showBlogPosts.
     * Merging starts at HEADER_INDEX, so index 0 is never replaced.
     */
    private List<BlogData> blogList;
    private final List<BlogData> shownBlogList = new ArrayList<>();
    private BlogAdapter adapter;
    private RecyclerView blogView;
    private LinearLayoutManager linearLayoutManager;
    private TextView loadingText;
    private Activity mActivity;
    private View root;
    /**
     * Connect timeout in milliseconds, used by both requests.
     */
    private final int TIMEOUT = 3000;
    private final int HEADER_INDEX = 1;
    /**
     * Article read by the task; showBlogPosts opens it once and then clears it.
     */
    private BlogData launchBlogData;
    private boolean isLoading;
    private Toast loadMoreToast;
    private BlogDataManager blogsDataManager;
    /**
     * Path of a requested article, taken from the arguments. The article fetch sets it to null
     * once the article is read, which is how later steps tell whether that fetch succeeded.
     */
    private String extraArticlePath;
    /**
     * Page number appended to the posts URL. It goes up only after a page is parsed, and
     * showBlogPosts stores it back in the manager.
     */
    private int pageIndex = 0;
    private RetrieveBlogList retrieveBlogList;

    public BlogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so onCreate, the lists and the
        // adapter survive while onCreateView and onActivityCreated run again for the new view.
        setRetainInstance(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            extraArticlePath = arguments.getString("external_blog_path");
        }

        // mActivity was set by onAttach, which runs before onCreate.
        blogsDataManager = BlogDataManager.getInstance(mActivity);
        blogList = blogsDataManager.getBlogList();
        pageIndex = blogsDataManager.getPageIndex();
        // RetrieveBlogList merges into blogList in the background, so the adapter shows a copy
        // that is refreshed on the UI thread, before each notify call.
        shownBlogList.addAll(blogList);
        adapter = new BlogAdapter(mActivity, shownBlogList);
        adapter.setOnLoadMoreListener(this);
        // A toast exists from the start, so later code can always cancel it before replacing it.
        loadMoreToast = createToast(getResources().getString(R.string.loadmore_articles_nomore));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overload is the one called on API 23 and later; mActivity stays null when the
        // context is not an Activity.
        mActivity = context instanceof Activity ? (Activity)context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        root = inflater.inflate(R.layout.blogs,
                container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        blogView = (RecyclerView) root.findViewById(R.id.blog_recyclerview);
        // Paid builds drop all padding; free builds get a bottom padding of ad height in
        // onConfigurationChanged.
        if ( Settings.isPaidVersion(mActivity) ) {
            blogView.setPadding(0,0,0,0);
        }
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        blogView.setHasFixedSize(true);
        // The list stays hidden while the loading text takes its place, until there is content to
        // show.
        blogView.setVisibility(View.GONE);

        // use a linear layout manager
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        blogView.setLayoutManager(linearLayoutManager);

        // specify an adapter
        blogView.setAdapter(adapter);

        loadingText = (TextView) root.findViewById(R.id.loading_text);
        loadingText.setVisibility(View.VISIBLE);

        // With nothing stored, a single null becomes index 0 and a full fetch starts. With a
        // stored list and an article path, only the article is fetched.
        if ( blogList.size() == 0 ) {
            blogList.add(null);
            retrieveBlogList = new RetrieveBlogList(true);
            retrieveBlogList.execute();
        } else if ( extraArticlePath != null ) {
            // Here an article currently stored on client is requested, so nothing is to be added
            retrieveBlogList = new RetrieveBlogList(false);
            retrieveBlogList.execute();
        }

        // A size of 1 means only that placeholder is present, so the loading text stays until the
        // task finishes. Otherwise the stored list is shown at the position saved in onStop.
        if ( blogList.size() != 1 ) {
            loadingText.setVisibility(View.GONE);
            blogView.setVisibility(View.VISIBLE);
            blogView.scrollToPosition(blogsDataManager.getScrollVisibleIndex());
        }
        trackPageView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Handle display of ad
        if ( !Settings.isPaidVersion(mActivity) ) {
            blogView.setPadding(0,0,0, (int) getResources().getDimension(R.dimen.ad_height));
        }
    }

    /**
     * Both getters return -1 before onActivityCreated has created the layout manager.
     */
    public int getFirstCompletelyVisibleItemPosition() {
        return linearLayoutManager!=null?linearLayoutManager.findFirstCompletelyVisibleItemPosition():-1;
    }

    public int getLastCompletelyVisibleItemPosition() {
        return linearLayoutManager!=null?linearLayoutManager.findLastCompletelyVisibleItemPosition():-1;
    }

    /**
     * Counts the adapter's copy, including the entry at index 0 and the trailing null.
     */
    public int getBlogListSize() {
        return shownBlogList.size();
    }

    @Override
    public void onLoadMore() {
        // A fetch already in progress is not restarted; the user is told it is still loading
        // instead.
        if ( ! isLoading) {
            retrieveBlogList = new RetrieveBlogList(true);
            retrieveBlogList.execute();
        } else {
            loadMoreToast.cancel();
            loadMoreToast = createToast(getResources().getString(R.string.loadmore_articles_stillloading));
            loadMoreToast.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        loadMoreToast.cancel();
        // Saved so that onActivityCreated can scroll back to this row when the view is recreated.
        blogsDataManager.setScrollVisibleIndex(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fetch still running must not reach onPostExecute, which needs the attached fragment.
        if (retrieveBlogList != null) {
            retrieveBlogList.cancel(false);
        }
    }

    /**
     * Fetches blog posts (and an optionally requested article) and merges them into the list
     */
    private class RetrieveBlogList extends AsyncTask<Void, Void, Void> {

        /**
         * Stays 0 when no response code is read, and onPostExecute treats that like any other code
         * that is not 200.
         */
        Integer result = 0;
        List<BlogData> blogListTemp;
        /**
         * False means only the article is fetched, with no page of posts.
         */
        boolean fetchBlogPosts;

        public RetrieveBlogList(boolean fetchBlogPosts) {
            this.fetchBlogPosts = fetchBlogPosts;
        }

        private void fetchArticleByPath() {
            try {
                // The path is formatted into the single-article URL. The request is a POST with a
                // JSON content type and no body written.
                String serviceURL = String.format(getResources().getString(R.string.market_analysis_single_blog_url), extraArticlePath);
                URL blogUrl = new URL(serviceURL);
                HttpURLConnection urlConnection = (HttpURLConnection) blogUrl.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setConnectTimeout(TIMEOUT);
                urlConnection.setRequestProperty("Content-Type", "application/json");

                // result keeps the post fetch's code unless the article request answers 200.
                if (urlConnection.getResponseCode() == 200) {
                    result = 200;

                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String inputLine;
                    StringBuilder responseBuffer = new StringBuilder();

                    while ((inputLine = in.readLine()) != null) {
                        responseBuffer.append(inputLine);
                    }

                    Gson gson = new Gson();
                    // The body must be a JSON array. Bad JSON or a single object throws into the
                    // catch, which leaves blogListTemp as it was and extraArticlePath still set.
                    blogListTemp = Arrays.asList(gson.fromJson(responseBuffer.toString(), BlogData[].class));

                    extraArticlePath = null;

                    in.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        private void fetchBlogPosts() {
            try {
                // pageIndex is appended straight to the main URL, so the first request uses page
                // 0.
                String serviceURL = getString(R.string.market_analyis_main_url) + pageIndex;
                URL blogUrl = new URL(serviceURL);
                HttpURLConnection urlConnection = (HttpURLConnection) blogUrl.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(TIMEOUT);

                // Any code other than 200 skips reading the body and is reported as a connection
                // error.
                result = urlConnection.getResponseCode();

                if (result == 200) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String inputLine;
                    StringBuilder responseBuffer = new StringBuilder();

                    while ((inputLine = in.readLine()) != null) {
                        responseBuffer.append(inputLine);
                    }

                    Gson gson = new Gson();
                    blogListTemp = Arrays.asList(gson.fromJson(responseBuffer.toString(), BlogData[].class));

                    in.close();
                }

            } catch (Exception e) {
                // A failure before the response code is read leaves result at 0.
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This next block is like preExecute
            isLoading = true;
            // The trailing null is removed before merging. When the list holds only the entry
            // added in onActivityCreated, that entry is kept as index 0.
            if ( blogList.size() > 1 ) {
                blogList.remove(blogList.size() - 1);
            }

            if ( fetchBlogPosts ) {
                fetchBlogPosts();
            }
            // blogListTemp is null when no page was parsed, so nothing is merged and pageIndex
            // stays the same.
            if (result == 200 && blogListTemp != null) {

                // Increment page only if a blog post is loaded

                pageIndex++;
                int blTempIndex = 0;
                // Both lists are walked together, and each fetched post is placed before the first
                // stored post that is not newer than it. Example: stored [index 0, A t=5, B t=3]
                // and fetched [C t=4]. A is newer, so blIndex moves on; B is older, so C is
                // inserted before it, giving [index 0, A, C, B]. A fetched post whose ID is
                // already stored replaces that post in place.
                int blIndex = HEADER_INDEX; /* Zeroth element is header */

                while (blTempIndex != blogListTemp.size()) {

                    /* Case where all elements in current list
                        have been parsed
                      Action: simply add the rest
                     */
                    if (blIndex >= blogList.size()) {
                        blogList.add(blogListTemp.get(blTempIndex));
                        blTempIndex++;
                        blIndex++;
                    }
                    /*
                        If those two blogs are the same
                        (via unique integer ID)
                        Action: replace the object in blogList with the new one
                        and continue parse
                     */
                    else if (blogList.get(blIndex).getID() == blogListTemp.get(blTempIndex).getID()) {
                        blogList.set(blIndex, blogListTemp.get(blTempIndex));
                        blIndex++;
                        blTempIndex++;
                    }
                    /*
                        If a current element has a timestamp
                        that is newer than the new element,
                        action : move on to the next current element;
                        otherwise insert the new element here
                     */
                    else if (blogList.get(blIndex).getChangedTimestamp() > blogListTemp.get(blTempIndex).getChangedTimestamp()) {
                        blIndex++;
                    } else {
                        blogList.add(blIndex, blogListTemp.get(blTempIndex));
                        blTempIndex++;
                        blIndex++;
                    }
                }
            }

            // The article fetch sets result only on a 200, and replaces blogListTemp only when the
            // article is read, which also clears extraArticlePath.
            if ( extraArticlePath != null ) {
                // This runs after the merge, so the article can be matched by ID against posts
                // from the new page.
                fetchArticleByPath();
                if (extraArticlePath == null && blogListTemp != null) {
                    // Only a response of exactly one article is placed and opened.
                    if (blogListTemp.size() == 1) {
                        // Uses the merge rule for one item: replace on an equal ID, insert before
                        // the first post with an older timestamp, or append at the end. When only
                        // index 0 is present the loop does not run, and the article is opened
                        // without being added.
                        for (int i = 1; i < blogList.size(); i++) {
                            // If this exact article exists on main page
                            if (blogListTemp.get(0).getID() == blogList.get(i).getID() ) {
                                blogList.set(i, blogListTemp.get(0));
                                break;
                            // if the existing article is older, insert at that point
                            } else if (blogListTemp.get(0).getChangedTimestamp() > blogList.get(i).getChangedTimestamp()) {
                                blogList.add(i, blogListTemp.get(0));
                                break;
                            // if the end of current list has been reached and
                            // all other checks for placement have failed
                            } else if ((i+1) == blogList.size() ) {
                                blogList.add(blogListTemp.get(0));
                                break;
                            }
                        }
                        launchBlogData = blogListTemp.get(0);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread, after the background step has finished changing blogList.
            if ( result == 200 ) {
                blogList.add(null);
                showBlogPosts();
                // The no-more toast shows when a 200 yielded no parsed list, or when only the
                // article was requested and it was not read.
                if ( blogListTemp == null
                        || (! fetchBlogPosts && extraArticlePath != null) ) {
                    loadMoreToast.cancel();
                    loadMoreToast = createToast(getResources().getString(R.string.loadmore_articles_nomore));
                    loadMoreToast.show();
                }
            } else {
                // The trailing null goes back on failure too, so that the next fetch can remove it
                // again.
                blogList.add(null);
                loadErrorText();
            }
        }
    }

    private void loadErrorText() {
        shownBlogList.clear();
        shownBlogList.addAll(blogList);
        // The full refresh that follows redraws every row, which covers merges made anywhere in
        // the list.
        adapter.notifyItemInserted(blogList.size());
        adapter.notifyDataSetChanged();
        isLoading = false;
        // A visible list keeps its rows and gets a toast. Before any list has been shown, the
        // loading text turns into the error message.
        if (blogView.getVisibility() == View.VISIBLE) {
            loadMoreToast.cancel();
            loadMoreToast = createToast(getResources().getString(R.string.status_connection_error));
            loadMoreToast.show();
        } else {
            loadingText.setText(getString(R.string.status_connection_error));
            loadingText.setVisibility(View.VISIBLE);
            blogView.setVisibility(View.GONE);
        }
    }

    private void showBlogPosts() {
        shownBlogList.clear();
        shownBlogList.addAll(blogList);
        adapter.notifyItemInserted(blogList.size());
        adapter.notifyDataSetChanged();
        isLoading = false;
        // The list and page index are stored so that a new fragment continues from them.
        blogsDataManager.setBlogList(blogList);
        blogsDataManager.setPageIndex(pageIndex);
        loadingText.setVisibility(View.GONE);
        blogView.setVisibility(View.VISIBLE);
        // The requested article opens only after the list holding it is shown.
        if ( launchBlogData != null ) {
            Intent intent = new Intent(mActivity, BlogHtmlActivity.class);
            intent.putExtra("blog_object", launchBlogData);
            mActivity.startActivity(intent);
            launchBlogData = null;
        }
    }

    private void trackPageView() {
        AnalyticsManager.trackPageView(mActivity.getApplicationContext(), "Market Analysis");

        AnalyticsManager.trackPageViewWebtrends("Market Analysis");
    }

    private Toast createToast(String text) {
        return Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
    }

    /**
     * Share market analysis
     */
    public void shareMarketAnalysis() {

        Intent intent = SocialShare.makeBlogSocialShareIntent(mActivity);

        String title = getResources().getString(R.string.menu_share);
        // Create intent to show chooser
        Intent chooser = Intent.createChooser(intent, title);
        // Try to invoke the intent.
        startActivityForResult(chooser, 406);
    }
}
