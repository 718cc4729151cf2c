/*
 * Passes the given b0_2 instance unchanged to the z_2 superclass constructor.
 */
package app.geometry;

import com.google.protobuf.b0_2;
import com.google.protobuf.z_2;

public final class ExtraBuilder4 extends z_2 {
    public ExtraBuilder4(b0_2 extra4) {
        super(extra4);
    }
}
