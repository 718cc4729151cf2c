/*
 * EditorIntent marker with no state. Equality is decided by the class alone, so any instance
 * equals the shared one, and the constant hashCode keeps hash-based collections consistent with
 * that.
 */
package app.editor;


public final class ReleaseRenderView extends EditorIntent {
    public static final ReleaseRenderView instance = new ReleaseRenderView(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReleaseRenderView)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -519677426;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ReleaseRenderView";
    }

    /**
     * The int value is not stored.
     */
    public ReleaseRenderView(int i) {
    }
}
