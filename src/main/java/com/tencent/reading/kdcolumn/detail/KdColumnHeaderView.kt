/*
 * Header view for a column detail page. It shows the topic cover, title, intro, creator avatar and
 * a line with the creator and subscriber count, over a blurred copy of the cover as background.
 * initViews inflates the layout and must run before setTopicInfo, which uses every lateinit view.
 * Across repeated binds, two public flags make sure the intro gravity is chosen once and the
 * background is loaded only until one load succeeds. release cancels a load that is still running.
 */
package com.tencent.reading.kdcolumn.detail

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.tencent.reading.R
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoPresenter
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.KdTopicInfo
import com.tencent.reading.utils.StringUtils2
import com.tencent.reading.video.immersive.view.BaseConstraintLayoutView
import com.tencent.thinker.imagelib.ImageManager
import com.tencent.thinker.imagelib.view.ImageLoaderView
import com.tencent.viola.utils.ViolaUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.math.roundToInt

class KdColumnHeaderView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseConstraintLayoutView(context, attributeSet, defStyleAttr), KdColumnVideoPresenter.DestroyListener {

    /**
     * Holds the pending background load so that a new load, or release, can cancel it.
     */
    private var imageDisposable: Disposable? = null
    @JvmField
    var bitmapLoaded = false
    @JvmField
    var gravityAdjusted = false

    private lateinit var mCoverIv: ImageLoaderView
    private lateinit var mTitleTv: TextView
    lateinit var mInfoTv: TextView
    private lateinit var mCreatorIv: ImageLoaderView
    private lateinit var mCreatorTv: TextView
    lateinit var mHeaderBg: ImageLoaderView
    private lateinit var mHeaderWrapper: FrameLayout

    fun setTopicInfo(topicInfo: KdTopicInfo?) {
        // A null topic leaves every view unchanged.
        if (topicInfo == null) {
            return
        }
        if (!TextUtils.isEmpty(topicInfo.cover_img)) {
            mCoverIv.url(topicInfo.cover_img)
                    .recycle()
        }
        mTitleTv.text = StringUtils2.nullToEmpty(topicInfo.title)
        mInfoTv.text = StringUtils2.nullToEmpty(topicInfo.intro)

        // The line count is only known after layout, so the gravity is chosen in a one-shot global
        // layout listener that removes itself. A one-line intro is centred; a longer one starts at
        // the leading edge.
        if (!gravityAdjusted) {
            mInfoTv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mInfoTv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    gravityAdjusted = true
                    if (mInfoTv.lineCount <= 1) {
                        mInfoTv.gravity = Gravity.CENTER
                    } else {
                        mInfoTv.gravity = Gravity.START
                    }
                }
            })
        }


        mCreatorIv.url(topicInfo.creator_avatar_url)
                .recycle()

        val subscribeText: String =
                StringUtils2.formatCountShort(topicInfo.subscribe_num.toString()) + "订阅者"
        // With a nickname, the text is the nickname followed by " 创建 · " and then the count with
        // 订阅者. An empty or null nickname leaves only the count part.
        if (!TextUtils.isEmpty(topicInfo.creator_nickname)) {
            val creatorBy: String = StringUtils2.nullToEmpty(topicInfo.creator_nickname) + " 创建 · "
            mCreatorTv.text = creatorBy + subscribeText
        } else {
            mCreatorTv.text = subscribeText
        }

        // The blurred background is skipped once a load has succeeded. Any earlier pending load is
        // disposed first, so two results cannot race to set it.
        if (!bitmapLoaded && !TextUtils.isEmpty(topicInfo.cover_img)) {
            imageDisposable?.dispose()
            imageDisposable = ImageManager.getInstance()
                    .createRequest(context)
                    .setUrl(topicInfo.cover_img)
                    .asBitmapObservable()
                    .map { bitmap: Bitmap ->
                        // 缩小后模糊，作为头部背景
                        val bmp = Bitmap.createScaledBitmap(bitmap,
                                (bitmap.width * 0.125f).roundToInt(),
                                (bitmap.height * 0.125f).roundToInt(),
                                false)
                        // The cover was first scaled to one eighth, for example from 800 by 400
                        // pixels to 100 by 50, before this radius 25 blur; bmp itself is what is
                        // passed on.
                        ViolaUtils.fastblur(bmp, 25)
                        bmp
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { bitmap: Bitmap ->
                                mHeaderBg.setImageBitmap(bitmap)
                                // The flag is set only on success. The empty error handler leaves
                                // it false, so a later setTopicInfo tries again.
                                bitmapLoaded = true
                            },
                            {}
                    )
        }
    }

    override fun bindItem(item: Item?) {
        // A null item is ignored, which keeps the previous item and views.
        item?.let {
            this.item = it
            setTopicInfo(it.topic_info)
        }
    }

    override fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_kd_column_video_header, this, true)
        mCoverIv = findViewById(R.id.kd_column_header_cover_iv)
        mTitleTv = findViewById(R.id.kd_column_header_title_tv)
        mInfoTv = findViewById(R.id.kd_column_header_info_tv)
        mCreatorIv = findViewById(R.id.kd_column_header_creator_iv)
        mCreatorTv = findViewById(R.id.kd_column_header_creator_tv)
        mHeaderBg = findViewById(R.id.kd_column_header_bg)
        mHeaderWrapper = findViewById(R.id.kd_column_header_cover_fl)
        ViewCompat.setElevation(mHeaderWrapper, resources.getDimension(R.dimen.account_card_elevation))

        // The same default head drawable serves as the error image for both the cover and the
        // creator avatar.
        val drawable = resources.getDrawable(R.drawable.default_head_small)
        mCoverIv.error(drawable)
        mCreatorIv.error(drawable)
    }

    override fun bindListeners() {

    }

    override fun subscribeEvents() {
    }

    override fun release() {
        // Disposing stops a pending background load from setting a bitmap after the view has been
        // released.
        if (imageDisposable != null && !imageDisposable!!.isDisposed) {
            imageDisposable!!.dispose()
        }
    }
}
