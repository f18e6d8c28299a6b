package com.tencent.mtt.hippy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Where the Hippy views get their colours, pictures and strings: the host sets one resource source
 * for plain lookups and one for lookups that follow the skin.
 */
public class QBResource {
    /** A source of resources by id or by name. */
    public interface IResources {
        Bitmap getBitmap(String name);

        Bitmap getBitmap(String name, int width, int height);

        Bitmap getBitmap(int id);

        Bitmap getBitmap(int id, int width, int height);

        Drawable getDrawable(String name);

        Drawable getDrawable(String name, int width, int height);

        Drawable getDrawable(int id);

        Drawable getDrawable(int id, int width, int height);

        int getColor(String name);

        int getColor(int id);

        int getAlpha(String name);

        String getString(int id);

        DisplayMetrics getDisplayMetrics();

        Resources getResources();
    }

    private static IResources sResourceImpl;
    private static IResources sSkinResourceImpl;

    public static void setResourceImpls(IResources resources, IResources skinResources) {
        sResourceImpl = resources;
        sSkinResourceImpl = skinResources;
    }

    public static IResources getResourceImpl() {
        return sResourceImpl;
    }

    private static IResources impl(boolean supportSkin) {
        return supportSkin && sSkinResourceImpl != null ? sSkinResourceImpl : sResourceImpl;
    }

    /** The colour of the resource id; 0 while no source is set. */
    public static int getColor(int id, boolean supportSkin) {
        IResources resources = impl(supportSkin);
        return resources != null ? resources.getColor(id) : 0;
    }

    /** The picture of the resource id; null while no source is set. */
    public static Drawable getDrawable(int id, boolean supportSkin) {
        IResources resources = impl(supportSkin);
        return resources != null ? resources.getDrawable(id) : null;
    }
}
