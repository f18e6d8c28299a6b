/*
 * Hosts the album variant of the video detail screen by building an AlbumDetailFragment from the
 * inherited launch fields and placing it in the detail container.
 */
package com.tencent.reading.kkvideo.detail;

import com.tencent.reading.R;

public class KkAlbumDetailActivity extends KkVideoDetailBaseActivity {

    @Override
    protected void addDetailFragment() {
        try {
            fragment = AlbumDetailFragment.newInstance(mItem, vid, extraData, mSchemeFrom, mChlid,
                    channelId, mSpecifiedVid, playingItemAlgoinfo, mSchemeFrom);
            // A fragment that is already attached is left in place instead of being replaced
            // again.
            if (fragment.isAdded()) {
                return;
            }
            // Not added to the back stack, so Back closes the activity directly.
            getSupportFragmentManager().beginTransaction().replace(R.id.detail_fragment_id, fragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
