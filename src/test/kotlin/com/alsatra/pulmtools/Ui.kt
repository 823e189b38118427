package com.alsatra.pulmtools

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// Drives the app as a user does: start at the launcher, press buttons by their text, fill rows by
// their label, and read what the screen's result view was last given.

fun idle() = shadowOf(Looper.getMainLooper()).idle()

private val controllers = HashMap<Activity, ActivityController<out Activity>>()

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent).setup().also { controllers[it.get()] = it }.get()

/** Leaves the screen as a user does: it pauses and stops. */
fun Activity.leave() {
    controllers.getValue(this).pause().stop()
}

/** Starts MainActivity and presses each button of the path in turn, returning the last screen. */
fun open(vararg path: String): Activity = path.fold(launch(MainActivity::class.java) as Activity) { a, b -> a.press(b)!! }

fun views(v: View): List<View> =
    if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

fun Activity.all(): List<View> = views(window.decorView)

fun Activity.button(text: String): Button = all().filterIsInstance<Button>().first { it.text.toString() == text }

/** Builds the activity of the Intent this screen started last, or null if it started none. */
@Suppress("UNCHECKED_CAST")
fun Activity.next(): Activity? {
    val intent = shadowOf(this).nextStartedActivity ?: return null
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return launch(cls, intent)
}

fun Activity.press(text: String): Activity? {
    button(text).performClick()
    idle()
    return next()
}

fun Activity.row(label: String): ValueInput = all().filterIsInstance<ValueInput>().first { it.tv?.text.toString() == label }

fun Activity.fill(vararg entries: Pair<String, Any>) = entries.forEach { (label, v) -> row(label).uVal!!.setText(v.toString()) }

fun Activity.pick(label: String, position: Int) {
    row(label).uUnits!!.setSelection(position)
    idle()
}

/** Moves the slider whose label starts with [label] to the given step. */
fun Activity.slide(label: String, step: Int) {
    val slider = all().filterIsInstance<SliderInput>().first { it.tv!!.text.startsWith(label) }
    views(slider).filterIsInstance<SeekBar>().single().progress = step
}

fun Activity.result(): String = shadowOf((this as CalcActivity).resultView).lastLoadData.data

/** Presses Calculate and returns the result page. */
fun Activity.calculate(): String {
    press("Calculate")
    return result()
}

/** Presses Calculate and checks that the result page holds each part. */
fun Activity.calculatesTo(vararg parts: String): String {
    val page = calculate()
    parts.forEach { assertTrue("'$it' not in: $page", page.contains(it)) }
    return page
}

/** The number that follows [marker] on a result page. */
fun String.numberAfter(marker: String): Double =
    Regex(Regex.escape(marker) + "([0-9.E-]+)").find(this)!!.groupValues[1].toDouble()
