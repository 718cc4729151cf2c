/*
 * Passes the given b0_2 instance unchanged to the z_2 superclass constructor.
 */
package app.geometry;

import com.google.protobuf.b0_2;
import com.google.protobuf.z_2;

public final class ExtraBuilder2 extends z_2 {
    public ExtraBuilder2(b0_2 extra2) {
        super(extra2);
    }
}
