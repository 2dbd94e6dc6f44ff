/*
 * Kotlin extension helpers for Android views and fragments that toggle visibility and enabled
 * state, switch a password field between masked and plain text, navigate with the fragment's
 * NavController, and animate rotation, fades and circular reveals. The plain visibility helpers
 * set View.visibility at once. The animated helpers may set it only from an end callback, so the
 * final state can arrive after the call returns. setupTextTransformation uses isPasswordMode to
 * decide which way to flip the field.
 */
package com.mivatix.util

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.animation.doOnEnd
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.mivatix.R

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.isNotVisible(): Boolean = visibility != View.VISIBLE

fun View.visibleOrGone(visible: Boolean) {
    this.visibility = if(visible) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(visible: Boolean) {
    this.visibility = if(visible) View.VISIBLE else View.INVISIBLE
}

/**
 * The default alpha of 0.26 dims the view. enable() always restores alpha 1.0, not whatever alpha
 * the view had before.
 */
fun View.disable(alpha: Float = 0.26f) {
    this.alpha = alpha
    this.isEnabled = false
}

fun View.enable() {
    this.alpha = 1.0f
    this.isEnabled = true
}

/**
 * Each call flips the mode. A field masked by the PasswordTransformationMethod singleton shows
 * plain text with the open-eye icon. Any other field, including one with a different
 * transformation method, becomes masked with the closed-eye icon.
 */
fun EditText.setupTextTransformation(ivIcon: ImageView) {
    if (isPasswordMode()) {
        transformationMethod = HideReturnsTransformationMethod.getInstance()
        ivIcon.setImageResource(R.drawable.ic_eye_open)
    } else {
        transformationMethod = PasswordTransformationMethod.getInstance()
        ivIcon.setImageResource(R.drawable.ic_eye_close)
    }
}

fun Fragment.navigate(@IdRes fragmentId: Int, args: Bundle? = null) {
    NavHostFragment.findNavController(this).navigate(fragmentId, args)
}

fun Fragment.popBackStack() {
    NavHostFragment.findNavController(this).popBackStack()
}

fun Fragment.popBackStack(@IdRes destinationId: Int, inclusive: Boolean) {
    NavHostFragment.findNavController(this).popBackStack(destinationId, inclusive)
}


/**
 * Returns true only if every view is VISIBLE, so an empty list gives true. The loop keeps running
 * after the first non-visible view.
 */
fun List<View>.isVisible(): Boolean {
    var visible = true
    this.forEach {
        if (it.visibility != View.VISIBLE) {
            visible = false
        }
    }
    return visible
}

/**
 * A false value hides views with GONE, not INVISIBLE, so they give up their layout space.
 */
fun List<View>.setVisible(value: Boolean) {
    this.forEach {
        it.visibility = if (value) View.VISIBLE else View.GONE
    }
}

fun List<View>.setOnClickListener(listener: (View) -> Unit) {
    this.forEach {
        it.setOnClickListener { view ->
            listener(view)
        }
    }
}

/**
 * rotationBy adds to the current rotation, so calls accumulate; two calls with 180 leave the view
 * at 360.
 */
fun View.rotateBy(value: Float, duration: Long = 100L) =
    animate().rotationBy(value)
        .setDuration(duration)
        .start()


fun View.fadeIn(
    startValue: Float = 0f,
    finishValue: Float = 1f,
    duration: Long = 200L
) {
    // This is an exact float comparison. A view already at finishValue is only made visible and is
    // not animated.
    if (this.alpha == finishValue) {
        this.visibility = View.VISIBLE
        return
    }

    // The animation runs in two halves: to startValue, then to finishValue, each taking duration /
    // 2. With the default 200 ms that is 100 ms plus 100 ms.
    animate().alpha(startValue)
        .setDuration(duration / 2)
        .setInterpolator(DecelerateInterpolator()).withEndAction {
            animate().alpha(finishValue)
                .setDuration(duration / 2)
                .setInterpolator(AccelerateInterpolator()).start()
        }
        .start()

    this.visibility = View.VISIBLE
}

fun View.fadeOut(
    startValue: Float = 1f,
    finishValue: Float = 0f,
    duration: Long = 200L
) {
    if (this.alpha == finishValue) {
        this.visibility = View.GONE
        return
    }

    // Unlike fadeIn, each phase takes the full duration, so the default totals 400 ms. The view
    // becomes GONE only after the second phase ends.
    animate().alpha(startValue)
        .setDuration(duration)
        .setInterpolator(DecelerateInterpolator()).withEndAction {
            animate().alpha(finishValue)
                .setDuration(duration)
                .setInterpolator(AccelerateInterpolator()).withEndAction {
                    visibility = View.GONE
                }.start()
        }
        .start()
}

fun View.circularRevealOrUnreveal(
    centerX: Int,
    centerY: Int,
    startRadius: Float,
    endRadius: Float,
    duration: Long = 200L
) {
    val revealAnimator =
        ViewAnimationUtils.createCircularReveal(this, centerX, centerY, startRadius, endRadius)
    revealAnimator.duration = duration
    // Growing radius reveals the view, shrinking radius hides it once the animation ends
    if (startRadius < endRadius) this.visibility = View.VISIBLE
    else revealAnimator.doOnEnd { this.visibility = View.GONE }
    revealAnimator.start()
}

/**
 * Returns the view's center in window coordinates as [x, y]. A view at (100, 300) with size 80x40
 * gives (140, 320). Odd sizes are truncated by integer division.
 */
fun View.getCenterPoint(): IntArray {
    val location = IntArray(2)
    this.getLocationInWindow(location)
    location[0] = location[0] + width / 2
    location[1] = location[1] + height / 2
    return location
}

fun EditText.isEmpty(): Boolean = text.isEmpty()

fun TextView.isEmpty(): Boolean = text.isEmpty()


/**
 * Matches only the shared singleton returned by getInstance.
 */
fun EditText.isPasswordMode(): Boolean =
    transformationMethod == PasswordTransformationMethod.getInstance()
