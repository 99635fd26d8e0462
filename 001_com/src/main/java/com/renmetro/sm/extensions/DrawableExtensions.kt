/*
 * Turns a drawable into a bitmap: a BitmapDrawable returns its own bitmap, and any other drawable
 * is drawn onto a new ARGB canvas. The second overload scales the result to a square.
 */
package com.renmetro.sm.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(): Bitmap? {
    if (this is BitmapDrawable) {
        return this.bitmap
    }

    val bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    } else {
        // With no positive intrinsic size, the drawable is drawn into a 1x1 bitmap, so a bitmap is
        // still returned.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

fun Drawable.toBitmap(pixelDimension: Int): Bitmap? = toBitmap()?.let { Bitmap.createScaledBitmap(it, pixelDimension, pixelDimension, false) }
