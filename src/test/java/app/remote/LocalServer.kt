package app.remote

import java.io.File
import pictureserver.PictureServer

/**
 * The picture server stand-in on loopback, started once for the test JVM; the app's clients are
 * pointed at it with the faircolor.server setting before they are first built.
 */
object LocalServer {
    val server: PictureServer by lazy {
        // Under Robolectric's class loader the server finds its picture list only by this setting.
        if (System.getProperty("pictureserver.data") == null) {
            System.setProperty("pictureserver.data", File("stubs/server/pictureserver/pictures.txt").absolutePath)
        }
        PictureServer.start(0).also { System.setProperty("faircolor.server", it.baseUrl()) }
    }
}
