/*
 * Opens the general float detail panel in a given container of a FragmentActivity. It reuses a
 * GeneralFloatFragment already there or else adds a new one. It also tells which article types the
 * panel accepts. The three bundle keys written here are the ones GeneralFloatFragment.show reads.
 */
package com.tencent.reading.module.detail.floatdetail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;

public class FloatLauncher {

    // Article types that can be opened in the float panel
    private static final String[] ARTICLE_TYPES = new String[] {
            "0", "12", "18", "333", "1101", "1201", "1501", "1801", "2101", "1901", "40001",
            "222", "888", "205", "31", "local_discover_item", "206", "403", "2501", "35", "20", "39", "4", "406", "37",
            "208"
    };

    public static void launch(Context context, String newsId, Item item, String chlid, int container, GeneralFloatFragment.FloatCloseListener listener) {
        // Other contexts give no support fragment manager, so the call does nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity activity = (FragmentActivity) context;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(container);
        Bundle args = new Bundle();
        args.putString("com.tencent.reading.detail.id", newsId);
        args.putParcelable("com.tencent.reading.detail", item);
        args.putString("com.tencent_news_detail_chlid", chlid);

        // A reused fragment keeps the listener it was created with. The listener passed here
        // reaches only a newly added fragment.
        if (fragment instanceof GeneralFloatFragment) {
            GeneralFloatFragment floatFragment = (GeneralFloatFragment) fragment;
            floatFragment.show(args);
        } else {
            Fragment floatFragment = new GeneralFloatFragment(listener);
            floatFragment.setArguments(args);
            FragmentUtils.addFragment(activity.getSupportFragmentManager(), floatFragment, container, "FloatFragment");
        }
    }

    public static boolean isSupportedArticle(Item item) {
        if (item == null) {
            return false;
        }

        for (int i = 0, len = ARTICLE_TYPES.length; i < len; i++) {
            // A null article type matches nothing, since equals on a non-null string returns false
            // for null.
            if (ARTICLE_TYPES[i].equals(item.getArticletype())) {
                return true;
            }
        }
        return false;
    }
}
