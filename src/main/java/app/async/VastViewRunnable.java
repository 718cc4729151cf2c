/*
 * Runnable with two behaviours chosen by the constructor used: mode 0 reports a failed show to a
 * listener, and mode 1 sets a view's pivot point from a ViewPivot. Fields are typed Object so that
 * both variants can share them, and run casts them back according to the mode.
 */
package app.async;

import android.view.View;

import com.explorestack.iab.vast.activity.VastView;

import app.ads.AdError;
import app.callbacks.AdCallbacks;
import app.model.ViewPivot;
import app.request.RequestContext;

public final class VastViewRunnable implements Runnable {
    public final int mode;
    public final Object listener;
    public final Object state;
    public final View view;
    public final Object adInfo;

    public VastViewRunnable(AwaitNetworkLambda state, ShowFailListener listener, VastView view, AdError adInfo) {
        this.mode = 0;
        this.state = state;
        this.listener = listener;
        this.view = view;
        this.adInfo = adInfo;
    }

    public VastViewRunnable(View listener, View view, ViewPivot adInfo, RequestContext state) {
        this.mode = 1;
        this.listener = listener;
        this.view = view;
        this.adInfo = adInfo;
        this.state = state;
    }

    @Override
    public final void run() {
        // Any mode other than 0 takes the pivot branch; only the constructors set mode, to 0 or 1.
        switch (this.mode) {
            case 0: {
                // When the listener is null, this mode does nothing.
                if (listener != null) {
                    ShowFailListener listener = (ShowFailListener) this.listener;
                    AwaitNetworkLambda state = (AwaitNetworkLambda) this.state;
                    AdError adInfo = (AdError) this.adInfo;
                    listener.onShowFailed((VastView) view, state, adInfo);
                }
                break;
            }
            default: {
                // Each axis is computed from the view's current width or height, together with the
                // matching ViewPivot coordinate and the request context.
                view.setPivotX(AdCallbacks.computePivot(view, view.getWidth(), ((ViewPivot) adInfo).pivotX, (RequestContext) state));
                view.setPivotY(AdCallbacks.computePivot(view, view.getHeight(), ((ViewPivot) adInfo).pivotY, (RequestContext) state));
                break;
            }
        }
    }

}
