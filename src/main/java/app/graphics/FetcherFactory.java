/*
 * Builds a Fetcher for a data object and its image request.
 */
package app.graphics;

import app.cache3.ImageRequest2;

public interface FetcherFactory {
    Fetcher createFetcher(Object obj, ImageRequest2 imageRequest);
}
