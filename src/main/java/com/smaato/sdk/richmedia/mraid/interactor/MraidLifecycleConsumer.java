/*
 * Gathers many unrelated single-argument actions behind one Consumer type: MRAID callback
 * handling, dependency registration for the video, rich media and MVVM modules, and lifecycle
 * calls on video presenters, element listeners and viewability trackers. The instance keeps no
 * state besides the selector, so one object per action can be shared and reused. accept casts its
 * argument to the type the chosen action needs, so the selector and the object passed in must
 * agree, or a ClassCastException follows.
 */
package com.smaato.sdk.richmedia.mraid.interactor;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

// Stateless consumer; selector picks the action applied to the accepted object.
public final class MraidLifecycleConsumer implements Consumer
{
    /**
     * Fixed at construction. Values 0 to 21 each name one case, and any other value runs the MVVM
     * common registration.
     */
    public final int selector;

    public MraidLifecycleConsumer(final int n) {
        this.selector = n;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.selector) {
            case 0: {
                MraidInteractor.handleCallbackClose((MraidInteractor.Callback)o);
                return;
            }
            case 1: {
                MraidInteractor.handleCallbackResize((MraidInteractor.Callback)o);
                return;
            }
            // Cases 2 through 7 each register one group of video module dependencies into the
            // given DiRegistry.
            case 2: {
                VideoModuleInterface.registerPlayerDependencies((DiRegistry)o);
                return;
            }
            case 3: {
                VideoModuleInterface.registerParserDependencies((DiRegistry)o);
                return;
            }
            case 4: {
                VideoModuleInterface.registerTrackingDependencies((DiRegistry)o);
                return;
            }
            case 5: {
                VideoModuleInterface.registerViewDependencies((DiRegistry)o);
                return;
            }
            case 6: {
                VideoModuleInterface.registerConfigDependencies((DiRegistry)o);
                return;
            }
            case 7: {
                VideoModuleInterface.registerCommonDependencies((DiRegistry)o);
                return;
            }
            case 8: {
                VastVideoAdPlayerView.attachPlayerView((VideoPlayerView)o);
                return;
            }
            // Cases 9 and 10 call a VastElementPresenter.Listener, while cases 11 to 15 call the
            // presenter itself. Both types have onRenderProcessGone, so selectors 9 and 15 need
            // different argument types.
            case 9: {
                ((VastElementPresenter.Listener)o).onRenderProcessGone();
                return;
            }
            case 10: {
                ((VastElementPresenter.Listener)o).onVastElementRendered();
                return;
            }
            case 11: {
                ((VastElementPresenter)o).detachView();
                return;
            }
            case 12: {
                ((VastElementPresenter)o).onConfigurationChanged();
                return;
            }
            case 13: {
                ((VastElementPresenter)o).onContentLoaded();
                return;
            }
            case 14: {
                ((VastElementPresenter)o).onContentStartedToLoad();
                return;
            }
            case 15: {
                ((VastElementPresenter)o).onRenderProcessGone();
                return;
            }
            // Cases 16 to 18 call ViewabilityTracker methods. This class only dispatches, so the
            // caller decides the order of the loaded, impression and stop calls.
            case 16: {
                ((ViewabilityTracker)o).trackLoaded();
                return;
            }
            case 17: {
                ((ViewabilityTracker)o).trackImpression();
                return;
            }
            case 18: {
                ((ViewabilityTracker)o).stopTracking();
                return;
            }
            // Cases 19 to 21 register the rich media light module groups into a DiRegistry.
            case 19: {
                RichMediaLightModuleInterface.registerWebViewDependencies((DiRegistry)o);
                return;
            }
            case 20: {
                RichMediaLightModuleInterface.registerPresenterDependencies((DiRegistry)o);
                return;
            }
            case 21: {
                RichMediaLightModuleInterface.registerMraidDependencies((DiRegistry)o);
                return;
            }
            // Reached for 22 and for every value outside 0 to 21, including negative values.
            default: {
                MvvmCommonInterface.registerCommonDependencies((DiRegistry)o);
                return;
            }
        }
    }
}
