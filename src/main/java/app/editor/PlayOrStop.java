/*
 * Stateless EditorIntent marker carrying no data. All instances are interchangeable: equals tests
 * only the type, and hashCode returns one constant for every instance.
 */
package app.editor;


public final class PlayOrStop extends EditorIntent {
    public static final PlayOrStop instance = new PlayOrStop(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayOrStop)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1289027315;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PlayOrStop";
    }

    /**
     * The argument is discarded.
     */
    public PlayOrStop(int i) {
    }
}
