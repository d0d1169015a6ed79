/*
 * Keeps cookies in a map and mirrors the whole map into the WebView cookie store for one
 * configured domain on every change; the token is only held for callers and is not written as a
 * cookie here.
 */
package com.xe.currency.support;

import android.content.Context;
import android.webkit.CookieManager;

import com.xe.currencypro.R;

import java.util.HashMap;
import java.util.Map;

public class CookieSession {

    private Context context;
    private Map<String, String> cookies;
    private CookieManager cookieManager;
    private String token;

    public CookieSession(Context context) {
        this.context = context;
        this.cookieManager = CookieManager.getInstance();
        cookies = new HashMap<>();
    }

    private void applyCookies() {
        // Each write re-sets every stored cookie, then flushes so the cookies persist.
        for (String key : cookies.keySet()) {
            cookieManager.setCookie(context.getResources().getString(R.string.xe_domain),
                    String.format("%s=%s;", key, cookies.get(key)));
        }
        cookieManager.flush();
    }

    /**
     * Empties the WebView store but not the map, so the next addCookie writes the earlier entries
     * back.
     */
    public void clearAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void addCookie(String key, String value) {
        cookies.put(key, value);
        applyCookies();
    }

    public String getToken() {
        return token;
    }

    public void replaceCookie(String key, String value) {
        cookies.remove(key);
        addCookie(key, value);
    }
}
