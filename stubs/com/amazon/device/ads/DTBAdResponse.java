// Stand-in for Amazon APS's DTBAdResponse (not available here): a bid the stand-in never returns.
package com.amazon.device.ads;

public class DTBAdResponse {
}
