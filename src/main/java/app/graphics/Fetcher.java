/*
 * Loads one source's image result, given a Continuation2.
 */
package app.graphics;

import app.coroutines.Continuation2;

public interface Fetcher {
    Object fetch(Continuation2 continuation2);
}
