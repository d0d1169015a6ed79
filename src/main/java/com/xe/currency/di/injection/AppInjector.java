/*
 * Declares one member-injection entry point per target type: the application, activities, a
 * messaging service, fragments, a notification receiver and service, a wearable service, dialogs
 * and sheets, widget classes, and one dialog from the moneytransfer package. Every abstract method
 * takes an existing instance and returns nothing. The default inject overloads only forward to
 * those methods, so a caller can write inject(this) without naming the type. The static type of
 * the argument fixes at compile time which overload runs.
 */
package com.xe.currency.di.injection;

import com.xe.currency.XeApplication;
import com.xe.currency.activity.ChangelogActivity;
import com.xe.currency.activity.CognitoAuthActivity;
import com.xe.currency.activity.CurrencyProfileActivity;
import com.xe.currency.activity.FAQActivity;
import com.xe.currency.activity.HelpActivity;
import com.xe.currency.activity.IntroActivity;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.activity.MarketAnalysisActivity;
import com.xe.currency.activity.RateAlertsActivity;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.activity.SettingsActivity;
import com.xe.currency.firebase.XeFirebaseMessagingService;
import com.xe.currency.fragment.ActiveCurrencyListFragment;
import com.xe.currency.fragment.AllCurrencyListFragment;
import com.xe.currency.fragment.CalculatorFragment;
import com.xe.currency.fragment.ChartsFragment;
import com.xe.currency.fragment.CurrencyConverterFragment;
import com.xe.currency.fragment.MoneyTransferFragment;
import com.xe.currency.fragment.MoreFragment;
import com.xe.currency.fragment.ProfileFragment;
import com.xe.currency.fragment.RateCompareFragment;
import com.xe.currency.receivers.LocalNotificationBroadcastReceiver;
import com.xe.currency.services.LocalNotificationService;
import com.xe.currency.services.WearableService;
import com.xe.currency.utils.ui.dialog.CurrencyCompareBottomSheet;
import com.xe.currency.utils.ui.dialog.CurrencyOptionsSheet;
import com.xe.currency.utils.ui.dialog.CookieConsentDialog;
import com.xe.currency.utils.ui.dialog.LocationPermissionDialog;
import com.xe.currency.utils.ui.dialog.ManualLoginDialog;
import com.xe.currency.widget.BaseWidgetUpdateService;
import com.xe.currency.widget.WidgetConfigureActivity;
import com.xe.currency.widget.WidgetSmallProvider;
import com.xe.moneytransfer.utils.ui.dialog.FingerprintEnableDialog;

public interface AppInjector {
    /**
     * XeApplication has no inject overload below, so this named method is the only way to reach
     * it.
     */
    void injectApplication(XeApplication xeApplication);

    /**
     * ChangelogActivity, CognitoAuthActivity, CurrencyProfileActivity and FAQActivity have no
     * inject overload either. Adding a type to this list does not give it an inject overload.
     */
    void injectChangelogActivity(ChangelogActivity changelogActivity);
    void injectCognitoAuthActivity(CognitoAuthActivity cognitoAuthActivity);
    void injectCurrencyProfileActivity(CurrencyProfileActivity currencyProfileActivity);
    void injectFaqActivity(FAQActivity faqActivity);
    void injectHelpActivity(HelpActivity helpActivity);
    void injectIntroActivity(IntroActivity introActivity);
    void injectMainActivity(MainActivity mainActivity);
    void injectMarketAnalysisActivity(MarketAnalysisActivity marketAnalysisActivity);
    void injectRateAlertsActivity(RateAlertsActivity rateAlertsActivity);
    void injectSelectCurrencyActivity(SelectCurrencyActivity selectCurrencyActivity);
    void injectSettingsActivity(SettingsActivity settingsActivity);

    void injectFirebaseMessagingService(XeFirebaseMessagingService xeFirebaseMessagingService);

    void injectActiveCurrencyListFragment(ActiveCurrencyListFragment activeCurrencyListFragment);
    void injectAllCurrencyListFragment(AllCurrencyListFragment allCurrencyListFragment);
    void injectCalculatorFragment(CalculatorFragment calculatorFragment);
    void injectChartsFragment(ChartsFragment chartsFragment);
    void injectCurrencyConverterFragment(CurrencyConverterFragment currencyConverterFragment);
    void injectMoneyTransferFragment(MoneyTransferFragment currencyConverterFragment);
    void injectMoreFragment(MoreFragment moreFragment);
    void injectProfileFragment(ProfileFragment profileFragment);
    void injectRateCompareFragment(RateCompareFragment currencyConverterFragment);

    void injectLocalNotificationReceiver(LocalNotificationBroadcastReceiver localNotificationReceiver);

    /**
     * The service and the broadcast receiver have separate entry points, so injecting one does not
     * fill the other.
     */
    void injectLocalNotificationService(LocalNotificationService localNotificationService);


    void injectWearableService(WearableService wearableService);

    /**
     * Dialogs and bottom sheets have entry points of their own, apart from the activity or
     * fragment that shows them. Each one needs its own inject call.
     */
    void injectCurrencyCompareBottomSheet(CurrencyCompareBottomSheet currencyCompareBottomSheet);
    void injectCurrencyOptionsSheet(CurrencyOptionsSheet currencyOptionsSheet);
    void injectCookieConsentDialog(CookieConsentDialog cookieConsentDialog);
    void injectLocationPermissionDialog(LocationPermissionDialog locationPermissionDialog);
    void injectManualLoginDialog(ManualLoginDialog manualLoginDialog);

    void injectWidgetConfigureActivity(WidgetConfigureActivity widgetConfigureActivity);
    /**
     * WidgetSmallProvider is the only widget type here that has no inject overload.
     */
    void injectWidgetSmallProvider(WidgetSmallProvider widgetSmallProvider);
    void injectBaseWidgetUpdateService(BaseWidgetUpdateService baseWidgetUpdateService);

    /**
     * Takes a FingerprintEnableDialog from the com.xe.moneytransfer package. The
     * inject(FingerprintEnableDialog) overload below forwards here.
     */
    void injectMoneyTransferDialog(FingerprintEnableDialog fingerprintEnableDialog);

    /** The callers' short form: {@code getAppComponent().inject(this)} reaches the entry point for the type. */
    default void inject(MainActivity target) { injectMainActivity(target); }
    /**
     * Each overload only forwards, so an implementation that overrides a named method changes the
     * named call and the matching inject call alike. Overloads are picked by the argument's static
     * type. An argument typed as a subclass of a listed type binds to the most specific listed
     * supertype. An argument that matches no listed type fails to compile.
     */
    default void inject(SettingsActivity target) { injectSettingsActivity(target); }
    default void inject(SelectCurrencyActivity target) { injectSelectCurrencyActivity(target); }
    default void inject(MarketAnalysisActivity target) { injectMarketAnalysisActivity(target); }
    default void inject(RateAlertsActivity target) { injectRateAlertsActivity(target); }
    default void inject(HelpActivity target) { injectHelpActivity(target); }
    default void inject(IntroActivity target) { injectIntroActivity(target); }
    default void inject(XeFirebaseMessagingService target) { injectFirebaseMessagingService(target); }
    default void inject(LocalNotificationBroadcastReceiver target) { injectLocalNotificationReceiver(target); }
    default void inject(LocalNotificationService target) { injectLocalNotificationService(target); }
    default void inject(WearableService target) { injectWearableService(target); }
    default void inject(MoreFragment target) { injectMoreFragment(target); }
    default void inject(CurrencyConverterFragment target) { injectCurrencyConverterFragment(target); }
    default void inject(AllCurrencyListFragment target) { injectAllCurrencyListFragment(target); }
    default void inject(CalculatorFragment target) { injectCalculatorFragment(target); }
    default void inject(RateCompareFragment target) { injectRateCompareFragment(target); }
    default void inject(ChartsFragment target) { injectChartsFragment(target); }
    default void inject(MoneyTransferFragment target) { injectMoneyTransferFragment(target); }
    default void inject(ActiveCurrencyListFragment target) { injectActiveCurrencyListFragment(target); }
    default void inject(ProfileFragment target) { injectProfileFragment(target); }
    /**
     * A subclass of BaseWidgetUpdateService passed as inject(this) binds here and reaches
     * injectBaseWidgetUpdateService.
     */
    default void inject(BaseWidgetUpdateService target) { injectBaseWidgetUpdateService(target); }
    default void inject(WidgetConfigureActivity target) { injectWidgetConfigureActivity(target); }
    default void inject(CurrencyCompareBottomSheet target) { injectCurrencyCompareBottomSheet(target); }
    default void inject(ManualLoginDialog target) { injectManualLoginDialog(target); }
    default void inject(LocationPermissionDialog target) { injectLocationPermissionDialog(target); }
    default void inject(CookieConsentDialog target) { injectCookieConsentDialog(target); }
    /**
     * Forwards to injectMoneyTransferDialog, not to a method named after the dialog.
     */
    default void inject(FingerprintEnableDialog target) { injectMoneyTransferDialog(target); }
    default void inject(CurrencyOptionsSheet target) { injectCurrencyOptionsSheet(target); }
}
