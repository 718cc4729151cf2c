/*
 * Connects an ad web view to WebView navigation callbacks and reports each event to SafeDK's
 * brand-safety and creative-info trackers. Link loads go through safedkShouldOverrideUrlLoading to
 * the host's handleUrl, and that answer is both reported and returned. Errors are logged and
 * reported before the base client sees them. A finished page notifies the host instead of calling
 * the base class. Intercepted requests pass the base client's response through
 * CreativeInfoManager.
 */
package com.tappx.internal;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

/**
 * Web client for the ad web view that reports page, resource and error events to SafeDK.
 */
public final class AdWebViewClient extends BaseWebViewClient {
    public final AdWebView host;

    public AdWebViewClient(AdWebView host, String url) {
        super(url);
        this.host = host;
    }

    @Override // com.tappx.internal.BaseWebViewClient
    public final void onPageFinished(WebView view, String url) {
        AdWebView.notifyPageFinished(this.host);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.d("Tappx|SafeDK: Execution> Lcom/tappx/a/ILill1111LIIi;->onReceivedError(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V");
        BrandSafetyUtils.onWebViewReceivedError("com.tappx", view, errorCode, description, failingUrl);
        safedkOnReceivedError(view, errorCode, description, failingUrl);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d("Tappx|SafeDK: Execution> Lcom/tappx/a/ILill1111LIIi;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");
        // The decision is computed first so that the brand-safety report carries the real override
        // result.
        boolean shouldOverride = safedkShouldOverrideUrlLoading(view, url);
        BrandSafetyUtils.onShouldOverrideUrlLoading("com.tappx", view, url, shouldOverride);
        return shouldOverride;
    }

    public void safedkOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DebugLog.log("Error: " + description);
        // After the error is logged, the base client's own error handling still runs.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public boolean safedkShouldOverrideUrlLoading(WebView view, String url) {
        // A true result tells WebView that the host consumed the URL and the page should not load
        // it.
        return this.host.handleUrl(url);
    }

    @Override
    public void onLoadResource(WebView webview, String str) {
        super.onLoadResource(webview, str);
        // The base class runs first, then each loaded resource URL is reported under the com.tappx
        // tag.
        CreativeInfoManager.onResourceLoaded("com.tappx", webview, str);
    }

    @Override
    public void onPageStarted(WebView webview, String str, Bitmap bitmap) {
        super.onPageStarted(webview, str, bitmap);
        BrandSafetyUtils.onWebViewPageStarted("com.tappx", webview, str);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest webResourceRequest) {
        // Whatever CreativeInfoManager returns for the base client's response is what WebView
        // receives for this request.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.tappx", webview, webResourceRequest, super.shouldInterceptRequest(webview, webResourceRequest));
    }
}
