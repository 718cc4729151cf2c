/*
 * Lets code that expects a Consumer drive InterstitialAdBaseDelegate button handling. Each accept
 * call casts its argument to ImageButton and passes it, with the stored delegate, to a static
 * delegate method.
 */
package com.smaato.sdk.interstitial.view;

import android.widget.ImageButton;

import com.smaato.sdk.core.util.fi.Consumer;

// Passes an ImageButton to one of two delegate actions, chosen by selector.
public final class DelegateButtonConsumer implements Consumer
{
    public final int         selector;
    public final InterstitialAdBaseDelegate delegate;

    public DelegateButtonConsumer(final InterstitialAdBaseDelegate delegate, final int n) {
        this.selector = n;
        this.delegate = delegate;
    }

    @Override
    public final void accept(final Object o) {
        // Only 0 selects configureButton; any other selector, negative ones included, reaches
        // updateButton. An argument that is not an ImageButton fails the cast with a
        // ClassCastException.
        switch (this.selector) {
            case 0: {
                InterstitialAdBaseDelegate.configureButton(this.delegate, (ImageButton)o);
                return;
            }
            default: {
                InterstitialAdBaseDelegate.updateButton(this.delegate, (ImageButton)o);
                return;
            }
        }
    }
}
