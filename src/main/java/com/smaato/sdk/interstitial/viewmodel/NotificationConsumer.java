/*
 * Packs four captured values and a selector into one Consumer, so that a single class serves
 * interstitial and rewarded error notifications as well as several VAST parser child-element
 * callbacks. The constructor only stores its arguments. accept reads the selector and casts each
 * stored field to the type the chosen static method expects, so the field names describe only the
 * notification cases. The accepted object is the listener in cases 0 and 1, and a String in the
 * parser cases. A caller must pair each selector with values of matching types, or accept throws a
 * ClassCastException.
 */
package com.smaato.sdk.interstitial.viewmodel;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.io.Serializable;
import java.util.ArrayList;

// Shared consumer whose captured values are interpreted according to selector.
public final class NotificationConsumer implements Consumer
{
    /**
     * Holds an InterstitialError or a RewardedError in cases 0 and 1, but a RegistryXmlParser, an
     * IconClicks.Builder or an ArrayList in the parser cases.
     */
    public final Object      error;
    public final Serializable    adSpaceId;
    public final Object      requestId;
    public final int         selector;
    public final Object      notifier;

    /**
     * The selector comes first and error follows notifier, so the parameter order differs from the
     * field order and call sites must follow it.
     */
    public NotificationConsumer(final int selector, final Serializable adSpaceId, final Object notifier, final Object error, final Object requestId) {
        this.selector = selector;
        this.notifier = notifier;
        this.error = error;
        this.adSpaceId = adSpaceId;
        this.requestId = requestId;
    }

    @Override
    public final void accept(final Object o) {
        // 5 and every value outside 0 to 4 run the VerificationParser case, which is the only case
        // where requestId holds a Verification.Builder.
        switch (this.selector) {
            case 0: {
                EventListenerNotifications.notifyAdError((EventListenerNotifications)this.notifier, (InterstitialError)this.error, (String) this.adSpaceId, (String) this.requestId, (EventListener)o);
                return;
            }
            case 1: {
                RewardedAdEventListenerNotifications.notifyAdError((RewardedAdEventListenerNotifications)this.notifier, (RewardedError)this.error, (String) this.adSpaceId, (String) this.requestId, (com.smaato.sdk.rewarded.EventListener)o);
                return;
            }
            case 2: {
                ArrayXmlClassParser.parseChildElement((ArrayXmlClassParser)this.notifier, (RegistryXmlParser)this.error, (ArrayList) this.adSpaceId, (ArrayList) this.requestId, (String)o);
                return;
            }
            case 3: {
                IconClicksParser.parseChildElement((RegistryXmlParser)this.notifier, (IconClicks.Builder)this.error, (ArrayList) this.adSpaceId, (ArrayList) this.requestId, (String)o);
                return;
            }
            case 4: {
                VastTreeParser.parseChildElement((RegistryXmlParser)this.notifier, (ArrayList)this.error, (ArrayList) this.adSpaceId, (ArrayList) this.requestId, (String)o);
                return;
            }
            default: {
                VerificationParser.parseChildElement((RegistryXmlParser)this.notifier, (ArrayList)this.error, (ArrayList) this.adSpaceId, (Verification.Builder) this.requestId, (String)o);
                return;
            }
        }
    }
}
