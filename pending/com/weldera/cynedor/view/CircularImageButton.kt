package com.weldera.cynedor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import w.b.h.k
import w.i.d.k.a

class CircularImageButton(context: Context, attributeSet: AttributeSet) : k(context, attributeSet) {
    override fun setImageBitmap(bm: Bitmap?) {
        val drawable = a(resources, bm)
        drawable.k = true
        drawable.j = true
        // Half the smaller of m and l: 80 and 120 give 40.
        drawable.g = Math.min(drawable.m, drawable.l) / 2
        drawable.d.setShader(drawable.e)
        drawable.invalidateSelf()
        // Calls super so the drawable is not routed back through the override below.
        super.setImageDrawable(drawable)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // Bitmap drawables are unwrapped so they get the same treatment; any other drawable is
        // shown unchanged.
        if (drawable is BitmapDrawable) {
            setImageBitmap(drawable.bitmap)
        } else {
            super.setImageDrawable(drawable)
        }
    }
}
