/*
 * Glide-backed data-binding adapters that load a URL into plain, rounded, authenticated-avatar and
 * parallax image views, each with a cross-fade. The plain and parallax adapters share two helpers:
 * defaultRequestOptions builds an optional white-tinted, resized error drawable, and
 * defaultRequestListener changes the view on failure and restores it on success. The listener
 * keeps a view's pre-failure scale type in a weak map, so it survives repeated failed loads and is
 * dropped once the view is collected. Every load ends with waitForLayout, so the target waits for
 * layout before it takes the view's size.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.presentation.views.components.ParallaxImageView
import com.fenrotra.equiemandroid.module.presentation.views.components.ParallaxScrollImageView
import com.fenrotra.equiemandroid.module.presentation.views.components.helpers.DrawableHelper
import java.util.WeakHashMap

/**
 * With requireAll true, this adapter applies only when all four attributes are set on the view.
 */
@BindingAdapter(
    requireAll = true,
    value = ["android:src", "placeholderImage", "errorImage", "roundedCornerRadius"]
)
fun ImageView.roundedImage(
    url: String?,
    placeholder: Drawable,
    errorImage: Drawable,
    roundedCornerRadius: Int
) {
    var options = RequestOptions().placeholder(placeholder).error(errorImage)

    if (roundedCornerRadius > 0) {
        // Any radius above zero adds circleCrop and then RoundedCorners. A radius of zero or less
        // leaves the image uncropped.
        options = options.circleCrop().transform(RoundedCorners(roundedCornerRadius))
    }

    Glide.with(context).load(url).transition(withCrossFade()).apply(options).into(this)
        .waitForLayout()
}

@BindingAdapter(
    requireAll = false,
    value = ["android:src", "errorImage", "errorImageSize", "hideOnFailure", "errorImageScale"]
)
/**
 * With requireAll false, any of these attributes may be left out of the layout.
 */
fun ImageView.loadImage(
    url: String?,
    errorImage: Drawable?,
    errorImageSize: Float?,
    hideOnFailure: Boolean = false,
    errorImageScale: ScaleType? = ScaleType.CENTER
) {

    val builder = Glide.with(context)
        .load(url)
        .transition(withCrossFade())

    // A null errorImage yields plain options, so no error drawable is set.
    builder.apply(defaultRequestOptions(context, errorImage, errorImageSize))
        .listener(defaultRequestListener(this, hideOnFailure, errorImageScale))
        .into(this).waitForLayout()
}

@BindingAdapter(
    requireAll = true,
    value = ["android:src", "hidPhotoIdAccessToken"]
)
fun ImageView.hidAvatarRoundedImage(
    url: String?,
    hidPhotoIdAccessToken: String?
) {
    val options = RequestOptions().circleCrop()

    Glide.with(context)
        .load(
            if (url != null) {
                // Wraps the URL so that each request carries the token in an Authorization header
                // along with a fixed Content-Type header.
                GlideUrl(url) {
                    mapOf(
                        Pair("Authorization", "SISP-Token $hidPhotoIdAccessToken"),
                        Pair(
                            "Content-Type",
                            "application/vnd.assaabloy.ma.credential-management-2.1+jpg"
                        )
                    )
                }
            } else {
                // A null URL goes to Glide as a null model, and no GlideUrl is built.
                null
            }
        )
        .transition(withCrossFade())
        .apply(options)
        .into(this).waitForLayout()
}

@BindingAdapter(
    requireAll = false,
    value = ["android:src", "errorImage", "errorImageSize", "errorImageScale"]
)
fun ParallaxScrollImageView.loadParallaxScrollImage(
    url: String?,
    errorImage: Drawable?,
    errorImageSize: Float?,
    errorImageScale: ScaleType? = ScaleType.CENTER
) {
    // The inner parallaxImageView supplies the context, the load target and the view the listener
    // changes.
    val context = binding.parallaxImageView.context

    Glide.with(context)
        .load(url)
        .transition(withCrossFade())
        .apply(defaultRequestOptions(context, errorImage, errorImageSize))
        .listener(defaultRequestListener(binding.parallaxImageView, false, errorImageScale))
        .into(binding.parallaxImageView).waitForLayout()
}

@BindingAdapter(
    requireAll = false,
    value = ["android:src", "errorImage", "errorImageSize", "errorImageScale"]
)
fun ParallaxImageView.loadParallaxImage(
    url: String?,
    errorImage: Drawable?,
    errorImageSize: Float?,
    errorImageScale: ScaleType? = ScaleType.CENTER
) {

    Glide.with(context)
        .load(url)
        .transition(withCrossFade())
        .apply(defaultRequestOptions(context, errorImage, errorImageSize))
        .listener(defaultRequestListener(this, false, errorImageScale))
        .into(this).waitForLayout()
}

private fun defaultRequestOptions(
    context: Context,
    errorDrawable: Drawable?,
    errorImageSize: Float?
): RequestOptions {

    return if (errorDrawable == null) {
        RequestOptions()
    } else {
        // The error drawable is tinted pure white and resized. When errorImageSize is null, the
        // size comes from the default dimension resource in pixels.
        RequestOptions().error(
            DrawableHelper.withContext(context)
                .withDrawable(errorDrawable)
                .withColor(R.color.pure_white)
                .tint()
                .size(
                    if (errorImageSize == null) {
                        context.resources.getDimension(R.dimen.error_image_default_size)
                    } else {
                        errorImageSize
                    }
                )
                .get()
        )
    }
}

// Scale type each view had before a failed load replaced it with the error scale type.
private val scaleBeforeError = WeakHashMap<ImageView, ScaleType>()

// Captures the view's original background and scale type so a successful load can restore them.
private fun defaultRequestListener(
    imageView: ImageView,
    hideOnFailure: Boolean = false,
    errorImageScale: ScaleType? = null
): RequestListener<Drawable> {
    // Captured when the listener is built, before the load starts, so failure can put this
    // background back.
    val defaultBackgroundColor = imageView.background
    // After a failure the view holds the error scale type, so a stored entry takes priority. For
    // example, a FIT_XY view that failed with CENTER stores FIT_XY, and the next bind reads FIT_XY
    // rather than CENTER.
    val defaultScale = scaleBeforeError[imageView] ?: imageView.scaleType

    return object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            if (hideOnFailure) {
                // INVISIBLE hides the view but keeps its space in the layout.
                imageView.visibility = android.view.View.INVISIBLE
            } else {
                imageView.background = defaultBackgroundColor

                errorImageScale?.let {
                    // Stores the pre-error scale before switching, so a later success or rebind
                    // can restore it.
                    scaleBeforeError[imageView] = defaultScale
                    imageView.scaleType = it
                }
                    ?: imageView.apply { imageView.scaleType = imageView.scaleType }
            }

            // Returning false lets Glide go on and show the error drawable on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // On success the background is cleared, the stored entry is removed and the original
            // scale type comes back.
            imageView.setBackgroundColor(Color.TRANSPARENT)
            scaleBeforeError.remove(imageView)
            imageView.scaleType = defaultScale
            if (hideOnFailure) {
                // Shows a view again if an earlier failed load hid it.
                imageView.visibility = android.view.View.VISIBLE
            }
            // False leaves Glide to set the resource on the target itself.
            return false
        }
    }
}
