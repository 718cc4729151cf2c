/*
 * A mutable holder that pairs a color detail with its source data and a Boolean completion flag,
 * which may be null. All three fields are public and can be reassigned.
 */
package app.splash;

import com.melnelia.faircolor.analysis.ColorSourceData;
import com.melnelia.faircolor.model.ColorDetail;

public final class ColorState {

    public ColorDetail detail;
    public ColorSourceData data;
    public Boolean isComplete;

    public ColorState(ColorDetail detail, ColorSourceData data, Boolean isComplete) {
        this.detail = detail;
        this.data = data;
        this.isComplete = isComplete;
    }
}
