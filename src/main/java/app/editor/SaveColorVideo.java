/*
 * EditorIntent marker with no data. The class alone decides equality, so all instances compare
 * equal, and the constant hashCode agrees with that equality.
 */
package app.editor;


public final class SaveColorVideo extends EditorIntent {
    public static final SaveColorVideo instance = new SaveColorVideo(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveColorVideo)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1975032215;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SaveColorVideo";
    }

    /**
     * The argument is not kept.
     */
    public SaveColorVideo(int i) {
    }
}
