package start

import com.melnelia.faircolor.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pictureserver.PictureServer
import java.io.File

/**
 * The start command (see README): the picture server stand-in on loopback, then MainActivity as a
 * user starts it; after start.seconds of app time it saves the screen to start.png and prints the
 * texts that show.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = PictureServer.start(Integer.getInteger("start.port", 0))
        System.setProperty("faircolor.server", server.baseUrl())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.run(Integer.getInteger("start.seconds", 10) * 1000L)
        val png = File(System.getProperty("start.png", "target/start/screen.png"))
        Screen.savePng(activity, png)
        println("Screen saved to ${png.absolutePath}")
        Screen.texts(activity).forEach { println("TEXT: $it") }
        server.stop()
    }
}
