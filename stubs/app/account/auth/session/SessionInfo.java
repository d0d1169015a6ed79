package app.account.auth.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in client library's session (not served on Maven Central): the signed-in
 * user's identity, tokens and user-info data, and when the session ends.
 */
public class SessionInfo {

    /** One token as issued. */
    public static class Token {
        private final String value;

        Token(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The tokens as plain strings. */
    public static class TokenSet {
        private final String accessToken;

        TokenSet(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }

    /** The user-info document (JSON) the sign-in service returned. */
    public static class UserInfo {
        private final String data;

        UserInfo(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }

        /** The "email" entry of the document, or null. */
        public String getEmail() {
            try {
                return new JSONObject(data).optString("email", null);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    private final String identity;
    private final Token accessToken;
    private final Token idToken;
    private final UserInfo userInfo;
    private final long expiresAt;

    /**
     * @param expiresAt end of the session, in milliseconds since the epoch
     */
    public SessionInfo(String identity, String accessToken, String idToken, String userInfoData, long expiresAt) {
        this.identity = identity;
        this.accessToken = new Token(accessToken);
        this.idToken = new Token(idToken);
        this.userInfo = new UserInfo(userInfoData);
        this.expiresAt = expiresAt;
    }

    public String getIdentity() {
        return identity;
    }

    public Token getAccessToken() {
        return accessToken;
    }

    public Token getIdToken() {
        return idToken;
    }

    public TokenSet getTokenSet() {
        return new TokenSet(accessToken.getValue());
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
    }
}
