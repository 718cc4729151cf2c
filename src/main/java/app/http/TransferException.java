/*
 * IOException subclass carrying only a message, so any handler that catches IOException also
 * catches it.
 */
package app.http;

import java.io.IOException;

public final class TransferException extends IOException {
    public TransferException(String message) {
        super(message);
    }
}
