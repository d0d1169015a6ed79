/*
 * Robolectric tests of the market analysis list. The happy path runs StandInServers on port 8765,
 * waits for the first page, loads a second one and opens an article. The failure path builds the
 * screen with no server running, expects the error snackbar and an empty list, then starts the
 * server and checks that load more fetches the first page. Both tests rely on awaitRows polling
 * the main looper, and on layout having happened before any view holder is looked up.
 */
package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.host.AppStart;
import com.xe.currency.host.MoreTab;
import com.xe.currencypro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import standin.server.StandInServers;

/** Market analysis, opened from the More tab: pages of 20 articles from the site stand-in, and one article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MarketAnalysisActivityTest {

    /** Waits (up to 10 s) until the list has the number of rows, header and load-more footer included. */
    private static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s. After the loop, one more idle and an exact count
        // check follow, and a timeout shows up as a failed count.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != rows; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(rows, list.getAdapter().getItemCount());
        MoreTab.layout(list);
    }

    private static String title(RecyclerView list, int position) {
        // Position 0 is the header, so the first article is at position 1.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.article_item_title)).getText().toString();
    }

    private static void loadMore(RecyclerView list) {
        // The last adapter position is the load-more footer, and its button requests the next
        // page.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.load_more_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void freshSnackbarQueue() throws Exception {
        // Material's snackbar queue is a static singleton that outlives each test's app: a snackbar an
        // earlier test left showing would hold this one back.
        Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        // setAccessible is needed because the field is reached by reflection from outside its
        // class.
        queue.setAccessible(true);
        queue.set(null, null);
    }

    @Test
    public void listsTwoPagesAndOpensAnArticle() throws Exception {
        StandInServers servers = StandInServers.start(8765);
        try {
            MarketAnalysisActivity screen = Robolectric.buildActivity(MarketAnalysisActivity.class, MoreTab.open(AppStart.launch(), 1)).setup().get();
            RecyclerView list = screen.findViewById(R.id.articles_recycler_view);
            // 22 rows are the header, a first page of 20 articles and the footer.
            awaitRows(list, 22);
            assertEquals("Dollar steadies as traders wait for payrolls", title(list, 1));
            loadMore(list);
            // 34 rows means the second page added 12 articles. The first of them sits at 21, right
            // after the header and the first page's positions 1 to 20.
            awaitRows(list, 34);
            assertEquals("Euro under pressure on growth concerns", title(list, 21));

            // Tapping the first article starts ArticleHtmlActivity, which is then built from the
            // started intent.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            ArticleHtmlActivity article = Robolectric.buildActivity(ArticleHtmlActivity.class, opened).setup().get();
            // The article is loaded into the WebView as HTML data rather than a URL, so
            // getLastLoadData is what holds the page.
            String page = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadData().data;
            assertTrue(page, page.startsWith("<h3>Dollar steadies as traders wait for payrolls</h3><h4>"));
            assertTrue(page, page.contains("<p>The dollar index moved less than a quarter of a percent"));
        } finally {
            servers.stop();
        }
    }

    @Test
    public void failedLoadShowsSnackbarAndLoadMoreRetriesTheSamePage() throws Exception {
        // No server is running yet and no intent is given, so the first page load has to fail.
        MarketAnalysisActivity screen = Robolectric.buildActivity(MarketAnalysisActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.articles_recycler_view);
        View coordinator = screen.findViewById(R.id.coordinator);
        TextView snackbar = null;
        // Polls for the snackbar's text view for up to about 10 s. It stays null until the
        // snackbar is attached under the coordinator.
        for (int i = 0; i < 200 && snackbar == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            snackbar = coordinator.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        assertEquals(screen.getString(R.string.failed_retrieving_articles), snackbar.getText().toString());
        // With the load failed, only the header and the load-more footer are present.
        assertEquals(2, list.getAdapter().getItemCount());

        // The server starts only after the failure. 22 rows with the first page's top article at 1
        // show that load more retried the first page instead of asking for a second.
        StandInServers servers = StandInServers.start(8765);
        try {
            // Lays out the list so that the footer's view holder exists before loadMore looks it
            // up.
            MoreTab.layout(list);
            loadMore(list);
            awaitRows(list, 22);
            assertEquals("Dollar steadies as traders wait for payrolls", title(list, 1));
        } finally {
            servers.stop();
        }
    }
}
