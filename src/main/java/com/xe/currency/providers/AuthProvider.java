/*
 * Manages sign-in sessions per product string and a biometric lock in front of the "xemt" product.
 * For each product it caches one RequestHolder with the context that created it, and makes a new
 * one when a call comes from another context. On first use it refreshes client ids and then drops
 * the cache. Holder results reach the app as local broadcasts on "auth-broadcast". The lock is the
 * bioguarded flag: it is set at start when a login is stored, cleared by a successful prompt, and
 * set again by a prompt error or by forceBioguard.
 */
package com.xe.currency.providers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.auth.session.RequestHolder;
import app.account.auth.session.SessionInfo;
import app.remote.repo.ClientIdRepository;
import app.settings.display.ConverterDisplaySettings;

import com.xe.currency.activity.MainActivity;
import com.xe.currency.callbacks.AuthCallback;
import com.xe.currency.callbacks.ResultListener;
import com.xe.currency.callbacks.ValueListener;
import com.xe.currency.support.CallbackChain;
import com.xe.currency.utils.auth.ParcelableAuthUserSession;
import com.xe.currencypro.R;
import com.xe.shared.utils.GeneralUtils;
import com.xe.shared.utils.dialog.DialogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public class AuthProvider  {
    /**
     * This is the context given at construction. It is used for broadcasts and for the holder that
     * hasValidSession checks; other calls pass their own context.
     */
    private Context context;
    private SharedPreferences authPreferences;
    /**
     * BiometricPrompt runs its callbacks on this executor, so they arrive on the main thread.
     */
    private Executor executor;
    private ClientIdRepository authApiRepository;
    /**
     * Maps each product to the context that created its holder and to the holder itself. There is
     * at most one holder per product.
     */
    private HashMap<String, Pair<Context, RequestHolder>> cachedAuth = new HashMap<>();
    /**
     * Stays false until the first client id refresh finishes. Until then, runWithValidAuth
     * refreshes before it hands out any holder.
     */
    private boolean hasRetrievedClientIds = false;
    /**
     * A one-shot value: getAuthLaunchActivityClass returns it once and then clears it.
     */
    private Class<? extends Activity> authLaunchActivityClass;

    /**
     * True while the xemt product must pass a biometric prompt before a session request goes
     * ahead.
     */
    private boolean bioguarded;
    private SettingsProvider settingsProvider;

    /**
     * Holds an authentication callback and prompt info until show runs a BiometricPrompt with them
     * on the main executor.
     */
    public class BiometricPromptBuilder {
        private BiometricPrompt.AuthenticationCallback callback;
        private BiometricPrompt.PromptInfo promptInfo = null;

        BiometricPromptBuilder(BiometricPrompt.AuthenticationCallback callback) {
            this.callback = callback;
        }

        public BiometricPromptBuilder setPromptInfo(BiometricPrompt.PromptInfo promptInfo) {
            this.promptInfo = promptInfo;
            return this;
        }

        /**
         * Without prompt info no prompt is shown and the callback never fires, so a chain waiting
         * on that callback does not move on.
         */
        public void show(FragmentActivity activity) {
            if(promptInfo == null) {
                return;
            }
            BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, callback);
            biometricPrompt.authenticate(promptInfo);
        }
    }

    /**
     * Turns holder results into broadcasts. A login carries the session with it. A logout for xemt
     * also removes the stored login and lifts the lock.
     */
    private final AuthCallback authSessionCallback = new AuthCallback() {
        @Override
        public void onSuccess(String product, SessionInfo session) {
            broadcastMessage(product, "login", session);
        }

        @Override
        public void onSignOut(String product) {
            if(product.equals("xemt")) {
                clearCredentials();
            }
            broadcastMessage(product, "logout");
        }

        @Override
        public void onFailure(String product) {
            broadcastMessage(product, "failure");
        }
    };

    public AuthProvider(Context context, SharedPreferences authPreferences, SettingsProvider settingsProvider, ClientIdRepository authApiRepository) {
        this.context = context;
        this.authPreferences = authPreferences;
        this.settingsProvider = settingsProvider;
        this.authApiRepository = authApiRepository;
        this.executor = ContextCompat.getMainExecutor(context);
        this.bioguarded = hasSavedBiometricCredentials();
    }

    private void broadcastMessage(String product, String message) {
        broadcastMessage(product, message, null);
    }

    /**
     * The extras are the product and message strings. A session, when given, is wrapped as a
     * parcelable so receivers can read it from the intent.
     */
    private void broadcastMessage(String product, String message, SessionInfo session ){
        Intent intent = new Intent("auth-broadcast");
        intent.putExtra("product", product);
        intent.putExtra("message", message);
        if( session != null)
            intent.putExtra("session", new ParcelableAuthUserSession(session));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Runs successfulCall behind an optional biometric gate. The first chain step shows a prompt
     * when the lock is on and the product is xemt; otherwise it passes straight on to the next
     * step, which is successfulCall.
     */
    private void checkBiometrics(FragmentActivity activity, String product, MutableLiveData<Pair<Integer, String>> failedCallback, ValueListener<CallbackChain> successfulCall) {
        CallbackChain successfulCallbackChain = new CallbackChain( chain -> {
            if( bioguarded && product.equals("xemt")) {
                BiometricPrompt.PromptInfo.Builder promptBuilder = new BiometricPrompt.PromptInfo.Builder();
                promptBuilder.setTitle(activity.getResources().getString(R.string.money_transfer_auth_title));
                // The prompt description is formatted with the stored login.
                promptBuilder.setDescription(String.format(activity.getResources().getString(R.string.money_transfer_auth_description), getCurrentLogin()));
                promptBuilder.setNegativeButtonText(activity.getResources().getString(android.R.string.cancel));
                BiometricPrompt.PromptInfo promptInfo = promptBuilder.build();
                createBiometricAuthenticationBuilder(product, chain, failedCallback).setPromptInfo(promptInfo).show(activity);
            } else {
                chain.dispatchToNext();
            }
        });
        successfulCallbackChain.append(successfulCall);
        successfulCallbackChain.dispatch();
    }

    /**
     * Creates the biometric callback used to unlock a guarded product.
     * @param successfulExecutionChain chain that moves on to its next step once authentication succeeds
     * @param failedAuthLiveData receives the error code and message when authentication ends with an error
     */
    private BiometricPrompt.AuthenticationCallback createAuthenticationCallback(CallbackChain successfulExecutionChain, MutableLiveData<Pair<Integer, String>> failedAuthLiveData) {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                failedAuthLiveData.postValue(new Pair<>(errorCode, errString.toString()));
                // An error, cancelling included, sets the lock again, so the next request prompts
                // again.
                bioguarded = true;
            }

            @Override
            public void onAuthenticationFailed() {
                // A rejected attempt changes nothing here; state moves only on success or error.
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The lock is lifted before dispatching, so steps later in the chain already see
                // it as unlocked.
                bioguarded = false;
                successfulExecutionChain.dispatchToNext();
            }
        };
    }

    /**
     * On success this stores the login, which from then on makes hasSavedBiometricCredentials
     * true. It also turns on the settings' showFlag and lifts the lock. Errors and failures change
     * nothing.
     */
    private BiometricPrompt.AuthenticationCallback createSaveCallback(String login){
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                ConverterDisplaySettings displaySettings = settingsProvider.getSettings();
                displaySettings.setShowFlag(true);
                settingsProvider.updateSettings(displaySettings);
                authPreferences.edit().putString("auth_login", login).apply();
                bioguarded = false;
            }
        };
    }

    /**
     * Returns the cached holder when the context matches. Otherwise it releases the old holder,
     * drops it, and creates and caches a new one. Example: xemt is cached for activity A and a
     * call comes from activity B, so A's holder is released and B gets a fresh one.
     */
    private RequestHolder getAuth(Context context, String product) {
        if(this.cachedAuth.containsKey(product)) {
            Pair<Context, RequestHolder> pair = Objects.requireNonNull(this.cachedAuth.get(product));
            Context cachedContext = pair.first;
            RequestHolder authToUse = pair.second;
            if(context.equals(cachedContext)) {
                return authToUse;
            } else {
                if( authToUse != null)
                    authToUse.release();
                this.cachedAuth.remove(product);
            }
        }
        RequestHolder asyncHolder = com.xe.currency.utils.auth.AuthUtils.createRequestHolder(context, this.authPreferences, product, authSessionCallback);
        this.cachedAuth.put(product, new Pair<>(context, asyncHolder));
        return asyncHolder;
    }

    /**
     * On the first call this waits for the client id refresh. It then releases and clears every
     * holder cached so far and hands a newly made holder to the listener. Later calls go straight
     * to getAuth.
     */
    private void runWithValidAuth(Context context, String product, ResultListener<RequestHolder> requestHolderResultListener) {
        if(!hasRetrievedClientIds) {
            // The configuration call answers on a background thread; the cache is only used on
            // the main thread.
            authApiRepository.refreshClientIds(() -> executor.execute(() -> {
                hasRetrievedClientIds = true;
                for (Pair<Context, RequestHolder> pair : this.cachedAuth.values()) {
                    if (pair.second != null)
                        pair.second.release();
                }
                this.cachedAuth.clear();
                requestHolderResultListener.onResult(getAuth(context, product));
            }));
        } else {
            requestHolderResultListener.onResult(getAuth(context, product));
        }
    }

    /**
     * Releases and removes every cached auth holder created for the given context.
     * @param context The context from which the holders originate
     */
    public void clearCachedAuth(Context context) {
        // An explicit iterator is used so that entries can be removed while walking the map.
        for(Iterator<Map.Entry<String, Pair<Context, RequestHolder>>> iterator = this.cachedAuth.entrySet().iterator(); iterator.hasNext();) {
            Pair<Context, RequestHolder> pair = iterator.next().getValue();
            if(pair.first.equals(context)) {
                pair.second.release();
                iterator.remove();
            }
        }
    }

    /**
     * Forgets the stored login, so hasSavedBiometricCredentials becomes false, and lifts the lock.
     */
    public void clearCredentials() {
        authPreferences.edit().remove("auth_login").apply();
        bioguarded = false;
    }

    /**
     * Returns null when no login is stored, so callers must check the result before calling
     * setPromptInfo.
     */
    public BiometricPromptBuilder createBiometricAuthenticationBuilder(String product, CallbackChain successfulExecutionChain, MutableLiveData<Pair<Integer, String>> failureObserver) {
        if(!hasSavedBiometricCredentials()) {
            return null;
        } else {
            return new BiometricPromptBuilder(createAuthenticationCallback(successfulExecutionChain, failureObserver));
        }
    }

    /**
     * Unlike the authentication builder, this one is returned even when no login is stored.
     */
    public BiometricPromptBuilder createBiometricSaveCredentialsBuilder(String login) {
        return new BiometricPromptBuilder(createSaveCallback(login));
    }

    /**
     * Locks only when a login is stored, since only then can a prompt unlock it again.
     */
    public void forceBioguard() {
        if(hasSavedBiometricCredentials()) {
            bioguarded = true;
        }
    }

    /**
     * Falls back to MainActivity when no class was set. The stored class is cleared on read, so a
     * second call returns MainActivity.
     */
    public Class<? extends Activity> getAuthLaunchActivityClass() {
        Class<? extends Activity> response = authLaunchActivityClass == null ? MainActivity.class : authLaunchActivityClass;
        authLaunchActivityClass = null;
        return response;
    }

    public String getCurrentLogin() {
        return authPreferences.getString("auth_login", null);
    }

    /**
     * Hands the uri to the holder for this activity and product, creating or replacing that holder
     * the way getAuth does.
     */
    public void getTokens(Activity activity, String product, Uri uri) {
        RequestHolder requestHolder = getAuth(activity, product);
        requestHolder.requestTokens(uri);
    }

    public boolean hasSavedBiometricCredentials() {
        return authPreferences.contains("auth_login");
    }

    /**
     * Needs both a stored login and a live session. Checking the session may create and cache a
     * holder for the constructor context.
     */
    public boolean hasValidBiometricCredentials(String product) {
        return hasSavedBiometricCredentials() && hasValidSession(product);
    }

    public boolean hasValidSession(String product) {
        return getAuth(context, product).hasValidSession();
    }

    public boolean isBioguarded() {
        return bioguarded;
    }

    /**
     * Defaults to false when the key was never written; resetBiometricOptOut removes the key.
     */
    public boolean isUserOptedOutOfBiometrics() {
        return authPreferences.getBoolean("auth_never_ask_fingerprint", false);
    }

    /**
     * When offline, this shows an error dialog and does nothing else. When online, the biometric
     * gate runs first. Once it passes, the session request starts and the chain moves on without
     * waiting for that request to finish.
     */
    public void requestSessionForProduct(FragmentActivity activity,  String product, MutableLiveData<Pair<Integer, String>> failureCallback) {
        if(GeneralUtils.isNetworkConnected(activity)) {
            checkBiometrics(activity, product, failureCallback, chain -> {
                runWithValidAuth(activity, product, RequestHolder::requestSession);
                chain.dispatchToNext();
            });
        } else {
            DialogUtils.createAlertDialog(activity, R.string.error_title, R.string.general_network_message).show();
        }
    }

    public void resetBiometricOptOut() {
        authPreferences.edit().remove("auth_never_ask_fingerprint").apply();
    }

    public void setAuthLaunchActivityClass(Class<? extends Activity> clazz) {
        authLaunchActivityClass = clazz;
    }

    /**
     * Uses the same network check as requestSessionForProduct, but there is no biometric gate
     * before signing out.
     */
    public void signOutOfProduct(Activity activity, String product) {
        if(GeneralUtils.isNetworkConnected(activity)) {
            runWithValidAuth(activity, product, RequestHolder::signOut);
        } else {
            DialogUtils.createAlertDialog(activity, R.string.error_title, R.string.general_network_message).show();
        }

    }

}
