/*
 * Shows a small live tag for one item in one of three looks: upcoming with a start time, streaming
 * with a looping animation and an online count, or ended with the count. The constructor builds
 * every child view once and gathers their layout rules in one ConstraintSet, which init applies
 * after setup. setData then picks a show method from live_status. Each show method rewrites the
 * same five things on the shared views: status text, left background, animation visibility, icon
 * and count text. So calls to setData can come in any order, and each one replaces the previous
 * look.
 */
package com.tencent.reading.cards.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.tencent.reading.R
import com.tencent.reading.live.model.LiveVideoInfo
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.utils.StringUtils2
import com.tencent.thinker.basecomponent.base.font.FontUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * 直播标签视图（支持即将开始、正在直播和直播结束几个状态）
 *
 */
class ChannelLiveTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The status-colored strip behind the animation and status text; only its drawable changes
     * between states, while its bounds come from the constraints.
     */
    private lateinit var leftBackground: View
    private lateinit var iconView: ImageView
    private lateinit var statusView: TextView
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var countView: TextView

    /**
     * Collects every layout rule during setupViews; none of them affect the children until applyTo
     * runs in init.
     */
    private val constraints = ConstraintSet()

    /**
     * setupViews must run first because the set only gains rules for the children it adds there;
     * applying earlier would leave those children unconstrained.
     */
    init {
        setupViews()
        constraints.applyTo(this)
    }

    /**
     * 格式化开始时间
     *
     * @param time 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private fun formatStartTime(time:Long):String{
        // The time is formatted in the device zone. A new formatter is built on each call instead
        // of sharing one instance.
        return SimpleDateFormat("M月d日 H:mm").apply { timeZone = TimeZone.getDefault() }.format(Date(time))
    }

    /**
     * Children are added in drawing order, right background then left background, so both sit
     * under the animation, texts and icon added later. Horizontally the views chain as: animation
     * 3dp from the parent's left, status 2dp after it, a 9dp icon 8dp after the status, then the
     * count 2dp after the icon and 6dp before the parent's right edge.
     */
    private fun setupViews() {
        val backgroundView = View(context).apply {
            id = R.id.item_right_background
            background = context.resources.getDrawable(R.drawable.channel_item_live_float_background)
        }.also { addView(it) }


        leftBackground = View(context).apply {
            id = R.id.item_left_background
            background = context.resources.getDrawable(R.drawable.channel_item_live_playing_background)
        }.also { addView(it) }

        // Looping is set up here, but playback only starts in showLive.
        lottieAnimationView = LottieAnimationView(context).apply {
            id = R.id.item_lottie
            setAnimation("lottie/live_playing.json")
            repeatCount = LottieDrawable.INFINITE
            scale = 0.5F
        }.also { addView(it) }

        constraints.constrainWidth(lottieAnimationView.id, ConstraintSet.WRAP_CONTENT)
        constraints.constrainHeight(lottieAnimationView.id, ConstraintSet.WRAP_CONTENT)
        constraints.centerVertically(lottieAnimationView.id, ConstraintSet.PARENT_ID)
        constraints.connect(
            lottieAnimationView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
            DeviceUtils2.dpToPxWithContext(context, 3F)
        )

        statusView = TextView(context).apply {
            id = R.id.item_status_text
            includeFontPadding = false
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.WHITE)
            textSize = 10F
            gravity = Gravity.CENTER_VERTICAL
        }.also { addView(it) }
        constraints.constrainWidth(statusView.id, ConstraintSet.WRAP_CONTENT)
        constraints.constrainHeight(statusView.id, ConstraintSet.WRAP_CONTENT)
        constraints.centerVertically(statusView.id, ConstraintSet.PARENT_ID)
        constraints.connect(
            statusView.id, ConstraintSet.LEFT, lottieAnimationView.id, ConstraintSet.RIGHT,
            DeviceUtils2.dpToPxWithContext(context, 2F)
        )

        iconView = ImageView(context).apply {
            id = R.id.item_count_icon
        }.also { addView(it) }
        val iconSize = DeviceUtils2.dpToPxWithContext(context, 9F)
        constraints.constrainWidth(iconView.id, iconSize)
        constraints.constrainHeight(iconView.id, iconSize)
        constraints.centerVertically(iconView.id, ConstraintSet.PARENT_ID)
        constraints.connect(
            iconView.id, ConstraintSet.LEFT, statusView.id, ConstraintSet.RIGHT, DeviceUtils2.dpToPxWithContext(
                context, 8F
            )
        )

        // MATCH_CONSTRAINT together with centerVertically to the parent makes the strip fill the
        // full height, and its width spans from the parent's left edge to 2dp before the icon.
        constraints.constrainWidth(leftBackground.id, ConstraintSet.MATCH_CONSTRAINT)
        constraints.constrainHeight(leftBackground.id, ConstraintSet.MATCH_CONSTRAINT)
        constraints.centerVertically(leftBackground.id, ConstraintSet.PARENT_ID)
        constraints.connect(leftBackground.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraints.connect(
            leftBackground.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT, DeviceUtils2.dpToPxWithContext(
                context, 2F
            )
        )

        countView = TextView(context).apply {
            id = R.id.item_count_text
            setTextColor(Color.WHITE)
            textSize = 10F
            gravity = Gravity.CENTER_VERTICAL
            FontUtils.applyTypeface(this)
        }.also { addView(it) }
        constraints.constrainWidth(countView.id, ConstraintSet.WRAP_CONTENT)
        constraints.constrainHeight(countView.id, ConstraintSet.WRAP_CONTENT)
        constraints.centerVertically(countView.id, ConstraintSet.PARENT_ID)
        constraints.connect(
            countView.id, ConstraintSet.LEFT, iconView.id, ConstraintSet.RIGHT, DeviceUtils2.dpToPxWithContext(
                context, 2F
            )
        )
        // With both sides anchored and WRAP_CONTENT, any spare width centers the count between the
        // icon and the right margin rather than packing it left.
        constraints.connect(
            countView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
            DeviceUtils2.dpToPxWithContext(context, 6F)
        )

        // The right background starts at the status text's right edge, while the left strip ends
        // 2dp before an icon placed 8dp past that edge. So the strip overlaps it by 8 - 2 = 6dp
        // and, being added later, draws over it.
        constraints.constrainWidth(backgroundView.id, ConstraintSet.MATCH_CONSTRAINT)
        constraints.constrainHeight(backgroundView.id, ConstraintSet.MATCH_CONSTRAINT)
        constraints.centerVertically(backgroundView.id, ConstraintSet.PARENT_ID)
        constraints.connect(backgroundView.id, ConstraintSet.LEFT, statusView.id, ConstraintSet.RIGHT)
        constraints.connect(backgroundView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    }

    /**
     * The status text stays chained to the hidden animation, which ConstraintLayout treats as
     * zero-size when GONE, so the text moves left in this state.
     */
    private fun showUpcoming(info: LiveVideoInfo) {
        statusView.text = context.getString(R.string.live_tag_about_to_start)
        leftBackground.setBackgroundResource(R.drawable.channel_item_live_prepare_background)
        lottieAnimationView.visibility = View.GONE
        iconView.setImageResource(R.drawable.live_new_clock_icon)
        // start_time is multiplied by 1000 because formatStartTime expects milliseconds; for
        // example, 60 becomes 60000 ms.
        countView.text = formatStartTime(info.start_time * 1000)
    }

    /**
     * playAnimation runs on every setData call with the streaming status, and the animation stays
     * visible only in this state.
     */
    private fun showLive(info: LiveVideoInfo) {
        statusView.text = context.getString(R.string.live_tag_text)
        leftBackground.setBackgroundResource(R.drawable.channel_item_live_playing_background)
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.playAnimation()
        iconView.setImageResource(R.drawable.ic_live_watch_count)
        // online_total is turned into a string before formatWan formats it; showFinished shows the
        // same count.
        countView.text = StringUtils2.formatWan(info.online_total.toString())
    }

    private fun showFinished(info: LiveVideoInfo) {
        statusView.text = context.getString(R.string.live_tag_ended)
        leftBackground.setBackgroundResource(R.drawable.channel_item_live_playback_background)
        lottieAnimationView.visibility = View.GONE
        iconView.setImageResource(R.drawable.ic_live_end)
        countView.text = StringUtils2.formatWan(info.online_total.toString())
    }

    /**
     * A null argument, or a status not listed below, leaves every view as it was. Right after
     * construction that means empty texts and an icon with no image.
     */
    fun setData(liveInfo: LiveVideoInfo?) {
        if (liveInfo == null) {
            return
        }
        when (liveInfo.live_status) {
            // Status 10 shares the upcoming look with status 1, so both show the formatted start
            // time.
            NEWS_UPCOMING, NEWS_DRAFT -> showUpcoming(liveInfo)
            LIVE_STATUS_STREAMING-> showLive(liveInfo)
            LIVE_STATUS_FINISHED -> showFinished(liveInfo)
        }
    }

    /**
     * The live_status codes setData matches; any other value is ignored.
     */
    companion object {
        private const val NEWS_UPCOMING = 1
        private const val LIVE_STATUS_STREAMING = 2
        private const val LIVE_STATUS_FINISHED = 3
        private const val NEWS_DRAFT = 10
    }

}
