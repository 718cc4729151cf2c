/*
 * Stateless EditorIntent marker. Identity comes from the class alone, so every instance equals the
 * shared instance, and the fixed hashCode stays consistent with that equality.
 */
package app.editor;


public final class ReplayColor extends EditorIntent {
    public static final ReplayColor instance = new ReplayColor(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReplayColor)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1523447304;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ReplayColor";
    }

    /**
     * The int argument is ignored.
     */
    public ReplayColor(int i) {
    }
}
