// Stand-in for the Moloco SDK's AdCap row (not available here): the fields app.db.CacheInsertAdapter binds.
package com.moloco.sdk.internal.db;

public final class b_2 {
    public final String a;
    public final int b;
    public final Long c;
    public final int d;
    public final Long e;

    public b_2(String a, int b, Long c, int d, Long e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
