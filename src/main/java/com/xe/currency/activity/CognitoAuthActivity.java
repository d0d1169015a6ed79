/*
 * Handles an incoming sign-in redirect. When the intent's data URI has the expected scheme and
 * host prefix, it asks AuthViewModel to fetch tokens for the bucket derived from the host;
 * otherwise it goes straight to the auth launch screen. A login result, or a logout message after
 * cookies are cleared, also leads to that screen. navigateToAuthLaunch detaches both observers,
 * starts the activity class supplied by AuthProvider and finishes this one, and onDestroy clears
 * the view model's auth state.
 */
package com.xe.currency.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.account.auth.session.SessionInfo;

import com.xe.currency.XeApplication;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.support.CookieSession;
import com.xe.currency.utils.auth.AuthUtils;
import com.xe.currency.model.AuthViewModel;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;
import com.xe.currencypro.R;

import javax.inject.Inject;

public class CognitoAuthActivity extends AppCompatActivity {

    @Inject
    public CookieSession authHelper;

    @Inject
    public AuthProvider authProvider;

    @Inject
    AuthViewModelFactory viewModelFactory;

    private AuthViewModel viewModel;

    /**
     * Any login result leads to the launch screen, whatever its contents.
     */
    private Observer<Pair<String, SessionInfo>> resultObserver = result -> navigateToAuthLaunch();

    private Observer<String> messageObserver = message -> {
        //Clear the cookies and return the user to the launch screen
        authHelper.clearAllCookies();
        navigateToAuthLaunch();
    };

    private void navigateToAuthLaunch() {
        // Both observers are removed before leaving, so a later emission cannot start the launch
        // activity a second time.
        viewModel.getLoginResult().removeObserver(resultObserver);
        viewModel.getLogoutResult().removeObserver(messageObserver);
        Class target = authProvider.getAuthLaunchActivityClass();
        Intent intent = new Intent(this, target);
        startActivity(intent);
        finish();
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
        viewModel.getLoginResult().observe(this, resultObserver);
        viewModel.getLogoutResult().observe(this, messageObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_auth);
        ((XeApplication) getApplication()).getAppComponent().injectCognitoAuthActivity(this);
        // setupViewModel needs viewModelFactory from the injection above, and it must run before
        // the branch because both paths use viewModel.
        setupViewModel();
        if(getIntent().getData() != null
                && getIntent().getData().getScheme().equals(getString(R.string.cognito_redirect_scheme))
                && getIntent().getData().getHost().startsWith(getString(R.string.cognito_redirect_host_prefix))) {
            // The bucket name is derived from the full host, which has already passed the prefix
            // check.
            String bucketName = AuthUtils.getBucketName(this, getIntent().getData().getHost());
            viewModel.fetchTokens(this, bucketName, getIntent().getData());
        } else {
            navigateToAuthLaunch();
        }
    }

    @Override
    protected void onDestroy() {
        // Auth state is cleared on every destroy, including after a successful redirect and on a
        // configuration change.
        viewModel.clearAuth(this);
        super.onDestroy();
    }
}
