/*
 * Fragment that lists a media account's small videos, built on MediaBaseVideoListFragment. Its
 * createMediaBaseVideoController override hands the account context to createSmallVideoController,
 * which returns a new SmallVideoController. onDestroyView only calls the base version.
 */
package com.tencent.reading.mediacenter.manager.video.smallVideo

import com.tencent.reading.R
import com.tencent.reading.mediacenter.bixin.MediaPageInfo
import com.tencent.reading.mediacenter.manager.video.MediaBaseVideoListFragment
import com.tencent.reading.rss.channels.context.IAccountContext
import com.tencent.reading.utils.AppGlobals

/**
 * Media small video list fragment
 */
class MediaSmallVideoListFragment : MediaBaseVideoListFragment<SmallVideoController>() {

    public companion object {
        /**
         * Returns a fragment with its media info, tag, scene string and pager header title already
         * set. The title is read from a string resource through the application context, so no
         * attached activity is needed.
         */
        fun newInstance(card: MediaPageInfo): MediaSmallVideoListFragment {
            val smallVideoFragment = MediaSmallVideoListFragment()
            smallVideoFragment.setMediaInfo(card)
            smallVideoFragment.tag = "MediaCenterManager_Small_Video"
            smallVideoFragment.sence = "media_small_video"
            smallVideoFragment.pagerHeadName = AppGlobals.getApplication()
            .getResources().getString(R.string.ada);
            return smallVideoFragment;
        }
    }

    override fun createMediaBaseVideoController(mediaContextHolder: IAccountContext): SmallVideoController {
        return createSmallVideoController(mediaContextHolder)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun createSmallVideoController(mediaContextHolder: IAccountContext): SmallVideoController {
        return SmallVideoController(mediaContextHolder)
    }

}
