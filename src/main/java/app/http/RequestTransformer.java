/*
 * Single-method contract taking a DownloadResponse and a ResultCallback, returning an Object.
 */
package app.http;

import app.coroutines.ResultCallback;
import app.request.DownloadResponse;

public interface RequestTransformer {
     Object invoke(DownloadResponse context, ResultCallback continuation);
}
