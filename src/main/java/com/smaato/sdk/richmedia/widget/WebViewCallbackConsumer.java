/*
 * Binds a target and an argument to a rich media web view action, so the Consumer only has to
 * supply the last parameter. Selector 0 passes a String and a RichMediaWebView.Callback to the
 * RichMediaWebView$2 dispatch. Any other selector resizes a RichMediaWebView inside a
 * RichMediaAdContentView, using the ResizeParams that accept receives.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;

// Forwards the accepted value together with the captured target and argument, by selector.
public final class WebViewCallbackConsumer implements Consumer
{
    public final Object target;
    public final Object arg;
    public final int    selector;

    public WebViewCallbackConsumer(final int selector, final Object target, final Object arg) {
        this.selector = selector;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.selector) {
            case 0: {
                RichMediaWebView$2.dispatchToCallback((RichMediaWebView$2)this.target, (String) this.arg, (RichMediaWebView.Callback)o);
                return;
            }
            default: {
                RichMediaAdContentView.resizeWebView((RichMediaAdContentView)this.target, (RichMediaWebView) this.arg, (ResizeParams)o);
                return;
            }
        }
    }
}
