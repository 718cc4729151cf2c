/*
 * Two attribute keys, one named for upload progress listeners and one named for download progress
 * listeners.
 */
package app.http;

import app.attributes.NamedKey;

public abstract class ProgressListenerKeys {
    public static final NamedKey uploadProgressKey = new NamedKey("UploadProgressListenerAttributeKey");
    public static final NamedKey downloadProgressKey = new NamedKey("DownloadProgressListenerAttributeKey");
}
