/*
 * Receives exceptions through onError; defaultHandler is a shared IndexedHandler built with 6.
 */
package app.template;

import app.handlers.IndexedHandler;

public interface TemplateErrorListener {
    IndexedHandler defaultHandler = new IndexedHandler(6);

    void onError(Exception exception);
}
