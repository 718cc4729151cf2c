package app.image

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.image.Keyer
import app.cache3.Options
import app.lifecycle.f_2

/**
 * Cache key of a [Uri]: android.resource Uris get the night-mode bits of the current
 * configuration appended, all others use the Uri string itself.
 */
class UriCacheKeyer : Keyer {
    override fun key(data: Any, options: Options): String =
        (data as Uri).let { uri ->
            if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                // Touches f_2 so that its static state is initialized
                f_2.a
                "$uri-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
            } else {
                // Other schemes ignore uiMode.
                uri.toString()
            }
        }
}
