/*
 * Works out, for each related-item view type, how many pixels wide an item's title may be and what
 * font size it uses, from the screen width and dimension resources. The static initializer fills
 * both maps once, when the class loads. getWidthByType and getFontSizeByType then look a type up
 * in them. Unknown types get 0 for width and the text binder's default for font size.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelatedTextBinder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

import java.util.concurrent.ConcurrentHashMap;

public class RelatedItemLayout {
    /**
     * Keyed by the view-type ints that RelatedNewsAdapter.resolveItemType produces. Because it is
     * a concurrent map, lookups and a later call to initLayouts need no outside locking.
     */
    private static ConcurrentHashMap<Integer, Integer> fontSizeByType = new ConcurrentHashMap<>();
    private static final int dp4Padding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp4);
    private static final int itemMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.related_item_margin);
    private static ConcurrentHashMap<Integer, Integer> widthByType = new ConcurrentHashMap<>();

    static {
        // Static initializers run in the order they appear, so both maps are already created by
        // the time this call fills them.
        initLayouts();
    }

    // Fills the title width and title font size tables keyed by related item view type.
    public static void initLayouts() {
        int fontSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.related_item_title_font_size);
        // Types 1, 27 and 153 (rows with an image beside the title) get the narrower width. Types
        // 0, 7, 13 and 154 get the full content width.
        int bigPhotoUnderText = getTitleWidth();
        int textWidth = getContentWidth();
        widthByType.put(1, Integer.valueOf(bigPhotoUnderText));
        widthByType.put(0, Integer.valueOf(textWidth));
        widthByType.put(154, Integer.valueOf(textWidth));
        widthByType.put(13, Integer.valueOf(textWidth));
        widthByType.put(27, Integer.valueOf(bigPhotoUnderText));
        widthByType.put(153, Integer.valueOf(bigPhotoUnderText));
        widthByType.put(7, Integer.valueOf(textWidth));
        // The jump bar (type 154) is the only type with its own font dimension; every other listed
        // type shares the related-title size.
        fontSizeByType.put(154, Integer.valueOf(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.related_item_jump_bar_font_size)));
        fontSizeByType.put(1, Integer.valueOf(fontSize));
        fontSizeByType.put(0, Integer.valueOf(fontSize));
        fontSizeByType.put(13, Integer.valueOf(fontSize));
        fontSizeByType.put(7, Integer.valueOf(fontSize));
        fontSizeByType.put(27, Integer.valueOf(fontSize));
        fontSizeByType.put(153, Integer.valueOf(fontSize));
    }

    private static int getTitleWidth() {
        // Subtracts the image, the gap between title and image, and the row margin on both sides.
        // For example, screen 1080, image 300, title margin 30 and item margin 40 give 1080 - 300
        // - 30 - 80 = 670.
        return MobileUtil.getScreenWidth() - getImageWidth() - AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.related_item_title_margin) - (AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.related_item_margin) * 2);
    }

    private static int getContentWidth() {
        // Screen width minus the item margin on both sides. For example, 1080 - 2 * 40 = 1000.
        return MobileUtil.getScreenWidth() - (AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.related_item_margin) * 2);
    }

    public static int getWidthByType(int type) {
        Integer width = widthByType.get(Integer.valueOf(type));
        if (width != null) {
            return width.intValue();
        }
        // A type missing from the map yields 0 rather than failing.
        return 0;
    }

    public static int getFontSizeByType(int type) {
        Integer fontSize = fontSizeByType.get(Integer.valueOf(type));
        if (fontSize != null) {
            return fontSize.intValue();
        }
        // Types with no entry fall back to the text binder's default title size.
        return RelatedTextBinder.RELATED_TITLE_FONT_SIZE;
    }

    public static int getImageWidth() {
        return AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.related_single_image_item_img_width);
    }
}
