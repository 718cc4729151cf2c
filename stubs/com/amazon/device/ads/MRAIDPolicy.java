// Stand-in for Amazon APS's MRAIDPolicy (not available here).
package com.amazon.device.ads;

public enum MRAIDPolicy { CUSTOM }
