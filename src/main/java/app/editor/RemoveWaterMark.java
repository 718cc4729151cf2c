/*
 * EditorIntent marker carrying no fields. Every instance equals every other one because equals
 * checks only the type, and hashCode is a single fixed value to match.
 */
package app.editor;


public final class RemoveWaterMark extends EditorIntent {
    public static final RemoveWaterMark instance = new RemoveWaterMark(17);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoveWaterMark)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1590462292;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RemoveWaterMark";
    }

    /**
     * The argument has no effect.
     */
    public RemoveWaterMark(int i) {
    }
}
