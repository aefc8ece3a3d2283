package com.fendarex.android

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.stubs.quizserver.QuizServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Test helper (not a test): one quiz server stand-in per test class, the saved choices, waiting for
 * the network, and reading and tapping views as a user would.
 */
abstract class AppTest {
    companion object {
        lateinit var server: QuizServer

        @BeforeClass @JvmStatic fun startServer() { server = QuizServer.start(0) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("fendarex", 0)

    /** Saves the choices given and points the app at the server stand-in. */
    fun choose(state: String? = null, type: String? = null, lang: String? = null, url: String = server.baseUrl()) {
        prefs.edit().putString("server_url", url).apply {
            state?.let { putString("state", it) }
            type?.let { putString("type", it) }
            lang?.let { putString("lang", it) }
        }.commit()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds; fails after 5 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        idle()
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    /** The drawable resource an ImageView was last given. */
    fun View.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /** Every text in the window's view tree (a Snackbar's text included). */
    fun Activity.texts() = texts(window.decorView)
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The latest dialog, and a row of a list in it (scrolled into view). */
    val dialog: Dialog get() = ShadowDialog.getLatestDialog()
    fun Dialog.row(list: Int, position: Int): View {
        val rv = findViewById<RecyclerView>(list)
        rv.scrollToPosition(position)
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 2000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }
    fun Dialog.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
}
