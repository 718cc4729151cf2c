/*
 * Gives access to a TemplateStore and the TemplateErrorListener used for template work.
 */
package app.template;

import app.store.TemplateStore;

public interface TemplateContext {
    TemplateStore getTemplate();

    TemplateErrorListener getListener();
}
