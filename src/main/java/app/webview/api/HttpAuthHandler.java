/*
 * Answers an HTTP authentication challenge by cancelling or by proceeding with a username and
 * password.
 */
package app.webview.api;

public interface HttpAuthHandler {
    void cancel();

    void proceed(String username, String password);

    boolean useHttpAuthUsernamePassword();
}
