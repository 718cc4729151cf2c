/*
 * Declares an abstract Binder base implementing IdentifierService, with one constant set to zero.
 */
package com.dravavo.dns;

import android.os.Binder;

public abstract class IdentifierStub extends Binder implements IdentifierService {
    public static final int BASE_CODE;

    static {
        BASE_CODE = 0;
    }
}
