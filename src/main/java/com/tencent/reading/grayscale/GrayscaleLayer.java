/*
 * Draws a view group's content in grayscale when the resolved gray mode fits this layer's type.
 * saveGrayLayer opens an offscreen layer whose paint has zero saturation, and restoreLayer
 * restores the canvas to the saved count, so the two must be paired on the same canvas. The
 * constructor syncs the shared config string in GrayStyleConfig and registers a LuaController
 * callback. On each successful delivery, that callback re-resolves the mode and invalidates the
 * view if the mode changed.
 */
package com.tencent.reading.grayscale;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.preload.CallbackDispatcher;
import com.tencent.reading.utils.MainThreadUtils;

public class GrayscaleLayer {
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter colorFilter = null;
    private boolean grayEnabled = false;
    private Paint paint = new Paint();
    /**
     * Holds the count returned by the last saveLayer; restoreLayer unwinds the canvas to it.
     */
    private int saveCount = 0;
    private int type = 0;
    /**
     * Last mode seen by the callback. It starts equal to type, so the first refresh invalidates
     * whenever the resolved mode differs from type, for example type 3 with mode 1.
     */
    public int mode = 0;

    public GrayscaleLayer(ViewGroup view, int type) {
        this.type = type;
        this.mode = type;
        // Runs before the config string below is synced, so it may use an older cached mode. The
        // invalidation below makes the next saveGrayLayer recompute it.
        updateGrayEnabled(type);
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        String currentGrayStyleInfo = remoteConfig != null ? remoteConfig.getGrayStyleInfo() : "";
        // A changed config string clears the cached mode so that it is parsed again.
        if (!TextUtils.equals(currentGrayStyleInfo, GrayStyleConfig.grayStyleInfo)) {
            GrayStyleConfig.grayStyleInfo = currentGrayStyleInfo;
            GrayStyleConfig.invalidateCache();
        }
        CallbackDispatcher.Callback callbackDispatcher = new CallbackDispatcher.Callback() {
            @Override
            public void onSuccess(Object obj) {
                KBConfigData configData = (KBConfigData) obj;
                refreshGrayMode(configData);
            }

            @Override
            public void onFail(String str) {
            }

            public void refreshGrayMode(KBConfigData configData) {
                RemoteConfigV2 remoteConfig2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                String grayStyleInfo = remoteConfig2 != null ? remoteConfig2.getGrayStyleInfo() : "";
                if (!TextUtils.equals(grayStyleInfo, GrayStyleConfig.grayStyleInfo)) {
                    GrayStyleConfig.grayStyleInfo = grayStyleInfo;
                    GrayStyleConfig.invalidateCache();
                }
                // Always re-parses, so movement into or out of the time window is picked up even
                // when the string has not changed.
                int grayMode = GrayStyleConfig.resolveGrayMode(true);
                if (grayMode != GrayscaleLayer.this.mode) {
                    GrayscaleLayer.this.mode = grayMode;
                    // Invalidation runs on the UI thread; the view tagged splash_root_layout uses
                    // postInvalidate instead of invalidate.
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Object tag = view.getTag();
                            if ((tag instanceof String) && ((String) tag).equals("splash_root_layout")) {
                                view.postInvalidate();
                            } else {
                                view.invalidate();
                            }
                        }
                    });
                }
            }
        };
        LuaController.getInstance().addCallback(callbackDispatcher);
    }

    // Type 3 accepts either gray mode 1 or 2; other types must match the mode exactly.
    private void updateGrayEnabled(int i) {
        // For example, with gray mode 2, types 3 and 2 enable gray while type 1 does not; with
        // mode 0, every type is disabled.
        this.grayEnabled = i == 3 ? GrayStyleConfig.getGrayMode() == 1 || GrayStyleConfig.getGrayMode() == 2 : GrayStyleConfig.getGrayMode() == i;
    }

    public void restoreLayer(Canvas canvas) {
        // grayEnabled changes only in saveGrayLayer and the constructor, so a restore is skipped
        // exactly when the matching save opened no layer.
        if (this.grayEnabled && canvas != null) {
            canvas.restoreToCount(this.saveCount);
        }
    }

    public void saveGrayLayer(Canvas canvas, int width, int height) {
        // While the flag is set, the enabled state is recomputed before each save; this is cheap
        // because getGrayMode usually returns the cached value.
        if (GrayStyleConfig.isNeedsRefresh()) {
            updateGrayEnabled(this.type);
        }
        if (this.grayEnabled && canvas != null) {
            // Zero saturation maps each color to its gray level. The matrix and filter are built
            // once and reused on every save.
            if (this.colorMatrix == null) {
                this.colorMatrix = new ColorMatrix();
                this.colorMatrix.setSaturation(0.0f);
            }
            if (this.colorFilter == null) {
                this.colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
                this.paint.setColorFilter(this.colorFilter);
            }
            // The layer covers 0,0 to width,height, and its contents are drawn back through the
            // gray paint when the canvas is restored.
            this.saveCount = canvas.saveLayer(0.0f, 0.0f, width, height, this.paint, 31);
        }
    }
}
