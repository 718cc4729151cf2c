/*
 * Stateless EditorIntent marker with no fields. Equality depends only on the class, so every
 * instance equals the shared one, and the fixed hashCode stays consistent with that.
 */
package app.editor;


public final class DeleteColor extends EditorIntent {
    public static final DeleteColor instance = new DeleteColor(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteColor)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -653806908;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DeleteColor";
    }

    /**
     * The argument is not kept.
     */
    public DeleteColor(int i) {
    }
}
