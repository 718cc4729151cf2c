/*
 * Exposes one shared instance holding two raw, unsynchronized lists, one for listeners and one for
 * callbacks.
 */
package com.dravavo.dns;

import java.util.ArrayList;

public final class RequestRegistry {
    public static final RequestRegistry INSTANCE = new RequestRegistry();
    public final ArrayList listeners = new ArrayList();
    public final ArrayList callbacks = new ArrayList();
}
