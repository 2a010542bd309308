package com.solmeno.common

import android.widget.ImageView
import com.bumptech.glide.Glide

object AMRImageLoader {

    /** Loads the image into the view, showing the placeholder until it arrives or when it fails. */
    fun loadImages(imageView: ImageView, url: String, placeholder: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
