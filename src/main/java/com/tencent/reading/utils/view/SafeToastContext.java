/*
 * Wraps a context so that its application context is a SafeWindowContext, whose window service is
 * a SafeWindowManager around the real one. That manager forwards calls to the real one, but
 * addView catches WindowManager.BadTokenException, reports it to badTokenListener with the stored
 * toast, and swallows any other Throwable. Each getApplicationContext call builds a new wrapper,
 * and each window-service lookup builds a new manager.
 */
package com.tencent.reading.utils.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 包裹 Toast 所使用的 Context，为 Toast 所使用的 WindowManager 的 addView 方法追加 Try-Catch，
 * 发生 BadTokenException 时通知 badTokenListener
 */
final class SafeToastContext extends ContextWrapper {

    /**
     * Assigned by the caller after construction; while it is null, bad-token failures are dropped
     * silently.
     */
    public ToastBadTokenCallback badTokenListener;
    public Toast toast;

    SafeToastContext(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        return new SafeWindowContext(getBaseContext().getApplicationContext());
    }

    private final class SafeWindowContext extends ContextWrapper {

        private SafeWindowContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                // Only the window service is wrapped; every other service name goes to the base
                // context unchanged.
                return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name));
            }

            return super.getSystemService(name);
        }

    }

    private final class SafeWindowManager implements WindowManager {

        private final WindowManager base;

        /** Hidden in the SDK's stubs, but abstract in the platform's WindowManager. */
        public android.graphics.Region getCurrentImeTouchRegion() {
            return base.getCurrentImeTouchRegion();
        }

        public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
            base.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        private SafeWindowManager(WindowManager base) {
            this.base = base;
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams layoutParams) {
            try {
                base.addView(view, layoutParams);
            } catch (BadTokenException e) {
                if (badTokenListener != null) {
                    badTokenListener.onBadToken(toast);
                }
            } catch (Throwable ignore) {
            }
        }

        @Override
        public Display getDefaultDisplay() {
            return base.getDefaultDisplay();
        }

        /**
         * removeView and updateViewLayout have no try-catch, so their exceptions reach the caller.
         */
        @Override
        public void removeView(View view) {
            base.removeView(view);
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            base.updateViewLayout(view, params);
        }

        @Override
        public void removeViewImmediate(View view) {
            base.removeViewImmediate(view);
        }

    }

}
