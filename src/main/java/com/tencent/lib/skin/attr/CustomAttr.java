/*
 * Wraps a caller-supplied handler so that custom skinning logic runs through the same apply call
 * as the built-in attributes. The handler also gets helpers that read dimensions and bitmaps from
 * SkinManager.
 */
package com.tencent.lib.skin.attr;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.lib.skin.manager.SkinManager;

public class CustomAttr extends SkinAttr {

    public CustomAttrHandler handler;

    public CustomAttr(CustomAttrRef customerAttrRef) {
        this.attrName = customerAttrRef.attrName;
        this.handler = customerAttrRef.handler;
    }

    @Override
    public void apply(View view) {
        // A null handler makes apply a no-op.
        if(this.handler != null) {
            this.handler.apply(view);
        }
    }

    public abstract static class CustomAttrHandler {

        public final String name;

        public CustomAttrHandler(String name){
            this.name = name;
        }
        protected abstract void apply(View view);


        public float getDimension(int id) {
            return SkinManager.getInstance().getDimension(id);
        }

        public Bitmap getBitmap(int id) {
            // Id 0 returns null without asking SkinManager.
            return id != 0 ? SkinManager.getInstance().getBitmap(id) : null;
        }


    }


}
