/*
 * Mutable holder for a single token string, null until it is set.
 */
package app.session;

public class TextValue {
    private String token;

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
