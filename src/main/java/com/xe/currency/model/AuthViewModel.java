/*
 * Bridges authentication between screens and the AuthProvider. Commands such as sign-out, token
 * fetch, biometric credential save and session requests go straight to the provider. Results come
 * back in two ways. Session request results are written by the provider into a LiveData it is
 * handed. Login and logout results arrive as local broadcasts, which a receiver turns into
 * LiveData posts. The receiver is registered in the constructor and unregistered in onCleared.
 */
package com.xe.currency.model;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.biometric.BiometricPrompt;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.xe.currency.providers.AuthProvider;
import com.xe.currency.utils.auth.ParcelableAuthUserSession;

import app.account.auth.session.SessionInfo;

public class AuthViewModel extends AndroidViewModel {
    private AuthProvider authProvider;

    private MutableLiveData<Pair<String, SessionInfo>> loginSession = new MutableLiveData<>();
    private MutableLiveData<String> logoutProduct = new MutableLiveData<>();
    private MutableLiveData<Pair<String, String>> authFailure = new MutableLiveData<>();
    private MutableLiveData<Pair<Integer, String>> sessionRequestResult = new MutableLiveData<>();

    public AuthViewModel(Application application, AuthProvider authProvider) {
        super(application);
        this.authProvider = authProvider;

        // Field initializers run before this constructor body, so authReceiver is already set even
        // though it is declared at the end of the class.
        LocalBroadcastManager.getInstance(getApplication()).registerReceiver(authReceiver,
                new IntentFilter("auth-broadcast")
        );
    }

    public void clearAuth(Activity activity) {
        authProvider.clearCachedAuth(activity);
    }

    public void signOut(Activity activity, String product) {
        // The launch activity class is cleared before signing out.
        authProvider.setAuthLaunchActivityClass(null);
        authProvider.signOutOfProduct(activity, product);
    }

    public void fetchTokens(Activity activity, String product, Uri redirect) {
        authProvider.getTokens(activity, product, redirect);
    }

    public void saveCredentialsWithBiometrics(FragmentActivity contextCompat,
                                              BiometricPrompt.PromptInfo promptInfo,
                                              String product) {
        // The provider builds the prompt for the product. The caller's prompt info is applied
        // before show, so it is in place when the prompt appears.
        AuthProvider.BiometricPromptBuilder builder = authProvider.createBiometricSaveCredentialsBuilder(product);
        builder.setPromptInfo(promptInfo);
        builder.show(contextCompat);
    }

    public void requestSession(FragmentActivity contextCompat, String product) {
        // The calling activity's class is given to the provider only when no valid session exists
        // for the product. An existing session leaves any earlier launch class as it is.
        if (!authProvider.hasValidSession(product)) {
            authProvider.setAuthLaunchActivityClass(contextCompat.getClass());
        }
        // The outcome is delivered through sessionRequestResult, which getSessionResult exposes.
        authProvider.requestSessionForProduct(contextCompat, product, sessionRequestResult);
    }

    public boolean hasValidSession(String product) {
        return authProvider.hasValidSession(product);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering here pairs with the registration in the constructor. Without it, the
        // application-scoped broadcast manager would keep delivering to a destroyed ViewModel.
        LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(authReceiver);
    }

    public MutableLiveData<Pair<Integer, String>> getSessionResult() {
        return sessionRequestResult;
    }

    public MutableLiveData<Pair<String, SessionInfo>> getLoginResult() {
        return loginSession;
    }

    public MutableLiveData<String> getLogoutResult() {
        return logoutProduct;
    }

    private BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("auth-broadcast".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                // A broadcast without a "message" extra throws NullPointerException here.
                // Unrecognised messages are ignored.
                switch (message) {
                    case "logout":
                        logoutProduct.postValue(intent.getStringExtra("product"));
                        break;
                    case "failure":
                        authFailure.postValue(new Pair<>(intent.getStringExtra("product"), intent.getStringExtra(
                                "message")));
                        break;
                    case "login":
                        // A login broadcast must carry a ParcelableAuthUserSession under
                        // "session". It is unwrapped to its SessionInfo and paired with the
                        // product name.
                        loginSession.postValue(new Pair<>(intent.getStringExtra("product"),
                                ((ParcelableAuthUserSession) intent.getParcelableExtra(
                                        "session")).getSession()));
                        break;
                }
            }
        }
    };
}
