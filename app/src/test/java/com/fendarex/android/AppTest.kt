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
    /**
     * One server serves every test in the class: it starts before the first test and stops after
     * the last.
     */
    companion object {
        lateinit var server: QuizServer

        @BeforeClass @JvmStatic fun startServer() { server = QuizServer.start(0) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("fendarex", 0)

    /** Saves the choices given and points the app at the server stand-in. */
    fun choose(state: String? = null, type: String? = null, lang: String? = null, url: String = server.baseUrl()) {
        // apply returns the editor, so the optional puts go into the same commit. commit writes
        // synchronously, before any activity starts.
        prefs.edit().putString("server_url", url).apply {
            // A null argument leaves any value saved earlier as it was.
            state?.let { putString("state", it) }
            type?.let { putString("type", it) }
            lang?.let { putString("lang", it) }
        }.commit()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds; fails after 8 s. */
    fun waitFor(condition: () -> Boolean) {
        // The deadline is 8000 ms from now. At 20 ms per round that is about 400 checks.
        val end = System.currentTimeMillis() + 8000
        // Idle once before the first check so that work already posted runs.
        idle()
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The sleep gives background threads time to finish. idle() then runs what they posted
            // to the main looper.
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
    fun Activity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /** On the test screen: picks each answer row given (null skips it), reveals, and goes on. */
    fun Activity.answer(vararg rows: Int?) = rows.forEach { row ->
        row?.let { tap(it) }
        // The first tap reveals the answer and the second moves on. Each tap uses whichever of
        // clStart and clStart1 is shown.
        repeat(2) { tap(if (shown(R.id.clStart)) R.id.clStart else R.id.clStart1) }
    }

    /** Every text in the window's view tree (a Snackbar's text included). */
    fun Activity.texts() = texts(window.decorView)
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The latest dialog shown (a picker, prompt or loading dialog); whether one is showing. */
    val dialog: Dialog get() = ShadowDialog.getLatestDialog()
    /**
     * This is false both when no dialog was ever shown and when the latest one is dismissed.
     */
    val loading get() = ShadowDialog.getLatestDialog()?.isShowing == true

    /** A row of a list, laid out and scrolled into view. */
    fun Dialog.row(list: Int, position: Int) = findViewById<RecyclerView>(list).row(position)
    fun Activity.row(list: Int, position: Int) = findViewById<RecyclerView>(list).row(position)
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        // Measuring and laying out a 1000 by 2000 box creates the row's view holder. The !! fails
        // if the row is still not bound.
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
    fun Dialog.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
}
