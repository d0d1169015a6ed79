package app.account.auth.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import com.xe.currency.callbacks.AuthCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the sign-in client library's request holder (not served on Maven Central). The
 * sign-in service is not rebuilt: requestSession opens its hosted sign-in page in the browser (or
 * answers at once with a stored, still valid session); requestTokens takes the page's redirect
 * and, for an authorization code, answers with a session for the configured user. Sessions are
 * kept per product in the given SharedPreferences. Outcomes go to the AuthCallback.
 */
public class RequestHolder {

    /** The stand-in service's hosted sign-in page. */
    public static String signInPage = "https://signin.invalid/oauth2/authorize";
    /** The user the stand-in service signs in. */
    public static String userEmail = "user@example.com";
    /** How long an issued session lasts, in milliseconds. */
    public static long sessionLength = 60 * 60 * 1000L;

    private Context context;
    private final SharedPreferences store;
    private final String product;
    private final String clientId;
    private final Uri redirectUri;
    private AuthCallback callback;

    public RequestHolder(Context context, SharedPreferences store, String product, String clientId,
                         Uri redirectUri, AuthCallback callback) {
        this.context = context;
        this.store = store;
        this.product = product;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.callback = callback;
    }

    public boolean hasValidSession() {
        SessionInfo session = load();
        return session != null && session.isValid();
    }

    /** Answers with the stored session while it is valid, else opens the sign-in page. */
    public void requestSession() {
        if (callback == null) {
            return;
        }
        SessionInfo session = load();
        if (session != null && session.isValid()) {
            callback.onSuccess(product, session);
        } else if (clientId == null) {
            // Without a client id the sign-in page cannot be opened for this product.
            callback.onFailure(product);
        } else {
            Uri page = Uri.parse(signInPage).buildUpon()
                    .appendQueryParameter("client_id", clientId)
                    .appendQueryParameter("redirect_uri", redirectUri.toString())
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("state", product)
                    .build();
            Intent intent = new Intent(Intent.ACTION_VIEW, page);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** Takes the sign-in page's redirect: a "code" gives a new session, anything else a failure. */
    public void requestTokens(Uri redirect) {
        if (callback == null) {
            return;
        }
        if (redirect == null || redirect.getQueryParameter("code") == null) {
            callback.onFailure(product);
            return;
        }
        SessionInfo session = issueSession();
        save(session);
        callback.onSuccess(product, session);
    }

    public void signOut() {
        if (callback == null) {
            return;
        }
        store.edit().remove(key()).apply();
        callback.onSignOut(product);
    }

    /** Drops the context and callback; later requests do nothing. */
    public void release() {
        context = null;
        callback = null;
    }

    private String key() {
        return "session." + product;
    }

    private SessionInfo issueSession() {
        String identity = UUID.nameUUIDFromBytes(userEmail.getBytes(StandardCharsets.UTF_8)).toString();
        long expiresAt = System.currentTimeMillis() + sessionLength;
        try {
            JSONObject userInfo = new JSONObject().put("sub", identity).put("email", userEmail);
            JSONObject claims = new JSONObject(userInfo.toString())
                    .put("aud", clientId)
                    .put("token_use", "id")
                    .put("exp", expiresAt / 1000);
            String idToken = encode(new JSONObject().put("alg", "none").put("typ", "JWT")) + "." + encode(claims) + ".";
            return new SessionInfo(identity, UUID.randomUUID().toString(), idToken, userInfo.toString(), expiresAt);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject part) {
        return Base64.encodeToString(part.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private void save(SessionInfo session) {
        try {
            JSONObject json = new JSONObject()
                    .put("identity", session.getIdentity())
                    .put("accessToken", session.getAccessToken().getValue())
                    .put("idToken", session.getIdToken().getValue())
                    .put("userInfo", session.getUserInfo().getData())
                    .put("expiresAt", session.getExpiresAt());
            store.edit().putString(key(), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private SessionInfo load() {
        String stored = store.getString(key(), null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new SessionInfo(json.getString("identity"), json.getString("accessToken"),
                    json.getString("idToken"), json.getString("userInfo"), json.getLong("expiresAt"));
        } catch (JSONException e) {
            return null;
        }
    }
}
