package t.tc.mtm.slky.cegcp.inappui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.PostProcessor
import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import coil.size.Scale
import coil.transform.PixelOpacity

/**
 * Creates an [Animatable2.AnimationCallback] that runs the given functions when the animation
 * starts and ends.
 */
public fun createAnimationCallback(
    onAnimationStart: (() -> Unit)?, onAnimationEnd: (() -> Unit)?
): Animatable2.AnimationCallback = object : Animatable2.AnimationCallback() {
  override fun onAnimationStart(drawable: Drawable?) {
    // A null callback turns the event into a no-op. The drawable argument is ignored.
    onAnimationStart?.invoke()
  }

  override fun onAnimationEnd(drawable: Drawable?) {
    onAnimationEnd?.invoke()
  }
}

/**
 * Creates a [DrawableAnimationHost] that runs the given functions when the transition
 * starts and ends.
 */
public fun createTransitionListener(
    onTransitionStart: (() -> Unit)?, onTransitionEnd: (() -> Unit)?
): DrawableAnimationHost = object :DrawableAnimationHost {



  // The transition drawable is ignored, and a null callback makes the event a no-op.
  override fun onTransitionStart(transition: Drawable) {
    onTransitionStart?.invoke()
  }

  override fun onTransitionEnd(transition: Drawable) {
    onTransitionEnd?.invoke()
  }
}

/**
 * Creates a [PostProcessor] that reports the opacity computed by the calculator.
 *
 * @param calculator FI for calculating the opacity.
 */
internal fun createPostProcessor(calculator: OpacityCalculator): PostProcessor {
  // On each decode the target canvas goes to drawOpacity. The returned PixelFormat value tells the
  // decoder the resulting opacity.
  return PostProcessor { drawOpacity(calculator, it) }
}

/**
 * A helper function for calculating the opacity of the final drawable.
 *
 * @param calculator FI for calculating the opacity.
 * @return If the opacity is unchanged, return 0.
 *   Otherwise, return PixelFormat.OPAQUE or PixelFormat.TRANSLUCENT.
 */
internal fun drawOpacity(
  calculator: OpacityCalculator,
  canvas: Canvas,
): Int = calculator.computeOpacity(canvas).asPostProcessorOpacity

/**
 * Convert [PixelOpacity] to a value in [PixelFormat].
 *
 * @return if the opacity is unchanged, return 0. Otherwise, return PixelFormat.OPAQUE or
 *   PixelFormat.TRANSLUCENT.
 */
internal val PixelOpacity.asPostProcessorOpacity: Int get() = when (this) {
  PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
  PixelOpacity.TRANSLUCENT -> PixelFormat.TRANSLUCENT
  // PixelFormat.UNKNOWN is 0, which a PostProcessor treats as opacity unchanged.
  PixelOpacity.UNCHANGED -> PixelFormat.UNKNOWN
}

/** Return true if the pixel config for this bitmap is [Bitmap.Config.HARDWARE]. */
@get:Suppress("NOTHING_TO_INLINE")
public inline val Bitmap.Config?.isHardware: Boolean get() = this == Bitmap.Config.HARDWARE

/** Return the pixel size of this dimension or the limit for scaling. */
@Suppress("NOTHING_TO_INLINE")
public inline fun ImageSizeModel.toSizeLimit(scale: Scale): Int = when (this) {
  is ImageSizeModel.ImageSize -> px
  else -> when (scale) {
    // Without a pixel size the limit is an extreme value. Any real size is above the FILL limit
    // and below the FIT limit.
    Scale.FILL -> Int.MIN_VALUE
    Scale.FIT -> Int.MAX_VALUE
  }
}
