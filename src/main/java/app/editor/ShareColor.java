/*
 * Stateless EditorIntent marker. Any two instances compare equal because equals checks only the
 * class, and hashCode returns one constant to match.
 */
package app.editor;


public final class ShareColor extends EditorIntent {
    public static final ShareColor instance = new ShareColor(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareColor)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -274013448;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShareColor";
    }

    /**
     * The int argument is unused.
     */
    public ShareColor(int i) {
    }
}
