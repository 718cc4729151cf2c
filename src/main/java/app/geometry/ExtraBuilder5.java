/*
 * Passes the given b0_2 instance unchanged to the z_2 superclass constructor.
 */
package app.geometry;

import com.google.protobuf.b0_2;
import com.google.protobuf.z_2;

public final class ExtraBuilder5 extends z_2 {
    public ExtraBuilder5(b0_2 extra5) {
        super(extra5);
    }
}
