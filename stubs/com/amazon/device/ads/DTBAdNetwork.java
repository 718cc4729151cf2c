// Stand-in for Amazon APS's DTBAdNetwork (not available here).
package com.amazon.device.ads;

public enum DTBAdNetwork { MAX }
