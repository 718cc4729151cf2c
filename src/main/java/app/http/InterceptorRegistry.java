/*
 * Two mutable lists, before and after, both starting empty, plus an enabled flag that starts true.
 */
package app.http;

import java.util.ArrayList;

public final class InterceptorRegistry {

     public final ArrayList before = new ArrayList<>();
     public final ArrayList after = new ArrayList<>();

     public boolean enabled = true;
}
