/*
 * Builds once, at class load, an array indexed by DeepLinkResult.Status ordinal that maps FOUND to
 * 1, NOT_FOUND to 2 and any other status to 0.
 */
package analytics;

import com.appsflyer.deeplink.DeepLinkResult;

public abstract class DeepLinkStatusMap {
    public static final int[] $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status;

    static {
        int[] statusOrdinals = new int[DeepLinkResult.Status.values().length];
        try {
            // If a constant is absent at run time, its NoSuchFieldError is swallowed and its slot
            // stays 0.
            statusOrdinals[DeepLinkResult.Status.FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status = statusOrdinals;
    }
}
