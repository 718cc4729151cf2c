/*
 * Holds two constant VAST defaults: any VPAID version is allowed, and MP4 is the video format.
 */
package com.tappx.internal;

import com.tappx.sdk.android.vastgenerator.TappxVPAIDVersionSupport;
import com.tappx.sdk.android.vastgenerator.TappxVideoFormat;

public abstract class VastDefaults {
    public static final TappxVPAIDVersionSupport VPAID_SUPPORT = TappxVPAIDVersionSupport.ANY;
    public static final TappxVideoFormat VIDEO_FORMAT = TappxVideoFormat.MP4;
}
