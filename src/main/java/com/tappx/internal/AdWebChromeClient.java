/*
 * Passes an ad web view's chrome events to its console listener. The listener is looked up on
 * every call, so one set or cleared later takes effect at once.
 */
package com.tappx.internal;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Routes console messages and JavaScript alerts to the web view's listener, if one is set.
 */
public final class AdWebChromeClient extends WebChromeClient {
    public final AdWebView host;

    public AdWebChromeClient(AdWebView host) {
        this.host = host;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage message) {
        AdWebView.ConsoleListener listener = AdWebView.getConsoleListener(this.host);
        // Returning the listener's result lets it mark the message as handled. Without a listener,
        // the platform default applies.
        return listener != null ? listener.onConsoleMessage(message) : super.onConsoleMessage(message);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AdWebView.ConsoleListener listener = AdWebView.getConsoleListener(this.host);
        // Only the message text and the JsResult reach the listener. If it returns true, WebView
        // expects it to confirm or cancel that result.
        return listener != null ? listener.onJsAlert(message, result) : super.onJsAlert(view, url, message, result);
    }
}
