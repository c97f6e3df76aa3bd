package com.fenrotra.equiemandroid

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fenrotra.equiemandroid.module.network.Config
import com.fenrotra.stub.server.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app as a user would: the stand-in server, then the Application of the manifest (App)
 * pointed at it, then the launcher activity (MainActivity). Follows the taps and typed text given,
 * prints the visible view tree after each step, and saves a screenshot under target/ when the
 * graphics mode draws. Not matched by Surefire's includes; run it with
 *   mvn -q test -Dtest=LaunchApp [-Dtype=id:text,id:text] [-Dclick=id,id]
 * (typed text goes in first, then the taps, each in the order given).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = App::class)
class LaunchApp {

    companion object {
        private val server = StubServer()

        // Runs before Robolectric builds the Application, so App reads the stand-in's URL.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.start()
            TestKeyStore.install()
            System.setProperty(Config.SYNDICATE_URL_PROPERTY, server.syndicateUrl())
            println("stand-in server: ${server.baseUrl()}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(Config.SYNDICATE_URL_PROPERTY)
        }
    }

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // What the manifest's Firebase and WorkManager providers do on a device (Robolectric runs no
        // providers), and the default handler Android's runtime always has. The device is a phone
        // (the stand-in server's Phone): its default process, network and push token as a device's.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
        com.google.firebase.FirebaseApp.initializeApp(app)
        androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().build())
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        println("application: ${app.javaClass.name}  launcher: ${intent.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        Robolectric.buildActivity(cls, intent).setup().use { c ->
            val root = c.get().window.decorView
            settle()
            dump(root, 0)
            list("type").forEach { entry ->
                val name = entry.substringBefore(':')
                val text = entry.substringAfter(':', "")
                println("-- type @id/$name \"$text\"")
                (find(root, name) as EditText).setText(text)
                settle()
            }
            var current = c
            list("click").forEach { name ->
                println("-- click @id/$name")
                find(current.get().window.decorView, name).performClick()
                settle()
                // An activity that the tap starts (log in and log out start MainActivity again) takes over.
                org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.let { next ->
                    @Suppress("UNCHECKED_CAST")
                    val nextClass = Class.forName(next.component!!.className) as Class<out Activity>
                    current = Robolectric.buildActivity(nextClass, next).setup()
                    settle()
                }
                dump(current.get().window.decorView, 0)
            }
            screenshot(current.get().window.decorView)
        }
    }

    private fun list(property: String) =
        System.getProperty(property)?.split(',')?.filter { it.isNotBlank() } ?: emptyList()

    private fun find(root: View, name: String): View {
        val app = RuntimeEnvironment.getApplication()
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return root.findViewById(id) ?: error("no view @id/$name on screen")
    }

    /** Lets the main looper and the app's background work (network, database) finish. */
    private fun settle() {
        repeat(60) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) runCatching { "@id/" + v.resources.getResourceEntryName(v.id) }.getOrDefault("#" + v.id) else ""
        val text = (v as? TextView)?.let { " text=\"${it.text}\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + " " + id + text +
            " [${v.left},${v.top} ${v.width}x${v.height}]")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    private fun screenshot(root: View) {
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE ||
            root.width == 0 || root.height == 0) {
            println("screenshot: skipped (graphics mode does not draw)")
            return
        }
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            val file = File("target/launch.png").absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $file")
        } catch (e: Throwable) {
            println("screenshot: skipped ($e)")
        }
    }
}
