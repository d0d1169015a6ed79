/*
 * Walks all six rows of the help list in order, in a single test. tapRow taps a row through
 * MoreTab.tap and returns the intent the help screen started. Screens whose views are checked are
 * then built with Robolectric from that intent. The terms and contact rows are checked only
 * through the intent's component and extras. The help screen itself comes from MoreTab.open with 4
 * on a fresh launch.
 */
package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xe.currency.host.AppStart;
import com.xe.currency.host.MoreTab;
import com.xe.currencypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Help, opened from the More tab: tour, FAQ, terms, privacy, contact mail and changelog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HelpActivityTest {

    /**
     * Set by the test before tapRow is first used, since tapRow reads it.
     */
    private HelpActivity help;

    private Intent tapRow(int row) {
        MoreTab.tap(help.findViewById(R.id.help_recycler_view), row);
        // getNextStartedActivity consumes the oldest recorded start, so each row must be tapped
        // once and in order.
        return shadowOf(help).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        help = Robolectric.buildActivity(HelpActivity.class, MoreTab.open(AppStart.launch(), 4)).setup().get();

        AppTourActivity tour = Robolectric.buildActivity(AppTourActivity.class, tapRow(0)).setup().get();
        ViewPager pages = tour.findViewById(R.id.viewpager);
        Button button = tour.findViewById(R.id.get_started_button);
        // The tour has 5 pages. The last page, index 4, labels the button done, and an earlier
        // page, index 3, labels it skip.
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(4);
        assertEquals(app.getString(R.string.done), button.getText().toString());
        pages.setCurrentItem(3);
        assertEquals(app.getString(R.string.skip_tour), button.getText().toString());
        button.performClick();
        assertTrue(tour.isFinishing());

        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, tapRow(1)).setup().get();
        assertEquals(app.getString(R.string.faq_url), shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
        // The terms page is checked without building it: only its component and the webview_url
        // extra are compared.
        Intent terms = tapRow(2);
        assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(app.getString(R.string.xe_legal_url), terms.getStringExtra("webview_url"));
        WebviewActivity privacy = Robolectric.buildActivity(WebviewActivity.class, tapRow(3)).setup().get();
        assertEquals(app.getString(R.string.privacy_policy), privacy.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.xe_privacy_url), shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());

        // The contact row wraps a SENDTO intent in a chooser, and the inner intent is read back
        // from EXTRA_INTENT.
        Intent chooser = tapRow(4);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI, the scheme-specific part is the address alone.
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        // The mail body must begin with the diagnostic heading followed by one blank line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.help_diagnostic_information) + "\n\n"));

        ChangelogActivity changelog = Robolectric.buildActivity(ChangelogActivity.class, tapRow(5)).setup().get();
        RecyclerView list = changelog.findViewById(R.id.list);
        // Views are laid out here before findViewHolderForAdapterPosition is called, because that
        // call only finds holders for laid-out positions.
        MoreTab.layout(list);
        TextView newest = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        TextView lines = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content);
        assertEquals("What's new in 6.5.6", newest.getText().toString());
        assertEquals("• Bug fixes and performance improvements\n", lines.getText().toString());
        // The count covers the whole changelog, not only the newest entry shown at position 0.
        assertEquals(67, list.getAdapter().getItemCount());
    }
}
