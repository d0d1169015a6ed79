/*
 * Presents the help and info menu as a list of localized labels and routes each tap to an
 * activity, an email chooser, a Chrome Custom Tab or an in-app purchase screen. The list is built
 * in onActivityCreated and rebuilt on every resume, with a purchase entry added while a trial is
 * active or after it has ended. createChromeCustomTabs prepares one CustomTabsIntent.Builder with
 * a share button, and openUrl reuses it for both web links. The connection callback pre-warms
 * whichever url was last set. Analytics starts with the fragment and stops on pause, and each
 * start records a page view.
 */
package com.xe.currency.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ListFragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.xe.currency.activity.AboutActivity;
import com.xe.currency.activity.ChangelogActivity;
import com.xe.currency.activity.FAQActivity;
import com.xe.currency.activity.LibrariesActivity;
import com.xe.currency.adapter.AppInfoAdapter;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.appinfo.InAppPurchase;
import com.xe.currency.appinfo.PurchaseGoogleItem;
import com.xe.currency.appinfo.PurchaseSamsungItem;
import com.xe.currency.chrome.CustomTabActivityHelper;
import com.xe.currency.chrome.WebviewFallback;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.currencypro.R;

import java.util.Locale;

public class AppInfoFragment extends ListFragment implements CustomTabActivityHelper.ConnectionCallback {

    private Activity mActivity;

    private String[] listItems;
    /**
     * Shared by openUrl and onCustomTabsConnected. Each web entry sets url before calling openUrl,
     * and it starts as the help_more_url value.
     */
    private String url;

    private CustomTabActivityHelper mCustomTabActivityHelper;
    private CustomTabsIntent.Builder intentBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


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
        mActivity = null;
        if(context instanceof Activity){
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        updateListItems();
        createChromeCustomTabs();
    }

    private void updateListItems() {
        listItems = new String[] {
                getString(R.string.help_app_tour),
                getString(R.string.help_faq),
                getString(R.string.help_about_xe),
                getString(R.string.help_more_xe),
                getString(R.string.help_comments),
                getString(R.string.help_legal),
                getString(R.string.help_changelog),
                getString(R.string.help_libraries)
        };

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // The purchase entry is appended as a ninth item when a trial is active or the
        // "trial_over" preference is true. The first eight items are the same in both lists.
        if (Settings.getTrial(mActivity) || sharedPreferences.getBoolean("trial_over",false)){
            listItems = new String[] {
                    getString(R.string.help_app_tour),
                    getString(R.string.help_faq),
                    getString(R.string.help_about_xe),
                    getString(R.string.help_more_xe),
                    getString(R.string.help_comments),
                    getString(R.string.help_legal),
                    getString(R.string.help_changelog),
                    getString(R.string.help_libraries),
                    getString(R.string.help_purchase_xe)
            };
        }

        // A new adapter is installed on every rebuild, so a change in trial state shows up on the
        // next resume.
        AppInfoAdapter adapter = new AppInfoAdapter(mActivity, R.layout.app_info_textview, listItems);
        setListAdapter(adapter);
    }

    private void createChromeCustomTabs(){
        url = getString(R.string.help_more_url);

        mCustomTabActivityHelper = new CustomTabActivityHelper();
        mCustomTabActivityHelper.setConnectionCallback(this);

        // The builder is bound to the helper's session when it is created and is reused for every
        // custom tab this fragment opens.
        intentBuilder = new CustomTabsIntent.Builder(mCustomTabActivityHelper.getSession());
        intentBuilder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));

        // share action button shown in the custom tab toolbar
        String sharetitle = getResources().getString(R.string.menu_share);
        Bitmap shareIcon = BitmapFactory.decodeResource(getResources(), R.drawable.share_currency);

        // The same PendingIntent, with request code 0 and no flags, backs both the toolbar share
        // button and the share menu item.
        Intent intent = SocialShare.makeInternalAdShareIntent(mActivity, url);

		// the PendingIntent to launch activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(mActivity.getApplicationContext(), 0, intent, 0);
        intentBuilder.setActionButton(shareIcon, sharetitle, pendingIntent);

        intentBuilder.setShowTitle(true);
        intentBuilder.addMenuItem(getResources().getString(R.string.menu_share), pendingIntent);

        intentBuilder.setStartAnimations(mActivity, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(mActivity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Items are matched by label text rather than position, which works for both the
        // eight-item and nine-item lists. This depends on every label string being distinct.
        String listItem = listItems[position];

        if(listItem.equals(getString(R.string.help_app_tour))) {
            // The app tour is not opened here. The host gets RESULT_OK with start_tour set to true
            // and is finished, leaving the caller to act on it.
            Intent returnAppTour = new Intent();
            returnAppTour.putExtra("start_tour",true);
            mActivity.setResult(Activity.RESULT_OK,returnAppTour);
            mActivity.finish();
        }
        else if( listItem.equals(getString(R.string.help_about_xe))) {
            Intent myIntent = new Intent(mActivity, AboutActivity.class);
            startActivity(myIntent);
        }
        else if( listItem.equals(getString(R.string.help_faq))) {
            Intent myIntent = new Intent(mActivity, FAQActivity.class);
            startActivity(myIntent);
        }
        else if( listItem.equals(getString(R.string.help_more_xe))) {
            url = getString(R.string.help_more_url);

            openUrl();
        }
        else if( listItem.equals(getString(R.string.help_comments))) {
            // Opens a mailto to the comments address with the device diagnostics as the body,
            // shown through a chooser.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.help_comments_email), null)).putExtra(Intent.EXTRA_TEXT, getDeviceInformation());
            startActivity(Intent.createChooser(intent, getString(R.string.help_send)));
        }
        else if( listItem.equals(getString(R.string.help_legal))) {
            url = getString(R.string.help_legal_url);

            openUrl();
        }
        else if( listItem.equals(getString(R.string.help_changelog))) {
            Intent myIntent = new Intent(mActivity, ChangelogActivity.class);
            startActivity(myIntent);
        }
        else if( listItem.equals(getString(R.string.help_libraries))) {
            Intent myIntent = new Intent(mActivity, LibrariesActivity.class);
            startActivity(myIntent);
        }
        else if(listItem.equals(getString(R.string.help_purchase_xe))) {
            // The Samsung purchase screen is started plainly, and the Google one for a result with
            // request code 0. Any other payment option does nothing.
            switch(Settings.getAppPaymentOption(mActivity)) {
                case SAMSUNG:
                    Intent intentSamsung = InAppPurchase.getIntentPurchaseXE(new Intent(mActivity, PurchaseSamsungItem.class));
                    startActivity(intentSamsung);
                    break;
                case GOOGLE:
                    Intent intentGoogle = InAppPurchase.getIntentPurchaseXE(new Intent(mActivity, PurchaseGoogleItem.class));
                    startActivityForResult(intentGoogle,0);
                    break;
                default:
                    break;
            }
        }
    }

    private String getDeviceInformation() {
        // Builds a header, a blank line, then one "label: value" line per item. For example, the
        // device type line holds the manufacturer and model joined by a space.
        String deviceInfo = getString(R.string.help_diagnostic_information) + "\n\n";
        deviceInfo += getString(R.string.deviceinfo_currency_version) + ": " + Utilities.getApplicationVersion(mActivity.getBaseContext()) + "\n";
        deviceInfo += getString(R.string.deviceinfo_device_type) + ": " + Build.MANUFACTURER + " " + Build.MODEL + "\n";
        deviceInfo += getString(R.string.deviceinfo_device_os) + ": " + Build.VERSION.RELEASE + "\n";
        deviceInfo += getString(R.string.deviceinfo_device_language) + ": " + Utilities.getLanguage() + "\n";
        deviceInfo += getString(R.string.deviceinfo_device_region_format) + ": " + Locale.getDefault().toString() + "\n";
        if (Settings.getTrial(mActivity.getBaseContext())){
            deviceInfo += getString(R.string.deviceinfo_trial_version) + ": Yes\n";
        }
        else {
            deviceInfo += getString(R.string.deviceinfo_trial_version) + ": No\n";
        }

        // The Google label is the default, so any market value outside the three cases still
        // reports it.
        String downloadFrom = getResources().getString(R.string.market_google);
        switch(Settings.getMarketDownload()) {
            case GOOGLE_PLAY:
                downloadFrom =  getResources().getString(R.string.market_google);
                break;
            case AMAZON:
                downloadFrom =  getResources().getString(R.string.market_amazon);
                break;
            case SAMSUNG:
                downloadFrom =  getResources().getString(R.string.market_samsung);
                break;
            default:
                break;
        }

        deviceInfo += getString(R.string.deviceinfo_app_market_download)  + ": " + downloadFrom + "\n\n\n\n";


        return deviceInfo;
    }

    private void openUrl() {

        // The page view path is "/Web/" followed by the full url.
        AnalyticsManager.trackPageView(mActivity, String.format("/Web/%s", url));

        // Opens url in a custom tab built from the shared builder, and hands WebviewFallback to
        // the helper for when a tab cannot be opened.
        CustomTabActivityHelper.openCustomTab( mActivity, intentBuilder.build() , Uri.parse(url), "internal_ad", new WebviewFallback());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Analytics stops on every pause, and onStart restarts it only when it is not already
        // running.
        AnalyticsManager.stop(mActivity);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Start analytics if it isn't running yet
        if (!AnalyticsManager.isRunning()) {
            AnalyticsManager.start(mActivity);
        }

        // Track this view
        AnalyticsManager.trackPageView(mActivity, "/Help");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, so a trial or purchase change made in another screen
        // is reflected.
        updateListItems();
    }

    @Override
    public void onCustomTabsConnected() {
        // Hints the url held at connection time, which is help_more_url unless a web entry has
        // already changed it.
        mCustomTabActivityHelper.mayLaunchUrl(Uri.parse(url), null,null);
    }

    /**
     * Nothing needs releasing when the custom tabs service disconnects.
     */
    @Override
    public void onCustomTabsDisconnected() {

    }
}
