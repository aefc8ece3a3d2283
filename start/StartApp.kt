/*
 * Robolectric run that writes the server URL into shared preferences, then builds each activity
 * the launch intent leads to, idling the main looper after each. The last activity, the one that
 * starts nothing further, is printed as the texts of its shown views and saved as a picture of its
 * window.
 */
package com.fendarex.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fendarex.stubs.quizserver.QuizServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command of the README (not a test): starts the quiz server stand-in, points the app
 * at it, starts the launcher activity the manifest names, follows the screens it opens, then
 * prints the screen it lands on and saves its picture as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = QuizServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("fendarex", Context.MODE_PRIVATE).edit().putString("server_url", server.baseUrl()).commit()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        do {
            // setup drives the activity through create, start and resume; nextStartedActivity
            // takes the next intent it started, and null ends the chain.
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            settle()
            intent = shadowOf(activity).nextStartedActivity ?: break
        } while (true)
        println("Screen: " + activity.javaClass.name)
        texts(activity.window.decorView).forEach { println("  " + it) }
        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + File("target/start.png").absolutePath)
        server.stop()
    }

    private fun settle() {
        repeat(40) {
            // 40 rounds with 50 ms sleeps, about 2 seconds, let work posted to the main thread run
            // first, including work posted by that work.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        // isShown is false when the view or any ancestor is not visible, so hidden branches are
        // skipped whole.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
