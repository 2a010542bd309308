/*
 * Provides a MaterialCardView whose context is wrapped in a MaterialComponents bridge theme before
 * the superclass is built. On creation, init first applies fixed defaults: elevation, corner
 * radius, compat padding, a 1dp stroke, stroke color, a white background and a shadow color. It
 * then overrides radius, shadow color and stroke width with any values set in the XML attributes.
 * Because of this order, XML values win over the defaults.
 */
package com.sydevan.me.customComponent

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.google.android.material.card.MaterialCardView
import com.hardees.uae.R

class CustomCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MaterialCardView(
    createThemedContext(context),
    attrs,
    defStyle
) {

    init {
        applyDefaults(context)
        // Runs after applyDefaults so that attributes found in XML replace the default radius,
        // shadow color and stroke width.
        applyAttributes(context, attrs)
    }

    // -----------------------------
    // THEMED CONTEXT
    // -----------------------------
    companion object {
        private fun createThemedContext(context: Context): Context {
            return ContextThemeWrapper(
                context,
                com.solmeno.R.style.Theme_MaterialComponents_NoActionBar_Bridge
            )
        }
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Views created in code without attributes keep only the defaults.
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomCardView,
            0,
            0
        )
        try {
            if (typedArray.hasValue(R.styleable.CustomCardView_ccvCornerRadius)) {
                // getDimension returns pixels, so a dp value in XML is already scaled for the
                // screen density.
                setRadius(typedArray.getDimension(R.styleable.CustomCardView_ccvCornerRadius, 0f))
            }
            if (typedArray.hasValue(R.styleable.CustomCardView_ccvShadowColor)) {
                setShadowColor(typedArray.getColor(R.styleable.CustomCardView_ccvShadowColor, Color.TRANSPARENT))
            }
            if (typedArray.hasValue(R.styleable.CustomCardView_ccvBorderWidth)) {
                val strokeWidth = typedArray.getDimension(
                    R.styleable.CustomCardView_ccvBorderWidth,
                    1f
                ).toInt()
                setStrokeWidth(strokeWidth)
            }
        } finally {
            // Recycled in finally so the TypedArray is released even when a getter throws.
            typedArray.recycle()
        }
    }

    // -----------------------------
    // DEFAULT DESIGN
    // -----------------------------
    fun applyDefaults(context: Context) {
        cardElevation = context.resources.getDimension(
            R.dimen.card_default_elevation
        )
        radius = context.resources.getDimension(
            R.dimen.card_default_corner_radius
        )
        // Adds inner padding so the elevation shadow is drawn inside the view bounds.
        useCompatPadding = true
        strokeWidth = context.resources.getDimensionPixelSize(
            com.solmeno.R.dimen.dp_1
        )
        strokeColor = context.getColor(
            R.color.c_E8E9E9_33FFFFFF
        )
        setCardBackgroundColor(
            context.getColor(
                R.color.white
            )
        )
        setShadowColor(
            context.getColor(
                R.color.card_shadow_color
            )
        )
    }

    // -----------------------------
    // SHADOW COLOR (API 28+ only)
    // -----------------------------
    fun setShadowColor(color: Int) {
        // The outline shadow color properties exist only from API 28. On older devices the call
        // does nothing and the system shadow color is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineSpotShadowColor = color
            outlineAmbientShadowColor = color
        }
    }
}
