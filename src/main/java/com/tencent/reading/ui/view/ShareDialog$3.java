/*
 * Captures the current screen for sharing and opens the doodle editor. If the context is a
 * ScreenCaptureCallback, it is told before and after, and the after call runs even when capture
 * fails. With a snapshotProvider, the task only asks it for a snapshot. Otherwise it draws the
 * window's decor view into a bitmap without the status bar, and scales and rotates it through
 * BitmapUtils2 when the display rotation is not 0. It then stores the bitmap on the manager and
 * the shared instance, saves it in the background and starts DoodleActivity.
 */
package com.tencent.reading.ui.view;

import com.tencent.reading.utils.ToastManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.doodle.DoodleActivity;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ThemeHelper;

class ShareDialog$3 implements Runnable {
    final /* synthetic */ DetailShareManager detailShareManager;
    final /* synthetic */ Context val$c;

    ShareDialog$3(DetailShareManager detailShareManager, Context context) {
        this.detailShareManager = detailShareManager;
        this.val$c = context;
    }

    public void run() {
        if (this.val$c instanceof ScreenCaptureCallback) {
            ((ScreenCaptureCallback) this.val$c).onPreScreenCapture();
        }
        try {
            if (this.detailShareManager.snapshotProvider != null) {
                this.detailShareManager.snapshotProvider.getSnapshot();
            } else {
                // The cast needs an Activity context; any other context throws a
                // ClassCastException, which the catch below turns into a failure toast.
                Activity activity = (Activity) this.val$c;
                View decorView = activity.getWindow().getDecorView();
                if (decorView != null) {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    Bitmap createBitmap;
                    // The top of the visible frame serves as the status bar height, e.g. 60px, and
                    // is cut from the bitmap's height.
                    int statusHeight = rect.top;
                    int screenRoation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    // Rotation 0 uses screen width by height minus the status bar, e.g. 1080 by
                    // 1920-60 = 1860; any other rotation swaps the two screen dimensions.
                    if (screenRoation == 0) {
                        createBitmap = Bitmap.createBitmap(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight() - statusHeight, Bitmap.Config.ARGB_8888);
                    } else {
                        createBitmap = Bitmap.createBitmap(DisplayUtils.getScreenHeight(), DisplayUtils.getScreenWidth() - statusHeight, Bitmap.Config.ARGB_8888);
                    }
                    Canvas canvas = new Canvas(createBitmap);
                    // Fills with the timeline background colour first, so areas the decor view
                    // leaves transparent are not blank.
                    canvas.drawColor(ThemeHelper.getInstance().getColor(this.val$c, (int) R.color.timeline_home_bg_color).intValue());
                    int saveCount = canvas.save();
                    // Shifting up by the status bar height moves those rows above the bitmap, so
                    // only the content below them is captured.
                    canvas.translate(0.0f, (float) (-statusHeight));
                    decorView.draw(canvas);
                    canvas.restoreToCount(saveCount);
                    if (screenRoation == 0) {
                        this.detailShareManager.screenshot = createBitmap;
                    } else {
                        this.detailShareManager.screenshot = BitmapUtils2.rotateBitmap(Bitmap.createScaledBitmap(createBitmap, DisplayUtils.getScreenHeight() - statusHeight, DisplayUtils.getScreenWidth(), true), 3);
                    }
                    DetailShareManager.getInstance().setScreenshot(this.detailShareManager.screenshot);
                    // The disk write runs on a new thread; the bitmap is already set on the
                    // manager before that thread starts.
                    new Thread(new ShareDialog$3$1(this)).start();
                }
                // DoodleActivity starts even when decorView is null, but only on this path, not
                // when a snapshotProvider was used.
                Intent intent = new Intent();
                intent.setClass(this.val$c, DoodleActivity.class);
                this.val$c.startActivity(intent);
            }
        } catch (Exception e) {
            ToastManager.getInstance().showToast("截图失败\n请稍后再试");
        } catch (OutOfMemoryError e2) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch and gets a
            // low-memory toast instead.
            ToastManager.getInstance().showToast("内存不足\n请稍后再试");
        }
        // Reached after either catch, so the callback is always told that capture has ended.
        if (this.val$c instanceof ScreenCaptureCallback) {
            ((ScreenCaptureCallback) this.val$c).onPostScreenCapture();
        }
    }
}
