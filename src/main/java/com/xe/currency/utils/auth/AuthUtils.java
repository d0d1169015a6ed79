package com.xe.currency.utils.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import app.account.auth.session.RequestHolder;

import com.xe.currency.callbacks.AuthCallback;
import com.xe.currencypro.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Sign-in helpers. A product ("xemt", "xera") signs in with the client id stored under
 * "<PRODUCT>-MOBILE" by ClientIdRepository, and its redirect comes back to
 * cognito_redirect_scheme://<cognito_redirect_host_prefix><product>.
 */
public class AuthUtils {

    public static RequestHolder createRequestHolder(Context context, SharedPreferences authPreferences, String product, AuthCallback callback) {
        String clientId = authPreferences.getString(product.toUpperCase(Locale.ROOT) + "-MOBILE", null);
        Uri redirectUri = new Uri.Builder()
                .scheme(context.getString(R.string.cognito_redirect_scheme))
                .authority(context.getString(R.string.cognito_redirect_host_prefix) + product)
                .build();
        return new RequestHolder(context, authPreferences, product, clientId, redirectUri, callback);
    }

    /**
     * The product a redirect host belongs to: the host after cognito_redirect_host_prefix.
     */
    public static String getBucketName(Context context, String host) {
        return host.substring(context.getString(R.string.cognito_redirect_host_prefix).length());
    }

    /**
     * Reads the "email" claim of an id token (a JWT). Returns null when the token carries none or
     * cannot be read.
     */
    public static String extractEmail(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] claims = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new JSONObject(new String(claims, StandardCharsets.UTF_8)).optString("email", null);
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /**
     * The e-mail address as shown to the user, without surrounding blanks.
     */
    public static String formatEmail(String email) {
        return email.trim();
    }
}
