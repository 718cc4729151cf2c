/*
 * DownloadState that carries a showToast flag. Equality, hashCode and toString all depend on that
 * flag alone, so two instances are equal exactly when their flags match.
 */
package app.editor;

public final class SaveFailed extends DownloadState {
    public final boolean showToast;

    public SaveFailed(boolean showToast) {
        this.showToast = showToast;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveFailed)) {
            return false;
        }
        SaveFailed other = (SaveFailed) obj;
        return showToast == other.showToast;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the same field that equals compares, which keeps hashing consistent with equality.
        return Boolean.hashCode(showToast);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SaveFailed(showToast=" + showToast + ")";
    }
}
