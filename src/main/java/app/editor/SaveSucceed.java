/*
 * DownloadState that carries one showToast flag. Two instances are equal exactly when their flags
 * match, and hashCode and toString are built from that same flag.
 */
package app.editor;

public final class SaveSucceed extends DownloadState {
    public final boolean showToast;

    public SaveSucceed(boolean showToast) {
        this.showToast = showToast;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveSucceed)) {
            return false;
        }
        SaveSucceed other = (SaveSucceed) obj;
        return showToast == other.showToast;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Derived from the flag that equals compares, so equal instances also hash alike.
        return Boolean.hashCode(showToast);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SaveSucceed(showToast=" + showToast + ")";
    }
}
