/*
 * Replaces a Toast with a subclass that forwards each of its overridden setters and getters to the
 * wrapped toast, but drops exceptions thrown by show. wrap and setView use reflection on View's
 * mContext field to swap the view's context for a ToastContext, so that adding the toast window
 * goes through SafeWindowManager.
 */
package com.tencent.reading.utils.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastWrapper extends Toast {

    private final Toast delegate;

    private ToastWrapper(Context base, Toast toast) {
        super(base);
        this.delegate = toast;
    }

    public static ToastWrapper wrap(Context ctx, Toast toast, View view) {
        // The context is injected before the view is shown. ToastHelper then calls setView, which
        // injects again around the context just set, this time naming the wrapper as the toast.
        ToastWrapper.injectContext(view, new ToastContext(ctx, toast));
        return new ToastWrapper(ctx, toast);
    }

    @Override
    public void show() {
        // Any exception from the real show is dropped, so a failed toast stays silent.
        try {
            delegate.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setDuration(int duration) {
        delegate.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        delegate.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    public void setText(int resId) {
        delegate.setText(resId);
    }

    @Override
    public void setText(CharSequence s) {
        delegate.setText(s);
    }

    @Override
    public void setView(View view) {
        delegate.setView(view);
        // Forwards the view first, then injects the context around whatever context the view now
        // has.
        ToastWrapper.injectContext(view, new ToastContext(view.getContext(), this));
    }

    @Override
    public float getHorizontalMargin() {
        return delegate.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return delegate.getVerticalMargin();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getGravity() {
        return delegate.getGravity();
    }

    @Override
    public int getXOffset() {
        return delegate.getXOffset();
    }

    @Override
    public int getYOffset() {
        return delegate.getYOffset();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    /**
     * If the field cannot be found or set, the view keeps its original context and no error
     * surfaces.
     */
    private static void injectContext(View view, Context ctx) {
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, ctx);
        } catch (Throwable ignored) {
        }
    }
}
