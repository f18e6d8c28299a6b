/*
 * Bottom action bar for an ad in the immersive video list. It sets default like, comment and share
 * icons, shows the share count, and forwards taps on share and more to the bar listener. Share
 * taps arrive as onVideoStateChanged(-1, false) and more taps as onItemViewClicked. The list ad
 * view holder in this package overrides both of these to open the share panel and the more menu.
 */
package com.tencent.reading.commerce.feed.video

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.utils.ArticleConfigHelper
import com.tencent.reading.utils.StringUtils2
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper
import com.tencent.reading.video.immersive.view.ImmersiveVideoFunctionBarBase

open class ImmersiveVideoListAdFunctionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImmersiveVideoFunctionBarBase(
    context,
    attrs,
    defStyle
) {

    override fun getLayoutId(): Int = R.layout.immersive_video_listad_functionbar

    /**
     * Both share views go to onClick here, so the icon and its label behave the same.
     */
    override fun bindListeners() {

        super.bindListeners()
        findViewById<ImageView>(R.id.readinjoy_bottomcard_share_if).setOnClickListener(this)
        findViewById<ImageView>(R.id.readinjoy_bottomcard_more).setOnClickListener(this)
        findViewById<TextView>(R.id.readinjoy_bottomcard_right_share_tv).setOnClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        // 点赞默认图标
        likeIcon.setImageResource(R.drawable.icon_unlike_bold_number)

        // 评论默认图标
        commentIcon.setImageResource(R.drawable.icon_comment_bold)
        commentText.setTextColor(Color.parseColor("#444444"))

        //分享默认图标
        findViewById<ImageView>(R.id.readinjoy_bottomcard_share_if).setImageResource(R.drawable.immersive_video_ad_share)
    }

    /**
     * The share label depends on the parsed count. A negative count (missing or unparsable) shows
     * fixed text, 10000 or more goes through formatNumber, and anything else shows the plain
     * number. For example, "12345" is shortened, "abc" shows the fixed text and "42" shows "42".
     */
    override fun bindItem(mItem: Item?) {
        super.bindItem(mItem)
        if (mItem != null) {

            commentIcon.setImageResource(R.drawable.icon_comment_bold)
            commentText.text = resources.getString(R.string.immersive_video_bar_comment)

            // 数字转换
            var shareNum = -1
            // Any parse failure, such as non-numeric text or a number beyond Int range, is
            // swallowed and leaves shareNum at -1.
            try {
                if (!TextUtils.isEmpty(mItem.getShare_count())) {
                    shareNum = mItem.getShare_count().toInt()
                }
            } catch (e: Exception) {
            }

            if (shareNum >= 10000) {
                val shareText = findViewById<TextView>(R.id.readinjoy_bottomcard_right_share_tv)
                shareText.text = StringUtils2.formatNumber(shareNum.toLong())
            } else if (shareNum < 0) {
                val shareText = findViewById<TextView>(R.id.readinjoy_bottomcard_right_share_tv)
                shareText.text = "分享"
            } else {
                val shareText = findViewById<TextView>(R.id.readinjoy_bottomcard_right_share_tv)
                shareText.text = shareNum.toString()
            }

            // The placeholder is hidden when the like feature is off. This class never makes it
            // visible again.
            if (!ArticleConfigHelper.isGoodEnabled(mItem)) {
                placeHolderView?.visibility = View.GONE
            }
        }
    }

    /**
     * The base handler runs first, and then this bar's own ids are dispatched.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        val id = v.id
        when (id) {
            R.id.readinjoy_bottomcard_more -> {
                // 更多
                if (funcBarListener != null) {
                    funcBarListener.onItemViewClicked(v)
                }
            }

            R.id.readinjoy_bottomcard_share_if, R.id.readinjoy_bottomcard_right_share_tv -> {
                // 分享
                if (funcBarListener != null) {
                    // Share is signalled through the video state callback, using -1 and false
                    // rather than a dedicated method.
                    funcBarListener.onVideoStateChanged(-1, false)
                }
            }

            else -> {
            }
        }
        // Runs for every clicked view, including ids that match no branch above.
        EventCollector.getInstance().onViewClicked(v)
    }

    /**
     * Because isFullScreen is fixed to true, the flag passed here is always false.
     */
    override fun setCommentCount(mItem: Item) {
        ImmersiveVideoHelper.updateCommentButton(
            commentText,
            commentIcon,
            mItem,
            !isFullScreen(),
            R.drawable.icon_content_show,
            R.drawable.icon_comment_bold
        )
    }

    /**
     * Always true, so setCommentCount never passes true to updateCommentButton.
     */
    override fun isFullScreen(): Boolean {
        return true
    }
}
