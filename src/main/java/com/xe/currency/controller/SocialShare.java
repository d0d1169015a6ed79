/*
 * Builds ACTION_SEND share Intents whose text joins string resources and caller values with
 * newlines. Every method is static and keeps no state, so the class is never instantiated. Most
 * methods send plain text. The chart and profile methods instead attach a PNG from the app's files
 * directory through a FileProvider content Uri. They only build a path to that image, so it must
 * already be written there before the Intent is started. Callers such as CurrenciesViewController
 * wrap the result in a chooser before starting it.
 */
package com.xe.currency.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.xe.currencypro.R;

import java.io.File;

/**
 * <p>Builds the Intents used to share content on social media.</p>
 */
public class SocialShare {

	/**
	 * @return an Android share Intent
	 */
	public static Intent makeSocialShareIntent (Context context) {
		// This is the general app share: the promotional text, then the main app link on its own
		// line.
		Intent socialShareIntent = new Intent();

		String app_URL_android = context.getString(R.string.url_main_app);
		String shareText= context.getString(R.string.social_share_text)+"\n"+app_URL_android;

		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");
		
		return socialShareIntent;
		
	}
	
	@SuppressLint("WorldReadableFiles")
	public static Intent makeChartSocialShareIntent (Context context, String baseCode, String toCode) {
		Intent socialShareIntent = new Intent();
		
		String app_URL_android = context.getString(R.string.url_main_app);
		String app_URL_charts = context.getString(R.string.url_charts);
		// share_chart_text takes the pair as one argument, while url_charts is a format that takes
		// the two codes separately, in base-then-to order; for base USD and to EUR the first line
		// reads with "USD/EUR" and the second has both codes filled into the chart link.
		String shareText= String.format(context.getString(R.string.share_chart_text),baseCode+"/"+toCode)+"\n"+
				String.format(app_URL_charts,baseCode,toCode)+"\n"+app_URL_android;
		
		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.setType("image/png");
		
		// The file name is fixed, so each chart share reuses the same file and overwrites what the
		// previous share left there.
		File chartsImageFile =  new File(context.getFilesDir().getAbsolutePath()+"/chartsShare.png");
		chartsImageFile.setReadable(true, false);
		// Shared through the app's FileProvider; the grant lets the receiving app read it.
		Uri uriGraph = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", chartsImageFile);
		socialShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.putExtra(Intent.EXTRA_STREAM, uriGraph);
		
		return socialShareIntent;
	}
	
	@SuppressLint("WorldReadableFiles")
	public static Intent makeProfileSocialShareIntent (Context context, String curProfile) {

		Intent socialShareIntent = new Intent();

		String app_URL_android = context.getString(R.string.url_main_app);
		String app_URL_currency = context.getString(R.string.url_currency_profile);
		// Unlike the chart link, the profile link is not a format template: the code is appended
		// straight onto the end of url_currency_profile, so for "EUR" the link is that prefix
		// followed by EUR.
		String shareText= String.format(context.getString(R.string.share_profile_text),curProfile)+"\n"+
				app_URL_currency+curProfile+"\n"+app_URL_android;

		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.setType("image/png");

		// The profile image uses its own fixed file name, so it never collides with the chart
		// image.
		File profileImageFile =  new File(context.getFilesDir().getAbsolutePath()+"/currencyProfile.png");
		profileImageFile.setReadable(true, false);
		// Shared through the app's FileProvider; the grant lets the receiving app read it.
		Uri uriProfile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", profileImageFile);
		socialShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.putExtra(Intent.EXTRA_STREAM, uriProfile);

		return socialShareIntent;
	}
	
	public static Intent makeRateAdvisorSocialShareIntent (Context context, String base, String to) {
		Intent socialShareIntent = new Intent();
		String app_URL_android = context.getString(R.string.url_main_app);
		// This method joins the pair itself, while makeRateSocialShareIntent receives the pair
		// already joined by its caller.
		String currentRates = base+"/"+to;
		String shareText= String.format(context.getString(R.string.share_rate_text),currentRates)+"\n"+app_URL_android;
		
		
		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");
		
		return socialShareIntent;
	}
	
	public static Intent makeRateSocialShareIntent (Context context, String rateShare, String currentRates) {
		Intent socialShareIntent = new Intent();
		// share_rate_text takes the pair as one "BASE/TO" argument, as in
		// makeRateAdvisorSocialShareIntent.
		String app_URL_android = context.getString(R.string.url_main_app);
		String defaultAdURL = context.getString(R.string.ad_default_url);

		// The text has four lines: the caller's rate text, the formatted pair line, the default ad
		// link and the main app link. From CurrenciesViewController, rateShare is the base
		// currency's inverse unit text against the chosen currency, and currentRates is "BASE/TO".
		String shareText= rateShare +"\n"+String.format(context.getString(R.string.share_rate_text),currentRates)+"\n"
				+defaultAdURL+"\n"+app_URL_android;
		
		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");
		
		return socialShareIntent;
	}

	/**
	 * No resources are read here; the caller's text becomes the whole share body exactly as given.
	 */
	public static Intent makeInternalAdShareIntent (Context context, String shareText) {
		Intent socialShareIntent = new Intent();

		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");

		return socialShareIntent;
	}

	public static Intent makeMoneyTransferSocialShareIntent (Context context) {
		Intent moneyTransferShareIntent = new Intent();
		// This reads through getResources().getString, which returns the same text as
		// context.getString; the transfer link follows on a new line.
		String shareText = context.getResources().getString(R.string.share_money_transfer_text)+"\n"
				+context.getResources().getString(R.string.xe_trade_url);

		moneyTransferShareIntent.setAction(Intent.ACTION_SEND);
		moneyTransferShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		moneyTransferShareIntent.setType("text/plain");

		return moneyTransferShareIntent;
	}

	public static Intent makeBlogSocialShareIntent (Context context) {
		Intent blogShareIntent = new Intent();
		// The checkout phrase and the blog text are joined by a space, and the blog link goes on
		// the line after them.
		String shareText = context.getString(R.string.social_share_checkout) + " " +
				context.getString(R.string.share_market_analysis_text)+ "\n" +
				context.getString(R.string.community_blog_url);

		blogShareIntent.setAction(Intent.ACTION_SEND);
		blogShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		blogShareIntent.setType("text/plain");

		return blogShareIntent;
	}

	public static Intent makeBlogPostSocialShareIntent (Context context, String title, String url) {
		Intent blogPostShareIntent = new Intent();
		// The caller's title follows the checkout phrase, and the post url is put on its own line
		// exactly as given.
		String shareText = context.getString(R.string.social_share_checkout) + " " + title + "\n" + url;

		blogPostShareIntent.setAction(Intent.ACTION_SEND);
		blogPostShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		blogPostShareIntent.setType("text/plain");

		return blogPostShareIntent;
	}

	public static Intent makeRateAlertsSocialShareIntent (Context context) {
		Intent rateAlertShareIntent = new Intent();
		// This uses the same layout as the blog share but ends with the main app link instead of a
		// blog link.
		String shareText = context.getString(R.string.social_share_checkout) + " " +
				context.getString(R.string.share_rate_alerts_text)+ "\n" +
				context.getString(R.string.url_main_app);

		rateAlertShareIntent.setAction(Intent.ACTION_SEND);
		rateAlertShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		rateAlertShareIntent.setType("text/plain");

		return rateAlertShareIntent;
	}
	
}
