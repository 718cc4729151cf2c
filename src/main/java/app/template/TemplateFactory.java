/*
 * Builds a Template from a JSONObject, given a context that supplies the store and the listener.
 */
package app.template;

import org.json.JSONObject;

public interface TemplateFactory {
    Template parse(TemplateContext context, JSONObject content);
}
