/*
 * Checks the result screen end to end by starting MainActivity with a three-answer fixture and
 * comparing screen lines. The tests cover that the injected factory reaches the fragment, that
 * starting without arguments fails, and that each filter tap narrows the list in turn. They also
 * cover that back returns to the screen below, and that the header fades in on a first start but
 * stands placed at once after recreation.
 */
package com.sybetia.codinguru

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.skycodetech.codingquiz.R
import com.sybetia.codinguru.base.presentation.viewmodel.ViewModelFactory
import com.sybetia.codinguru.feature.result.presentation.ResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {

    /**
     * One answer of each status: a matching answer, a differing answer, and an empty answer that
     * parses to null.
     */
    private val written = "What is val?|read-only|read-only;What is var?|constant|mutable;What is lateinit?||deferred init"
    private val correct = "What is val? | read-only | Correct"
    private val incorrect = "What is var? | constant | Incorrect"
    /**
     * The null answer prints as empty text, which leaves two spaces between the separators.
     */
    private val notKnown = "What is lateinit? |  | Not known"

    /** The screen with every row shown, before any filter tap. */
    private fun unfiltered(title: String) = listOf(title, "Your answers", "All", correct, incorrect, notKnown)

    private fun intent(title: String = "Kotlin") = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtras(arguments(title))

    private fun arguments(title: String) = Bundle().apply {
        putString("title", title)
        putInt("quizId", 7)
        putSerializable("answers", answers(written))
    }

    /**
     * Walks from the activity's primary fragment, the navigation host, to that host's primary
     * child, which is the current destination.
     */
    private fun resultFragment(activity: Activity) =
        (activity as MainActivity).supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as ResultFragment

    @Test
    fun startShowsTheResultsThroughTheInjectedFactory() {
        val activity = start(intent())
        // Reading the factory throws unless MainActivity handed it in
        assertEquals(ViewModelFactory::class.java, resultFragment(activity).viewModelFactory.javaClass)
        assertEquals(unfiltered("Kotlin"), screen(activity))
    }

    @Test
    fun startWithoutArgumentsFails() {
        val error = assertThrows(IllegalStateException::class.java) {
            start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        }
        // Only the ending of the message is compared.
        assertTrue(error.message!!.endsWith("has null arguments"))
    }

    @Test
    fun filterCyclesThroughEveryFilter() {
        val activity = start(intent())
        // Starting from All, each tap moves one step through Correct, Incorrect and Not known, and
        // then wraps back to All with every row.
        val expected = listOf(listOf("Correct", correct), listOf("Incorrect", incorrect), listOf("Not known", notKnown),
            listOf("All", correct, incorrect, notKnown))
        for (filtered in expected) {
            tap(activity, R.id.tv_filter)
            // drop(2) skips the title and subtitle, leaving the filter label and the rows.
            assertEquals(filtered, screen(activity).drop(2))
        }
    }

    @Test
    fun backReturnsToTheScreenBelow() {
        val activity = start(intent("Below"))
        // Pushes a second result destination titled Above on top, so back must return to Below
        // with all of its rows.
        NavHostFragment.findNavController(resultFragment(activity)).navigate(R.id.result, arguments("Above"))
        idle()
        assertEquals("Above", screen(activity)[0])
        tap(activity, R.id.action_back)
        assertEquals(unfiltered("Below"), screen(activity))
    }

    @Test
    fun headerFadesInThenStandsAtOnceAfterRecreate() {
        // Frames run only as the clock is moved on, so the animation can be seen midway
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent()).setup()
        fun header(activity: Activity) = listOf(R.id.tv_title, R.id.action_back, R.id.tv_subtitle, R.id.tv_filter)
            .map { activity.findViewById<View>(it)!! }.map { listOf(it.alpha, it.translationX, it.translationY) }
        // The resting state is fully opaque and not shifted.
        val placed = List(4) { listOf(1f, 0f, 0f) }
        // space_small is 8px: the title starts 4px up, the back button and subtitle 8px right
        assertEquals(listOf(listOf(0f, 0f, -4f), listOf(0f, 8f, 0f), listOf(0f, 8f, 0f), listOf(0f, 0f, 0f)), header(controller.get()))
        // The first frame starts the animation, one 300 ms later finds it on its way
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Midway through, every header view is partly transparent.
        assertTrue(header(controller.get()).all { it[0] > 0f && it[0] < 1f })
        idle()
        assertEquals(placed, header(controller.get()))
        // Recreated from the saved state, as after a rotation
        val state = Bundle().also { controller.saveInstanceState(it) }
        // With saved state, MainActivity keeps the restored host instead of building a new one.
        val recreated = Robolectric.buildActivity(MainActivity::class.java, intent()).setup(state).get()
        // Read straight after setup with no idling, so a placed header shows that no fade ran.
        assertEquals(placed, header(recreated))
        idle()
        // The rows still appear, so the arguments survive recreation.
        assertEquals(unfiltered("Kotlin"), screen(recreated))
    }

}
