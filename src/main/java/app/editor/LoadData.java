/*
 * Field-less EditorIntent marker. The class alone decides equality, so any instance matches the
 * shared instance, and the constant hashCode agrees with equals.
 */
package app.editor;


public final class LoadData extends EditorIntent {
    public static final LoadData instance = new LoadData(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadData)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1936106212;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "LoadData";
    }

    /**
     * The int parameter is unused.
     */
    public LoadData(int i) {
    }
}
