/*
 * Drives MainActivity under Robolectric from the command line and supplies helpers that the screen
 * tests share. answers parses the text form of the answers, start and tap act on the activity,
 * idle advances the main looper, and screen reads the header and the laid-out rows as lines of
 * text. start and tap both end with idle, so the screen that follows them reads a layout whose
 * animations have finished.
 */
package com.sybetia.codinguru

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skycodetech.codingquiz.R
import com.sybetia.codinguru.feature.result.presentation.Answer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Plays Android's launcher for the README's start command: builds MainActivity's intent from the
 * -D properties title, quizId and answers (question|answer|correct items joined by ';'), starts
 * it, prints the screen, then taps each view named in -Dtaps and prints the screen again. Its
 * name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // Without a title no extras are set at all. With a title, quizId defaults to 0 and answers
        // to an empty list.
        System.getProperty("title")?.let { title ->
            intent.putExtra("title", title)
                .putExtra("quizId", Integer.getInteger("quizId", 0))
                .putExtra("answers", answers(System.getProperty("answers", "")))
        }
        val activity = start(intent)
        println(screen(activity).joinToString("\n"))
        // Empty names are dropped, so an unset taps property, or one with a trailing comma, taps
        // nothing extra.
        System.getProperty("taps", "").split(',').filter { it.isNotEmpty() }.forEach { name ->
            println("\n> tap $name")
            // The name is looked up as an id resource of the app's package, for example tv_filter.
            tap(activity, activity.resources.getIdentifier(name, "id", activity.packageName))
            println(screen(activity).joinToString("\n"))
        }
    }

}

/** Answers written as question|answer|correct items joined by ';'; an empty answer is null. */
fun answers(text: String) = ArrayList(text.split(';').filter { it.isNotEmpty() }.map {
    // Destructuring needs at least three parts and ignores any extra ones. For example, "q||c"
    // gives question q, an empty answer that becomes null, and correct text c.
    val (question, answer, correct) = it.split('|')
    Answer(question, answer.ifEmpty { null }, correct)
})

/** Starts MainActivity and lets the header animation end. */
fun start(intent: Intent): Activity {
    // setup takes the activity through create, start and resume and makes it visible.
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    idle()
    return activity
}

fun tap(activity: Activity, id: Int) {
    activity.findViewById<View>(id)!!.performClick()
    idle()
}

/**
 * Runs the main-looper tasks that fall due within the next 700 ms of simulated time, which is
 * enough for the header animation to finish in the tests.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

/** Title, subtitle, filter label, then one line per list row. */
fun screen(activity: Activity): List<String> {
    fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()
    val root = activity.window.decorView
    val list = activity.findViewById<RecyclerView>(R.id.list)!!
    // Only rows laid out as children of the list are read, so rows scrolled out of view are not
    // listed.
    return listOf(text(root, R.id.tv_title), text(root, R.id.tv_subtitle), text(root, R.id.tv_filter)) +
        (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            listOf(R.id.tv_question, R.id.tv_answer, R.id.tv_status).joinToString(" | ") { text(row, it) }
        }
}
