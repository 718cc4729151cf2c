/*
 * Stateless EditorIntent marker that carries no data and is identified only by its class. A shared
 * instance is provided, and any two instances compare equal because equals checks only the type.
 */
package app.editor;


public final class CancelSaveVideo extends EditorIntent {
    public static final CancelSaveVideo instance = new CancelSaveVideo(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancelSaveVideo)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1243579376;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CancelSaveVideo";
    }

    /**
     * The int argument is ignored and nothing is stored.
     */
    public CancelSaveVideo(int i) {
    }
}
