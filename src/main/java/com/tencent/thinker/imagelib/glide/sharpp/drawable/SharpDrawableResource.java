/*
 * Wraps a SharpDrawable as a Glide resource: Glide's size accounting reads the drawable's getSize,
 * recycling goes through the drawable's recycle, and initialize asks the first frame bitmap to
 * prepareToDraw before display.
 */
package com.tencent.thinker.imagelib.glide.sharpp.drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

/**
 * Glide's resource for a {@link SharpDrawable}: sized by its decoder, recycled with it.
 */
public class SharpDrawableResource extends DrawableResource<SharpDrawable> implements Initializable {

    public SharpDrawableResource(SharpDrawable drawable) {
        super(drawable);
    }

    @Override
    public Class<SharpDrawable> getResourceClass() {
        return SharpDrawable.class;
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public void recycle() {
        drawable.recycle();
    }

    @Override
    public void initialize() {
        // A drawable without a first frame skips preparation instead of failing.
        if (drawable.getFirstFrame() != null) {
            drawable.getFirstFrame().prepareToDraw();
        }
    }
}
