/*
 * An image button that shows bitmaps clipped to a circle. Any BitmapDrawable given to
 * setImageDrawable is routed through setImageBitmap. That wraps the bitmap in a circular
 * RoundedBitmapDrawable, and other drawables are shown unchanged.
 */
package com.weldera.cynedor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * Only the context-and-attributes constructor exists, so the view is created from layout XML.
 */
class CircularImageButton(context: Context, attributeSet: AttributeSet) : AppCompatImageButton(context, attributeSet) {
    override fun setImageBitmap(bm: Bitmap?) {
        val drawable = RoundedBitmapDrawableFactory.create(resources, bm)
        drawable.isCircular = true
        drawable.invalidateSelf()
        // Goes straight to the base class, skipping this class's BitmapDrawable check.
        super.setImageDrawable(drawable)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (drawable is BitmapDrawable) {
            setImageBitmap(drawable.bitmap)
        } else {
            super.setImageDrawable(drawable)
        }
    }
}
