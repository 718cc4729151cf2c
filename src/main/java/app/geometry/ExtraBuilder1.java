/*
 * Passes the given b0_2 instance unchanged to the z_2 superclass constructor.
 */
package app.geometry;

import com.google.protobuf.b0_2;
import com.google.protobuf.z_2;

public final class ExtraBuilder1 extends z_2 {
    public ExtraBuilder1(b0_2 extra1) {
        super(extra1);
    }
}
