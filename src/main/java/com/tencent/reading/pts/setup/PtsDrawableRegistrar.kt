/*
 * Installs a global drawable resolver so templates can name drawables by resource name. The name
 * is looked up as a drawable identifier in the app's own package and then loaded through
 * SkinManager. resolveDrawableId is the shared lookup and returns 0 whenever no drawable can be
 * found.
 */
package com.tencent.reading.pts.setup

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.DrawableManager
import com.tencent.lib.skin.manager.SkinManager

class PtsDrawableRegistrar {

    fun registerResolver(context: Context) {
        DrawableManager.setResolver(object : DrawableManager.DrawableResolver {
            override fun resolveDrawable(
                ctx: Context?,
                dataString: String?,
                cornerBgDrawable: Drawable?,
                bgDrawable: Drawable?
            ): Drawable? {
                // The corner and background drawables passed in are ignored; only dataString
                // chooses the image.
                val id = resolveDrawableId(ctx, dataString)
                // getIdentifier returns 0 for unknown names, so 0 means "not found" and null is
                // returned without asking SkinManager.
                return if (id != 0) {
                    SkinManager.getInstance().getDrawable(id, false)
                } else null
            }

            // This request-based overload always returns null, so only the simpler overload ever
            // produces a drawable.
            override fun resolveDrawable(
                ctx: Context?,
                dataString: String?,
                cornerBgDrawable: Drawable?,
                bgDrawable: Drawable?,
                s: Int,
                e: Int,
                request: DrawableManager.DrawableRequest?
            ): Drawable? = null
        })
    }

    fun resolveDrawableId(context: Context?, dataString: String?): Int {
        // Null or empty names return 0 without touching resources.
        if (TextUtils.isEmpty(dataString)) {
            return 0
        }
        // A null context or null resources also falls back to 0 through the elvis operator.
        return context?.resources?.getIdentifier(
            dataString,
            "drawable",
            context.packageName
        ) ?: 0
    }
}
