/*
 * AdRunnable that pairs an AdView with an AdViewContainer. The constructor used decides which of
 * two AdView static methods onRun() calls. Both methods get the view and the container in the same
 * order, and because type is final, an instance always performs the same action.
 */
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.AdRunnable;
import io.bidmachine.rendering.internal.view.AdViewContainer;

public final class AdViewRunnable implements AdRunnable {
    public final int type;
    public final AdView adView;
    public final AdViewContainer container;

    /**
     * Passing the view first sets type 0, the container action.
     */
    public AdViewRunnable(AdView adView, AdViewContainer container) {
        this.type = 0;
        this.adView = adView;
        this.container = container;
    }

    @Override
    public final void onRun() {
        switch (this.type) {
            case 0:
                AdView.runContainerAction(this.adView, this.container);
                return;
            default:
                AdViewContainer viewContainer = this.container;
                AdView.runContainerCallback(this.adView, viewContainer);
                return;
        }
    }

    /**
     * Passing the container first sets type 1, which goes to the default branch and the container
     * callback. Swapping the argument order therefore changes the action without any error.
     */
    public AdViewRunnable(AdViewContainer container, AdView view) {
        this.type = 1;
        this.container = container;
        this.adView = view;
    }
}
