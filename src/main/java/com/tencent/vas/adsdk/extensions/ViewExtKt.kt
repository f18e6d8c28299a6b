/*
 * Maps a boolean to View visibility: hidden views become GONE by default, or INVISIBLE when
 * goneInsteadOfInvisible is false.
 */
package com.tencent.vas.adsdk.extensions

import android.view.View

fun View.setVisibility(visible: Boolean, goneInsteadOfInvisible: Boolean = true) {
    visibility = when {
        visible -> View.VISIBLE
        goneInsteadOfInvisible -> View.GONE
        else                        -> View.INVISIBLE
    }
}
