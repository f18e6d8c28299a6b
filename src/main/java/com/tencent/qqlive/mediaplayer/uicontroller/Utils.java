/*
 * Helpers for the player's controller and recommend UI: screen density cached in sDensity by
 * initParams, an orientation lookup, drawable loading from assets, and launching the video app.
 * DRAWABLEFROMASSETS reads from the external folder in UIFactoryCreate.assetsFilePath if one is
 * set, or from the app's own assets otherwise. It decodes the image, scales it if it is a plain
 * bitmap, and wraps it as a nine-patch or plain drawable. openApp tries the package's launch
 * intent first and falls back to its market page.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.uicontroller.api.UIFactoryCreate;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 播放器控制栏、推荐页的界面工具：屏幕密度、屏幕方向、从 assets 取图、拉起视频客户端。
 */
public class Utils {
    private static final String TAG = "MediaPlayerMgr";

    /** 屏幕密度，initParams 后有效 */
    public static float sDensity = 1.0f;

    /** assets 下的图片目录 */
    public enum DIRECTORY {
        COMMON("Common"), RECOMMOND("Recommend");

        private final String mFolder;

        DIRECTORY(String folder) {
            mFolder = folder;
        }

        public String getFolder() {
            return mFolder;
        }
    }

    public static void initParams(Context context) {
        if (context != null) {
            sDensity = context.getResources().getDisplayMetrics().density;
        }
    }

    /** @return Configuration.ORIENTATION_PORTRAIT 或 ORIENTATION_LANDSCAPE */
    public static int getScreenOrientation(Context context) {
        // The context must be non-null, because unlike the other helpers this one does no null
        // check.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * assets/目录/name 的图片，按 scale 缩放；.9.png 得到 NinePatchDrawable。
     * 设了 assetPath（UIFactoryCreate.initPlayerAssets）时从该文件夹下的 assets 读，否则从应用 assets 读。
     * 读不到为 null。
     */
    public static Drawable DRAWABLEFROMASSETS(String name, DIRECTORY dir, Context context, float scale) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        // A null dir reads name from the asset root, while COMMON with "play.png" reads
        // "Common/play.png".
        String path = (dir == null ? "" : dir.getFolder() + "/") + name;
        InputStream in = null;
        try {
            if (!TextUtils.isEmpty(UIFactoryCreate.assetsFilePath)) {
                in = new FileInputStream(new File(UIFactoryCreate.assetsFilePath, "assets/" + path));
            } else {
                in = context.getAssets().open(path);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // BitmapFactory returns null for data it cannot decode, and that also yields a null
            // drawable.
            if (bitmap == null) {
                return null;
            }
            // Scaling applies only for a positive factor other than 1, and bitmaps that carry a
            // nine-patch chunk keep their decoded size. The width and height are rounded and held
            // to at least 1, e.g. 40x20 at 0.5 becomes 20x10, and 3x3 at 0.1 becomes 1x1 rather
            // than 0x0.
            if (scale > 0 && scale != 1f) {
                int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
                int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
                if (bitmap.getNinePatchChunk() == null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                }
            }
            byte[] chunk = bitmap.getNinePatchChunk();
            // A chunk comes only from decoding a compiled nine-patch image. Every other image
            // becomes a plain BitmapDrawable.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            LogUtil.printTag("Utils.java", 0, 20, TAG, "DRAWABLEFROMASSETS, no " + path);
            return null;
        } finally {
            // The stream is closed on every path once it is open, including the null return for an
            // undecodable image.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 拉起视频客户端播放 vid（有 cid 时带上专辑）；没装时打开应用市场的详情页。
     * @return 拉起了客户端为 true
     */
    public static boolean openApp(String action, String packageName, Context context, String vid, String cid,
            boolean vip) {
        // A null context or an empty package name returns false before any intent is built.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // A null launch intent means the package has no launchable activity here, and control then
        // falls through to the market page.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            if (!TextUtils.isEmpty(vid)) {
                intent.putExtra("vid", vid);
            }
            if (!TextUtils.isEmpty(cid)) {
                intent.putExtra("cid", cid);
            }
            // vip is always added, while vid and cid are added only when non-empty.
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity.
            intent.putExtra("vip", vip);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                LogUtil.e(TAG, e);
            }
        }
        // This is also reached when starting the app threw. The market page is tried either way,
        // and the method returns false even when that page opens.
        try {
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, e);
        }
        return false;
    }
}
