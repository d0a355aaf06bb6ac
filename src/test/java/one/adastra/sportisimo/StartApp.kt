/*
 * Starts the app's launcher activity and reports its first screen. It prepares the host, resolves
 * the launch activity from the manifest, and waits for the screen to settle. It then prints the
 * visible texts and renders the window, with any open dialogs, into a PNG. The companion's helpers
 * are shared by the other tests: startHost comes before building an activity, waitForFirstScreen
 * comes after, and idleUntil is used wherever asynchronous work must finish on the main looper.
 * screenRoots always puts the activity's window first, and writePng relies on that to size the
 * image.
 */
package one.adastra.sportisimo

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import backend.BackendStub
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README "Start"): starts the backend stand-in, launches the app's launcher
 * activity as the manifest names it, runs the main looper until the first screen is up, prints the
 * screen and its texts and writes a PNG of it (system property start.png, default
 * target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        startHost()
        val context = RuntimeEnvironment.getApplication()
        // The package manager resolves the manifest's launcher activity. The !! fails if none is
        // declared.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val shown = waitForFirstScreen(activity)
        val roots = screenRoots(activity)
        // Falls back to the activity's name when no destination fragment is showing.
        println("Screen: " + (shown?.javaClass?.simpleName ?: activity.javaClass.simpleName))
        roots.flatMap { texts(it) }.forEach { println("  text: $it") }
        // A relative path resolves against the working directory.
        val png = File(System.getProperty("start.png") ?: "target/start-screen.png")
        writePng(roots, png)
        println("PNG: ${png.absolutePath}")
    }

    companion object {
        /**
         * The host's part before the app runs: the backend stand-in, and the manifest's content
         * provider (androidx.startup's, which runs the app's initializers), which Android creates
         * at the app's start and Robolectric does not.
         */
        fun startHost() {
            BackendStub.start()
            Robolectric.setupContentProvider(InitializationProvider::class.java)
        }

        /** Runs the main looper (background work included) until [done] or [timeoutMs] passes. */
        fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                // Runs everything queued on the main looper, including results posted back from
                // background threads.
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                // The sleep gives background threads real time between passes. The deadline is
                // wall-clock time, not the looper's clock.
                Thread.sleep(20)
            }
            // A timeout returns false rather than throwing, so callers that need the condition
            // must assert the result.
            return false
        }

        /** The nav host's fragment once its view is up, and once a list on it has rows. */
        fun waitForFirstScreen(activity: Activity): Fragment? {
            var shown: Fragment? = null
            idleUntil {
                shown = current(activity)
                // A showing dialog, such as the redirect prompt, counts as a first screen even
                // before any fragment view is up.
                if (ShadowDialog.getLatestDialog()?.isShowing == true) return@idleUntil true
                val view = shown?.view ?: return@idleUntil false
                val lists = screenRoots(activity).flatMap { views(it) }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
                // Done when the screen has no RecyclerView, any list has rows, or the view is not
                // shown. A list that stays empty and shown holds the wait for the full default
                // timeout.
                lists.isEmpty() || lists.any { it.childCount > 0 } || view.isShown.not()
            }
            // The condition never holds, so this always runs the looper for one more second and
            // lets work triggered by the first screen settle.
            idleUntil(1000) { false }
            // Read again, because navigation during that second may have replaced the destination.
            return current(activity)
        }

        /**
         * The child manager's primary navigation fragment is the destination on top. The result is
         * null if no NavHostFragment is found.
         */
        fun current(activity: Activity): Fragment? =
            ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_graph_fragment)
                as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

        /** The activity's window and the windows of the dialogs its fragments show. */
        fun screenRoots(activity: Activity): List<View> {
            val dialogs = mutableListOf<View>()
            fun walk(manager: FragmentManager) {
                manager.fragments.forEach { fragment ->
                    (fragment as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView?.let(dialogs::add)
                    // Descends only into added fragments, so detached fragments and their children
                    // are skipped.
                    if (fragment.isAdded) walk(fragment.childFragmentManager)
                }
            }
            walk((activity as FragmentActivity).supportFragmentManager)
            // The main window's root comes first, and dialogs follow in fragment order.
            return listOf(activity.window.decorView.rootView) + dialogs
        }

        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

        fun texts(root: View): List<String> =
            views(root).filter { it.isShown && it is TextView && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

        fun writePng(roots: List<View>, file: File) {
            val main = roots.first()
            // Sized from the main window. coerceAtLeast(1) keeps createBitmap from rejecting a
            // zero size when the window has not been laid out.
            val bitmap = Bitmap.createBitmap(main.width.coerceAtLeast(1), main.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            main.draw(canvas)
            roots.drop(1).forEach { dialog ->
                canvas.save()
                // Centres each dialog over the main window: a 600x400 dialog over a 720x1280
                // window is shifted by (60, 440). save and restore stop the shifts from adding up.
                canvas.translate((main.width - dialog.width) / 2f, (main.height - dialog.height) / 2f)
                dialog.draw(canvas)
                canvas.restore()
            }
            // absoluteFile gives a relative path a parent directory, which mkdirs creates when
            // needed.
            file.absoluteFile.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
