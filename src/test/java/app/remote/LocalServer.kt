package app.remote

import pictureserver.PictureServer

/**
 * The picture server stand-in on loopback, started once for the test JVM; the app's clients are
 * pointed at it with the faircolor.server setting before they are first built.
 */
object LocalServer {
    val server: PictureServer by lazy {
        PictureServer.start(0).also { System.setProperty("faircolor.server", it.baseUrl()) }
    }
}
