/*
 * Checks whether an item's article type is on a fixed list, and opens a floating detail fragment
 * inside a given container of a FragmentActivity. show4 packs the id, item and channel into a
 * Bundle. It then either passes that bundle to a GeneralFloatFragment already in the container, or
 * adds a new one that takes the bundle as its arguments.
 */
package com.tencent.reading.module.detail.floatdetail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;

public class FloatDetailLauncher {

    private static final String[] ALLOWED_ARTICLE_TYPE_STRING = new String[]{"0", "12", "18", "333", "1101", "1201", "1501", "1801", "2101", "1901", "40001",
            "222", "888",
            "205", "31", "local_discover_item",
            "206", "403", "2501", "35", "20",
            "39", "4", "406", "37", "208"};

    /**
     * Compares getArticletype() with each entry by exact string equality, so a null item or an
     * unlisted type gives false; for example "333" matches but "3" does not.
     */
    public static boolean isSpecialArticleType(Item item) {
        if (null == item) {
            return false;
        }
        for (int i = 0; i < ALLOWED_ARTICLE_TYPE_STRING.length; i++) {
            if (ALLOWED_ARTICLE_TYPE_STRING[i].equals(item.getArticletype())) {
                return true;
            }
        }
        return false;
    }


    public static void show4(Context context, String id, Item item, String channelId, int containerViewId, GeneralFloatFragment.DismissListener listener) {
        // Any other context is ignored without error, because a fragment manager is required.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        Fragment currentFrag = activity.getSupportFragmentManager().findFragmentById(containerViewId);
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.detail.id", id);
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", channelId);
        // An existing fragment is reused rather than stacking a second one, and it keeps its
        // original listener, so the listener passed here is only used when a new fragment is
        // created.
        if (currentFrag instanceof GeneralFloatFragment) {

            ((GeneralFloatFragment) currentFrag).show(bundle);
        } else {
            currentFrag = new GeneralFloatFragment(listener);
            currentFrag.setArguments(bundle);
            FragmentUtils.addFragment(activity.getSupportFragmentManager(), currentFrag, containerViewId, FloatFragment.TAG);
        }
    }

}
