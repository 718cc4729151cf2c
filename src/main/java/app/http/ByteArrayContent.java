/*
 * Body content backed by a byte array, reporting a content type and a length fixed once at
 * construction.
 */
package app.http;

import app.content.ByteBody;
import app.protocol.ContentType;
import app.protocol.ContentTypes;

public final class ByteArrayContent extends ByteBody {
    public final Object bytes;
    public final ContentType contentType;
    public final long contentLength;

    public ByteArrayContent(ContentType contentType, Object bytes) {
        this.bytes = bytes;
        // A null content type is replaced with ContentTypes.DEFAULT.
        if (contentType == null) {
            ContentType fallback = ContentTypes.DEFAULT;
            contentType = ContentTypes.DEFAULT;
        }
        this.contentType = contentType;
        // The cast makes a bytes argument that is not a byte array fail here at construction, and
        // the length is read only this once.
        contentLength = ((byte[]) bytes).length;
    }

    @Override
    public final Long getContentLength() {
        return contentLength;
    }

    @Override
    public final ContentType getContentType() {
        return contentType;
    }

    @Override
    public final byte[] bytes() {
        return (byte[]) bytes;
    }
}
