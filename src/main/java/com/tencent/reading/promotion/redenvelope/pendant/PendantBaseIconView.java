/*
 * Base class for the pendant icons: create() picks the subclass from a style code (3 and 4 have
 * their own classes, every other code gets the gold icon), and the handler passed in is kept for
 * subclasses. The base constructor calls initLayout(), so subclasses build their views there. The
 * non-abstract hooks do nothing here and are overridden as needed.
 */
package com.tencent.reading.promotion.redenvelope.pendant;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

public abstract class PendantBaseIconView extends FrameLayout {
    protected float currentProgress;
    protected Handler handler;

    public abstract int getFinishAnimalDuration();

    public abstract int getIconStyle();

    public abstract void initLayout();

    public abstract void onStart(PendantTask pendantTask);

    public abstract void reset();

    /**
     * Unknown styles, including 2, fall through to the gold icon.
     */
    public static PendantBaseIconView create(Context context, Handler handler, int style) {
        if (style == 3) {
            return new PendantRedIconView(context, handler);
        }
        if (style == 4) {
            return new PendantCustomIconView(context, handler);
        }
        return new PendantGoldIconView(context, handler);
    }

    public PendantBaseIconView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        // Runs before the subclass's field initializers, so a field set in initLayout must not
        // also have an initializer, or that initializer would overwrite it.
        initLayout();
    }

    public void setCurrentProgress(float progress) {
        this.currentProgress = progress;
    }

    public float getCurrentProgress() {
        return this.currentProgress;
    }

    public void setHighlighted(boolean highlighted) {
    }

    public void setImageResource(int resId) {
    }

    public void setImageUrl(String url) {
    }

    public void onUpdate(PendantTask pendantTask) {
    }

    public void onDismiss(PendantTask pendantTask) {
    }
}
