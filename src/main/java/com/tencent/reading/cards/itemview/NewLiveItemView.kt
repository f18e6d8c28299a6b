/*
 * Builds a live-broadcast card in code: a cover image with a centered play icon, a live status tag
 * at its top-left, a title over a band at the cover's bottom, and an info bar below.
 * createContentView creates the views and their constraints and assigns the lateinit fields, so it
 * must run before setData. setData sets the title, picks a cover URL through a fallback chain and
 * adjusts the live status before handing it to the tag view.
 */
package com.tencent.reading.cards.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.tencent.reading.R
import com.tencent.reading.cards.CardUtils
import com.tencent.reading.cards.widget.ChannelLiveTagView
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.PhotoGalleryInfo
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.thinker.imagelib.ImageLoadListener
import com.tencent.thinker.imagelib.ScaleType
import com.tencent.thinker.imagelib.view.ImageLoaderView

class NewLiveItemView @kotlin.jvm.JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyle: Int = 0) : CardItemView(context, attrs, defStyle) {
  companion object {
    /**
     * Height-to-width ratio of the cover. For a 1080 px short side and 30 px horizontalPadding,
     * the cover is 1020 px wide and round(1020 × 0.5625) = 574 px high.
     */
    private var coverAspectRatio = 9.0f / 16.0f
  }

  private lateinit var cover: ImageLoaderView
  private lateinit var playIcon: ImageView
  private lateinit var title: TextView
  private lateinit var liveStatusView: ChannelLiveTagView
  lateinit var infoBar: ItemInfoBar

  fun setData(item: Item) {
    title.text = item.title
    setupCover(item)
    setupLiveStatusView(item)
  }

  private fun setupCover(item: Item) {
    val coverUrl = getCoverUrl(item)
    // An empty result, including the empty string getFirstUrl returns for missing arrays, gives a
    // solid fallback color instead of an image load.
    if (!coverUrl.isNullOrEmpty()) {
      cover.url(coverUrl).recycle()
    } else {
      cover.setImageDrawable(ColorDrawable(0xFFA5C8E9L.toInt()))
    }
  }

  /**
   * 强制直播状态刷新
   */
  private fun setupLiveStatusView(item: Item) {
    val liveVideoInfo = item.live_info
    // start_time is multiplied by 1000 before it is compared with currentTimeMillis, so it is
    // treated as seconds; a start_time of 1,700 becomes 1,700,000 ms.
    val liveStartTime = liveVideoInfo.start_time * 1000
    val now = System.currentTimeMillis()
    // status 10 whose start time has already passed is switched to status 2
    if (liveVideoInfo.live_status == 10 && liveStartTime <= now) {
      // The new status is written into the live_info object itself before that object goes to the
      // tag view.
      liveVideoInfo.live_status = 2
    }
    liveStatusView.setData(liveVideoInfo)
  }

  /**
   * Tries the sources in order and returns the first non-empty one: thumbnails, qqnews photo
   * thumbnails, the video channel cover, the photo gallery cover, and finally the first qqnews
   * thumbnail, which may be empty.
   */
  private fun getCoverUrl(item: Item): String? {
    var result = getFirstUrl(item.getThumbnails())
    if (!TextUtils.isEmpty(result)) {
      return result
    }
    result = getFirstUrl(item.getThumbnails_qqnews_photo())
    if (!TextUtils.isEmpty(result)) {
      return result
    }
    result = getPhotoCoverUrl(item.getVideo_channel())
    if (!TextUtils.isEmpty(result)) {
      return result
    }
    result = getPhotoCoverUrl(item.getPhotoGalleryInfo())
    return if (!TextUtils.isEmpty(result)) {
      result
    } else getFirstUrl(item.getThumbnails_qqnews())
  }

  private fun getPhotoCoverUrl(info: PhotoGalleryInfo): String? {
    return info.getVideo().img
  }

  private fun getFirstUrl(urls: Array<String?>?): String? {
    // Only the first element is considered; a null or empty array, or a null first element, yields
    // the empty string and never null.
    return if (urls != null && urls.isNotEmpty() && urls[0] != null) {
      urls[0]
    } else ""
  }


  override fun createContentView(): View {
    cover = ImageLoaderView(context).apply {
      id = R.id.main_image
      error(CardUtils.getPlaceholderImage(7))
      scale(CardUtils.getCornerRadius())
      scaleType(ScaleType.GOLDEN_SELECTION)
      listener(object : ImageLoadListener() {
        override fun onLoadSuccess(resource: Any, width: Int, height: Int, url: String) {
          super.onLoadSuccess(resource, width, height, url)
          cover.text = url
        }
      })
    }
    addView(cover)

    constraintSet.apply {
      // Height is computed from the screen's short side minus padding on both sides, while a width
      // of 0 lets the left and right connections decide it.
      val coverWidth = DeviceUtils2.getScreenShortSide() - horizontalPadding * 2
      val coverHeight = Math.round(coverWidth * coverAspectRatio)
      constrainWidth(cover.id, 0)
      constrainHeight(cover.id, coverHeight)
      connect(cover.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horizontalPadding)
      connect(cover.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, horizontalPadding)
      val coveTop = Math.round(skinHelper.getDimension(R.dimen.D8))
      connect(cover.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, coveTop)
    }

    playIcon = ImageView(context).apply {
      id = R.id.play_image
      setImageResource(R.drawable.icon_video_v4)
      addView(this)
    }

    constraintSet.apply {
      constrainWidth(playIcon.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(playIcon.id, ConstraintSet.WRAP_CONTENT)
      // Centering on both axes of the cover places the play icon in the middle of the image.
      centerVertically(playIcon.id, cover.id)
      centerHorizontally(playIcon.id, cover.id)
    }
    liveStatusView = ChannelLiveTagView(context).apply {
      id = R.id.live_status_image
    }
    addView(liveStatusView)
    constraintSet.apply {
      constrainWidth(liveStatusView.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(liveStatusView.id, context.resources.getDimensionPixelSize(R.dimen.video_item_text_tag_height))
      // The tag is inset 7 dp from both the left and top edges of the cover.
      val offsetPx = DeviceUtils2.dpToPxWithContext(context, 7f)
      connect(liveStatusView.id, ConstraintSet.LEFT, cover.id, ConstraintSet.LEFT, offsetPx)
      connect(liveStatusView.id, ConstraintSet.TOP, cover.id, ConstraintSet.TOP, offsetPx)
    }

    View(context).apply {
      id = R.id.title_bg_view
      background = this.context.resources.getDrawable(R.drawable.shape_live_title_bg)
      // Added before the title, so the title is drawn on top of this band.
      addView(this)
    }

    constraintSet.apply {
      constrainWidth(R.id.title_bg_view, ConstraintSet.MATCH_CONSTRAINT)
      val height = DeviceUtils2.dpToPxWithContext(context, 58f)
      constrainHeight(R.id.title_bg_view, height)
      connect(R.id.title_bg_view, ConstraintSet.LEFT, cover.id, ConstraintSet.LEFT)
      connect(R.id.title_bg_view, ConstraintSet.RIGHT, cover.id, ConstraintSet.RIGHT)
      connect(R.id.title_bg_view, ConstraintSet.BOTTOM, cover.id, ConstraintSet.BOTTOM)
    }

    title = TextView(context).apply {
      id = R.id.title_text
      ellipsize = TextUtils.TruncateAt.END
      maxLines = 2
      setTextColor(Color.WHITE)
      setTextSize(TypedValue.COMPLEX_UNIT_PX,
          resources.getDimension(R.dimen.T2))
      addView(this)
    }

    constraintSet.apply {
      constrainWidth(title.id, ConstraintSet.MATCH_CONSTRAINT)
      constrainHeight(title.id, ConstraintSet.WRAP_CONTENT)
      val titleOffsetPx = context.resources.getDimensionPixelSize(R.dimen.live_title_left_right_padding)
      connect(title.id, ConstraintSet.BOTTOM, cover.id, ConstraintSet.BOTTOM, titleOffsetPx)
      // Anchored to both cover edges with live_title_left_right_padding on each side; with a
      // match-constraint width, the title fills the space between them.
      centerHorizontally(title.id, cover.id, ConstraintSet.LEFT, titleOffsetPx, cover.id, ConstraintSet.RIGHT, titleOffsetPx, 0f)
    }

    infoBar = ItemInfoBar(context).apply {
      id = R.id.info_bar
    }
    addView(infoBar)

    constraintSet.apply {
      constrainWidth(infoBar.id, ConstraintSet.MATCH_CONSTRAINT)
      constrainHeight(infoBar.id, ConstraintSet.WRAP_CONTENT)
      connect(infoBar.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horizontalPadding)
      connect(infoBar.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, horizontalPadding)
      val topOffset = context.resources.getDimensionPixelSize(R.dimen.infobar_margin_top)
      connect(infoBar.id, ConstraintSet.TOP, cover.id, ConstraintSet.BOTTOM, topOffset)
      // The same infobar_margin_top value separates the bar from the cover above and from the
      // card's bottom edge.
      connect(infoBar.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, topOffset)
    }

    // This method returns the cover view; the other views are added to the card directly.
    return cover
  }
}
