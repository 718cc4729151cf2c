/*
 * Plugin contract: prepare takes a Function1 block and returns an Object, install receives a
 * plugin object and an HttpClient, and getKey names it.
 */
package app.http;

import app.attributes.NamedKey;
import app.client.HttpClient;

import kotlin.jvm.functions.Function1;

public interface HttpClientPlugin {

    void install(Object plugin, HttpClient scope);

    Object prepare(Function1 block);

    NamedKey getKey();
}
