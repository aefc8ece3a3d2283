package com.fendarex.android.shared

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.stubs.quizserver.QuizServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Base of the screen tests: the quiz server stand-in on this machine, the saved choices, and a
 * main looper that runs while the network answers on its own threads.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: QuizServer
    val app: BaseApplication get() = BaseApplication.getInstance()
    val prefs get() = app.preferences
    val data get() = app.dataService.currentData.value

    @Before
    fun startServer() {
        // Port 0 takes a free port. commit() writes the base URL before returning, so the app
        // talks to this server.
        server = QuizServer.start(0)
        prefs.edit().putString("server_url", server.baseUrl()).commit()
    }

    @After
    fun stopServer() = server.stop()

    fun save(state: String, type: String = "Car") = prefs.edit().putString("state", state).putString("type", type).commit()

    /** Runs the main looper (and its clock) for at least 0.2 s, then until [until] holds (at most 5 s). */
    fun settle(until: () -> Boolean = { app.dataService.isLoadingData().value != true }) {
        // Runs 260 rounds of 20 ms each, about 5.2 s of looper time. Rounds 0 to 10 always run
        // before [until] is checked.
        repeat(260) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (it >= 10 && until()) return
            // A real sleep lets the network threads post their replies before the next round.
            Thread.sleep(20)
        }
    }

    fun <A : Activity> start(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun <V : View> inDialog(id: Int): V = dialog().findViewById<V>(id)!!

    /** Taps row [position] of the latest dialog's list [list], then its [done] button. */
    fun pick(list: Int, position: Int, done: Int) {
        val rv = inDialog<RecyclerView>(list)
        // Scrolled first, because a row off screen has no view holder.
        rv.scrollToPosition(position)
        // Even { true } idles the minimum 0.2 s, enough for the scroll to be laid out.
        settle { true }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        inDialog<View>(done).performClick()
    }

    fun View.all(): Sequence<View> =
        sequenceOf(this) + if (this is ViewGroup) (0 until childCount).asSequence().flatMap { getChildAt(it).all() } else emptySequence()

    fun text(vararg views: TextView) = views.map { it.text.toString() }

    fun res(image: ImageView) = shadowOf(image.drawable).createdFromResId

    fun snackbar(activity: Activity) = activity.window.decorView.all()
        .filter { it.id == com.google.android.material.R.id.snackbar_text }.map { (it as TextView).text.toString() }.lastOrNull()

    /** The link [activity] opened last. */
    fun link(activity: Activity): String = shadowOf(activity).nextStartedActivity.let {
        assertEquals(Intent.ACTION_VIEW, it.action)
        it.dataString!!
    }

    fun cheatLink(source: String) = "https://example.com/cheatsheet?state=CA&type=Car&utm_content=$source"
}
