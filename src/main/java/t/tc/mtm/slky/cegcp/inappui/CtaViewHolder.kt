/*
 * Binds a home widget to an image and a title taken from a stored preference model, then plays a
 * reveal animation. bind picks the Arabic or English title and image URL, and uses a placeholder
 * drawable for that language when the URL is null or empty. Otherwise it loads the URL with Glide,
 * using the same drawable as placeholder and error image. scheduleRevealAnimation hides the image
 * and posts startRevealAnimation to the image's parent; the image starts shifted to the
 * container's center and slides back while the title is uncovered beside it. A click forwards the
 * item's first CTA action to the optional listener.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.sydevan.me.data.preference.PrefManager
import com.bumptech.glide.Glide
import com.pelrolia.sdk.R
import androidx.core.content.ContextCompat
import app.shared.Logger
import com.sydevan.me.data.db.entity.HomeWidgets
import com.sydevan.me.data.model.homeresponse.CtaAction
import java.util.Locale

/**
 * ViewHolder for the lowest price widget.
 */
class CtaViewHolder(
    itemView: View,
    private val ctaClickListener: ((CtaAction) -> Unit)?
) : BaseMediaViewHolder(itemView) {

    private val imageView: ImageView = itemView.requireViewById(R.id.imageView)
    private val titleView: TextView = itemView.requireViewById(com.hardees.uae.R.id.titleView)

    private var animatorSet: AnimatorSet? = null

    override fun bind(item: HomeWidgets, payloads: MutableList<Any>) {
        super.bind(item, payloads)

        // The model is read from preferences on every bind, so a changed preference shows on the
        // next rebind.
        val perceptionOfSavingModel = PrefManager.getInstance().perceptionOfSaving

        // Both codes are lowercased with Locale.ROOT so the device locale's casing rules cannot
        // change the comparison.
        val isArabic = PrefManager.getInstance().language.lowercase(Locale.ROOT) ==
                LocaleManager.getInstance().getArabicCode().lowercase(Locale.ROOT)

        Logger.debug("PERCEPTION_TESTING", "bind called, perceptionOfSavingModel = $perceptionOfSavingModel")

        itemView.setOnClickListener { handleItemClick(item, it) }

        // A missing title becomes empty text, so a recycled view does not keep the previous
        // widget's title.
        val titleText = perceptionOfSavingModel.title?.run {
            if (isArabic) ar else en
        } ?: ""

        titleView.text = titleText

        val imageUrl = perceptionOfSavingModel.imageUrl?.run {
            if (isArabic) ar else en
        }

        val placeholder = if (isArabic)
            com.hardees.uae.R.drawable.lowest_price_placeholder_ar
        else
            com.hardees.uae.R.drawable.lowest_price_placeholder_en

        if (imageUrl.isNullOrEmpty()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, placeholder))
        } else {
            loadImage(imageUrl, placeholder)
        }

        // Runs on every bind; the isStarted check in scheduleRevealAnimation stops a rebind from
        // restarting a set that is still running.
        scheduleRevealAnimation()
    }

    private fun loadImage(url: String, placeholder: Int) {
        val context = imageView.context

        Glide.with(context)
            .load(url)
            .placeholder(ThemeResources.getOrCreate(context).getDrawable(placeholder))
            .error(ThemeResources.getOrCreate(context).getDrawable(placeholder))
            .into(imageView)
    }

    fun scheduleRevealAnimation() {
        // An ended set reports not started, so a later bind plays the animation again.
        if (animatorSet?.isStarted == true) return

        // With no View parent there is nothing to center against, and the image keeps its current
        // alpha.
        val container = imageView.parent as? View ?: return

        // The image is hidden before the post, so it is not drawn at its final place before
        // sliding in.
        imageView.alpha = 0f
        titleView.alpha = 1f

        // Posting defers reading positions and widths to a later UI-thread message, after a
        // pending layout has had a chance to run.
        container.post {
            startRevealAnimation(container)
        }
    }

    private fun startRevealAnimation(container: View) {

        // left and width are relative to the parent, which is the container measured below.
        val imageCenter = imageView.left + imageView.width / 2f
        val imageRight = imageView.left + imageView.width
        val titleLeft = titleView.left
        val titleWidth = titleView.width
        val targetX = container.width / 2f

        // Example: container width 400, image left 0 and width 100 give a center of 50, a target
        // of 200 and a deltaX of 150.
        val deltaX = targetX - imageCenter
        // If the image is already at or right of the center, or the title is not measured yet, the
        // animation is skipped and the image is just shown.
        if (deltaX <= 0 || titleWidth <= 0) {
            imageView.alpha = 1f
            return
        }

        imageView.translationX = deltaX
        // A zero-width clip hides the whole title at the start.
        titleView.clipBounds =
            Rect(0, 0, 0, titleView.height)

        val revealAnimator =
            ValueAnimator.ofFloat(0f, 1f).apply {

                duration = 900
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener { anim ->

                    val fraction = anim.animatedValue as Float
                    // remain falls from deltaX to 0 as fraction goes from 0 to 1, moving the image
                    // back to its laid-out place.
                    val remain = deltaX * (1f - fraction)

                    imageView.translationX = remain

                    // The title is revealed from the image's right edge as the image slides back
                    val movingEdge =
                        (imageRight + remain)

                    // Example: image right 100, title left 110, title width 200 and deltaX 150; at
                    // fraction 0.5, remain is 75, the edge is 175, rawLeft is 65 and rawRight is
                    // 100, so columns 65 to 100 show.
                    val rawLeft =
                        (movingEdge - titleLeft).toInt()

                    val rawRight =
                        (fraction * titleWidth).toInt()

                    val leftClip =
                        rawLeft.coerceIn(0, titleWidth)

                    val rightClip =
                        rawRight.coerceIn(0, titleWidth)

                    // Taking the minimum keeps left at or below right, so the Rect is never
                    // inverted.
                    val safeLeft =
                        minOf(leftClip, rightClip)

                    titleView.clipBounds =
                        Rect(
                            safeLeft,
                            0,
                            rightClip,
                            titleView.height
                        )
                }
            }

        // The 300 ms fade runs alongside the first part of the 900 ms reveal.
        val fadeAnimator =
            ObjectAnimator.ofFloat(
                imageView,
                View.ALPHA,
                0f,
                1f
            ).apply {
                duration = 300
            }

        animatorSet =
            AnimatorSet().apply {

                playTogether(
                    revealAnimator,
                    fadeAnimator
                )

                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The clip is cleared so the whole title draws after the set ends;
                            // onAnimationEnd also runs when the set is cancelled.
                            titleView.clipBounds = null
                        }
                    }
                )

                start()
            }
    }

    private fun handleItemClick(item: HomeWidgets, view: View) {
        // Only the first CTA is used; a null or empty list does nothing.
        val ctas = item.jsonData.getCtaAction()
        if (!ctas.isNullOrEmpty()) {
            ctaClickListener?.invoke(ctas.first())
        }
    }
}
