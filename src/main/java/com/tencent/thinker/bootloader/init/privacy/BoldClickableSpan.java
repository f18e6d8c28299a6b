/*
 * Colored, non-underlined clickable span that also forces fake bold after the parent has set up
 * the paint, so bold stays on whatever style the parent applied.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.text.TextPaint;

public class BoldClickableSpan extends ColoredClickableSpan{
    public BoldClickableSpan(int color, String url, OnSpanClickListener listener) {
        super(color, url, listener);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setFakeBoldText(true);
    }
}
