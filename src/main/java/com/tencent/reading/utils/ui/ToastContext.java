/*
 * Wraps a Context so that the window manager reached through its application context catches
 * failures when a toast's view is added. getApplicationContext returns a WindowContext, and a
 * WINDOW_SERVICE lookup on it yields a SafeWindowManager around the real one; every other call
 * passes through unchanged. A BadTokenException from addView is reported to the callback, when one
 * is set, together with the toast given at construction.
 */
package com.tencent.reading.utils.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Context whose window manager swallows failures when a toast view is added.
 */
final class ToastContext extends ContextWrapper {

    private ToastCallback callback;
    private Toast toast;

    ToastContext(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper is built on every call, around the base context's own application context.
        return new WindowContext(getBaseContext().getApplicationContext());
    }

    private final class WindowContext extends ContextWrapper {
        private WindowContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only the window service is replaced; every other service name goes to the wrapped
            // context.
            if (Context.WINDOW_SERVICE.equals(name)) {
                return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }
    }

    private final class SafeWindowManager implements WindowManager {

        private final WindowManager delegate;

        /** Hidden in the SDK's stubs, but abstract in the platform's WindowManager. */
        public android.graphics.Region getCurrentImeTouchRegion() {
            // Forwarded as is, like every method here except addView.
            return delegate.getCurrentImeTouchRegion();
        }

        public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        private SafeWindowManager(WindowManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public Display getDefaultDisplay() {
            return delegate.getDefaultDisplay();
        }

        @Override
        public void removeViewImmediate(View view) {
            delegate.removeViewImmediate(view);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // The add is tried once. A BadTokenException goes to the callback when one is set, and
            // any other throwable is dropped, so the toast simply does not appear.
            try {
                delegate.addView(view, params);
            } catch (BadTokenException e) {
                if (callback != null) {
                    callback.onBadToken(toast);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            delegate.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            delegate.removeView(view);
        }
    }
}
