/*
 * Pairs a file with its modification time so that lists of files can be sorted by recency.
 */
package app.async;

import java.io.File;

public final class CachedFile implements Comparable<CachedFile> {
    public long lastModified;
    public File file;

    // Orders newest files first.
    @Override
    public int compareTo(CachedFile another) {
        // Example: 200 compared with 100 returns -1.
        return lastModified > another.lastModified ? -1 : (lastModified == another.lastModified ? 0 : 1);
    }

}
