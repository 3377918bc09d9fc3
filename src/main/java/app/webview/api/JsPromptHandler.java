/*
 * Result handler for prompt dialogs that adds a way to confirm with an input string.
 */
package app.webview.api;

public interface JsPromptHandler extends JsResultHandler {
    void confirmWithInput(String input);
}
