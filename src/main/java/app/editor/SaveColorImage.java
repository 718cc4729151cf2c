/*
 * EditorIntent that carries a single showToast flag. Equality, hashing and the text form all
 * depend only on that flag, so the two flag values give exactly two groups of equal instances.
 */
package app.editor;


public final class SaveColorImage extends EditorIntent {
    public final boolean showToast;

    public SaveColorImage(boolean showToast) {
        this.showToast = showToast;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveColorImage)) {
            return false;
        }
        SaveColorImage other = (SaveColorImage) obj;
        return this.showToast == other.showToast;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Derived from the same field that equals compares, so instances that compare equal also
        // hash alike.
        return Boolean.hashCode(this.showToast);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SaveColorImage(showToast=" + this.showToast + ")";
    }
}
