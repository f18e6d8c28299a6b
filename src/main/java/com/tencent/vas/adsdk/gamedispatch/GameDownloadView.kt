/*
 * Hosts the game download cards for one display scene and keeps at most one of them visible at a
 * time. The constructor builds only the cards its scene needs, stores them in fixed slots of cards
 * and adds them as children. showCard and resetCards walk the children and pass each one to
 * updateCardVisibility, which either toggles a card in place or slides it by animating a margin.
 * An orientation change hides every card and then queues the next card through WeakHandler
 * messages, which resetCards cancels again. setData gives the ad data to every card that was
 * created, or clears the cards when the package name is empty.
 */
package com.tencent.vas.adsdk.gamedispatch

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.tencent.vas.adsdk.R
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.extensions.setVisibility
import com.tencent.vas.adsdk.game.GameAdInfo
import com.tencent.vas.adsdk.util.DimenUtils
import java.lang.ref.WeakReference

class GameDownloadView @JvmOverloads constructor(
    context: Context,
    val showScene: Int = GameDownloadScenes.TYPE_VIDEO_DEFAULT.value,
    private var mGameAdInfo: GameAdInfo = GameAdInfo(),
    set: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, set, defStyle) {
    /**
     * Playback progress fraction, compared against 0.5 on each orientation change; setData resets
     * it to 0.0.
     */
    private var progress = 0.0
    /**
     * While true, a request to show a sliding card only sets needsRefresh and does not show the
     * card.
     */
    private var isPending = false
    private var needsRefresh = false
    private var isDataCleared = false
    /**
     * Lets slot 4 slide in with an animation only on its first show after setData; later shows set
     * the margin directly.
     */
    private var hasShownSmall = false
    private var portraitPending = false
    private var landscapePending = false
    private var pendingReset = false
    /**
     * Every margin is read from dimension resources once, when the view is constructed.
     */
    private val playingLeftMargin =
        DimenUtils.getDimenPixelSize(context, R.dimen.vfly_game_download_card_playing_viewLeftMargin)
    private val playingBottomMargin =
        DimenUtils.getDimenPixelSize(context, R.dimen.vfly_game_download_card_playing_viewBottomMargin)
    private val landscapeBottomMargin =
        DimenUtils.getDimenPixelSize(context, R.dimen.vfly_game_download_card_landscape_viewBottomMargin)
    private val immersionTopMargin =
        DimenUtils.getDimenPixelSize(context, R.dimen.vfly_game_download_card_immersion_viewTopMargin)
    private val smallLeftMargin =
        DimenUtils.getDimenPixelSize(context, R.dimen.vfly_game_download_small_viewLeftMargin)
    private val smallMultiLeftMargin =
        DimenUtils.getDimenPixelSize(context, R.dimen.vfly_game_download_small_multi_same_viewLeftMargin)
    private val smallBottomMargin =
        DimenUtils.getDimenPixelSize(context, R.dimen.vfly_game_download_small_viewBottomMargin)
    /**
     * Slots by role: 0 feeds normal, 1 feeds playing, 2 landscape, 3 immersion, 4 small or small
     * multi. Each scene fills only its own slots and the rest stay null, so showCard and
     * scheduleCard do nothing for an empty slot.
     */
    val cards = arrayOfNulls<GameDownloadCard>(5)
    /**
     * Its message queue is cleared by resetCards.
     */
    private val handler = WeakHandler(this)

    init {
        // A scene value that matches no branch creates no cards and leaves every slot null.
        when (showScene) {
            GameDownloadScenes.TYPE_VIDEO_FEEDS.value -> {
                val normalCard = GameDownloadCard(
                    context,
                    GameDownloadCard.GameDownloadCardType.TYPE_VIDEO_FEEDS_NORMAL.value,
                    mGameAdInfo = mGameAdInfo
                )
                var feedsLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                feedsLayoutParams.gravity = Gravity.BOTTOM
                // Cards start invisible, so nothing appears until showCard picks one.
                normalCard.visibility = View.INVISIBLE
                addView(normalCard, feedsLayoutParams)
                cards[0] = normalCard
                val playingCard = GameDownloadCard(
                    context,
                    GameDownloadCard.GameDownloadCardType.TYPE_VIDEO_FEEDS_PLAYING.value,
                    mGameAdInfo = mGameAdInfo
                )
                feedsLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                feedsLayoutParams.gravity = Gravity.BOTTOM
                feedsLayoutParams.leftMargin = playingLeftMargin
                feedsLayoutParams.bottomMargin = playingBottomMargin
                playingCard.visibility = View.INVISIBLE
                addView(playingCard, feedsLayoutParams)
                cards[1] = playingCard
                val landscapeCard = GameDownloadCard(
                    context,
                    GameDownloadCard.GameDownloadCardType.TYPE_VIDEO_LANDSCAPE.value,
                    mGameAdInfo = mGameAdInfo
                )
                feedsLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                feedsLayoutParams.gravity = 8388693
                feedsLayoutParams.bottomMargin = landscapeBottomMargin
                landscapeCard.visibility = View.INVISIBLE
                addView(landscapeCard, feedsLayoutParams)
                setCardMargin(landscapeCard, false, 2000)
                cards[2] = landscapeCard
            }
            GameDownloadScenes.TYPE_VIDEO_IMMERSION.value -> {
                val immersionCardTmp = GameDownloadCard(
                    context,
                    GameDownloadCard.GameDownloadCardType.TYPE_VIDEO_IMMERSION.value,
                    mGameAdInfo = mGameAdInfo
                )
                // The immersion card keeps its default visibility, unlike the cards of the other
                // scenes.
                val immersionLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                immersionLayoutParams.topMargin = immersionTopMargin
                addView(immersionCardTmp, immersionLayoutParams)
                cards[3] = immersionCardTmp
            }
            GameDownloadScenes.TYPE_VIDEO_SMALL.value -> {
                val smallCard = GameDownloadCard(
                    context,
                    GameDownloadCard.GameDownloadCardType.TYPE_VIDEO_SMALL.value,
                    mGameAdInfo = mGameAdInfo
                )
                val smallLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                smallLayoutParams.gravity = Gravity.START or Gravity.BOTTOM
                smallLayoutParams.leftMargin = smallLeftMargin
                smallLayoutParams.bottomMargin = smallBottomMargin
                smallCard.visibility = View.INVISIBLE
                addView(smallCard, smallLayoutParams)
                setCardMargin(smallCard, false, 2000)
                cards[4] = smallCard
            }
            GameDownloadScenes.TYPE_VIDEO_SMALL_MULTI_SAME.value -> {
                val smallMultiCard = GameDownloadCard(
                    context,
                    GameDownloadCard.GameDownloadCardType.TYPE_VIDEO_SMALL_MULTI_SAME.value,
                    mGameAdInfo = mGameAdInfo
                )
                val smallMultiLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                smallMultiLayoutParams.gravity = Gravity.START or Gravity.BOTTOM
                smallMultiLayoutParams.leftMargin = smallMultiLeftMargin
                smallMultiLayoutParams.bottomMargin = smallBottomMargin
                smallMultiCard.visibility = View.INVISIBLE
                addView(smallMultiCard, smallMultiLayoutParams)
                setCardMargin(smallMultiCard, false, 2000)
                // Shares slot 4 with the small card, so updateCardVisibility handles both the same
                // way and picks the left margin from showScene.
                cards[4] = smallMultiCard
            }
        }
    }

    /**
     * Slots 0 and 3 are toggled in place. Slots 1 and 4 slide along the left margin, and slot 2
     * slides along the right margin toward 0. Hiding a sliding card first pushes its margin to
     * minus its width. Matching is by identity, and a null slot never matches a real child.
     */
    private fun updateCardVisibility(view: View?, shouldShow: Boolean) {
        if (shouldShow) {
            if (view == cards[0] || view == cards[3]) {
                view?.setVisibility(true)
            } else if (!isPending) {
                when (view) {
                    cards[1] -> transitionCard(view, true, playingLeftMargin, true)
                    cards[4] -> {
                        // In the small-multi scene, the first show animates slot 4 from -width to
                        // smallMultiLeftMargin; later shows jump straight to that margin.
                        val margin = if (showScene == GameDownloadScenes.TYPE_VIDEO_SMALL_MULTI_SAME.value) smallMultiLeftMargin else smallLeftMargin
                        if (hasShownSmall) {
                            transitionCard(view, true, margin, false)
                        } else {
                            hasShownSmall = true
                            transitionCard(view, true, margin, true)
                        }
                    }
                    cards[2] -> transitionCard(view, false, 0, true)
                    else -> {}
                }
            } else {
                needsRefresh = true
            }
        } else if (view == cards[0] || view == cards[3]) {
            view?.setVisibility(false, false)
        } else if (view == cards[1] || view == cards[4]) {
            slideAwayCard(view, true)
        } else if (view == cards[2]) {
            slideAwayCard(view, false)
        }
    }

    /**
     * The cast holds because every card is added with FrameLayout.LayoutParams. Reassigning
     * layoutParams requests a layout, so the new margin takes effect.
     */
    private fun setCardMargin(card: View?, isLeft: Boolean, margin: Int) {
        if (card != null) {
            val layoutParams = card.layoutParams as LayoutParams
            if (isLeft) {
                layoutParams.leftMargin = margin
            } else {
                layoutParams.rightMargin = margin
            }
            card.layoutParams = layoutParams
        }
    }

    /**
     * Animates one margin from from to to over 300 ms with deceleration, and
     * MarginAnimationListener writes each frame's value back. For example, a 200 px wide card
     * sliding to a 24 px margin runs from -200 to 24.
     */
    private fun animateCardMargin(view: View?, isLeft: Boolean, from: Int, to: Int) {
        if (view != null) {
            view.setVisibility(true)
            val card = view
            val animator = ValueAnimator.ofInt(*intArrayOf(from, to))
            animator.duration = 300L
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener(MarginAnimationListener(card, isLeft))
            animator.start()
        }
    }

    // Shows the card at the given margin, sliding it in from its own width off-edge when animated.
    private fun transitionCard(view: View?, isLeft: Boolean, margin: Int, animate: Boolean) {
        if (view != null) {
            view.setVisibility(true)
            if (animate) {
                // Before the first layout the width is 0, so the slide then starts from a zero
                // margin instead of from off-edge.
                animateCardMargin(view, isLeft, -view.width, margin)
            } else {
                setCardMargin(view, isLeft, margin)
            }
        }
    }

    /**
     * Parks the card one width past its edge, which matches the start point of a later animated
     * transition, and then hides it.
     */
    private fun slideAwayCard(view: View?, isLeft: Boolean) {
        if (view != null) {
            setCardMargin(view, isLeft, -view.width)
            view.setVisibility(false, false)
        }
    }

    /**
     * resetCards both hides every card and removes queued messages. It therefore runs before any
     * new card is scheduled, or the new messages would be dropped.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Once data is cleared, the cards are only hidden; when pendingReset is set, slot 0 is
        // also shown.
        if (isDataCleared) {
            resetCards()
            if (pendingReset) {
                showCard(0)
                return
            }
            return
        }
        needsRefresh = false
        var isPortrait = false
        if (newConfig != null) {
            // 1 is Configuration.ORIENTATION_PORTRAIT, so a null config or any other orientation
            // takes the landscape path.
            isPortrait = newConfig.orientation == 1
        }
        if (isPortrait) {
            AdLog.debug(
                TAG, "onConfigurationChanged isPortrait = $isPortrait "
            )
            resetCards()
            // Outside the immersion scene slot 3 is null, so this call does nothing there.
            showCard(3)
            // Past the halfway point the playing card is queued at once. The small card is always
            // queued for 5 s later, and because showCard hides every other card, it replaces
            // whichever card is showing then.
            if (progress > 0.5) {
                portraitPending = true
                handler.scheduleCard(1, 0L)
            }
            handler.scheduleCard(4, 5000L)
            return
        }
        AdLog.debug(TAG, "onConfigurationChanged isPortrait = $isPortrait  ")
        resetCards()
        // In landscape only the landscape card can appear, and only past half progress; otherwise
        // every card stays hidden.
        if (progress > 0.5) {
            landscapePending = true
            handler.scheduleCard(2, 0L)
            return
        }
    }

    /**
     * The per-ad flags and progress are cleared first, so a null argument still resets them but
     * leaves the cards and visibility untouched. A non-empty package name shows this view and
     * passes the data to each created card. An empty one hides the view and resets each card.
     */
    fun setData(mData: GameAdInfo?) {
        AdLog.debug(TAG, "start setdata")
        hasShownSmall = false
        portraitPending = false
        pendingReset = false
        landscapePending = false
        progress = 0.0
        if (mData != null) {
            if (mData.packageName.isNotEmpty()) {
                setVisibility(true)
                isPending = false
                needsRefresh = false
                isDataCleared = false
                val cardArray = cards
                val count = cardArray.size
                for (index in 0 until count) {
                    val normalCard = cardArray[index]
                    normalCard?.setData(mData)
                }
            } else {
                AdLog.debug(TAG, " start clear data")
                setVisibility(false)
                val cardArray = cards
                val count = cardArray.size
                for (index in 0 until count) {
                    val normalCard = cardArray[index]
                    normalCard?.reset()
                }
            }
        }
    }

    /**
     * Hides every child through updateCardVisibility, then drops all pending handler messages,
     * which cancels any card queued by onConfigurationChanged.
     */
    fun resetCards() {
        val count = childCount
        var index = 0
        while (index < count) {
            val view = getChildAt(index)
            updateCardVisibility(view, false)
            ++index
        }
        handler.removeCallbacksAndMessages(null as Any?)
    }

    /**
     * type indexes cards, so it must be 0 to 4; a null type or an empty slot is ignored. The
     * target is shown and every other child is hidden. For example, showCard(1) in the feeds scene
     * slides slot 1 in and hides slots 0 and 2.
     */
    fun showCard(type: Int?) {
        if (type != null) {
            val targetCard = cards[type]
            if (targetCard != null) {
                val cardCount = childCount
                for (i in 0 until cardCount) {
                    val child = getChildAt(i)
                    val shouldShow = targetCard == child
                    updateCardVisibility(child, shouldShow)
                }
            }
        }
    }

    // 1001 shows the card whose index is in obj, 1002 hides all cards.
    private class WeakHandler(gameDownloadView: GameDownloadView) : Handler() {
        /**
         * The weak reference lets the view be collected while delayed messages are still queued;
         * those messages then get null and do nothing. The no-argument Handler constructor binds
         * to the looper of the thread that creates the view.
         */
        private val viewRef = WeakReference(gameDownloadView)
        override fun handleMessage(msg: Message) {
            when (msg?.what) {
                1001 -> {
                    val view = viewRef.get()
                    // obj arrives boxed from scheduleCard; anything that is not an Int becomes
                    // null, and showCard ignores it.
                    view?.showCard(msg?.obj as? Int)
                }
                1002 -> {
                    val view = viewRef.get()
                    view?.resetCards()
                }
            }
        }
        /**
         * Queues nothing when the view is gone or the slot is empty, so delays apply only to cards
         * that exist.
         */
        fun scheduleCard(cardIndex: Int, delay: Long) {
            val view = viewRef.get()
            if (view?.cards?.get(cardIndex) != null) {
                sendMessageDelayed(Message.obtain(this, 1001, cardIndex), delay)
            }
        }
    }

    companion object {
        /**
         * hashCode here belongs to the companion object, so every view shares one tag.
         */
        private val TAG = "GameDownloadView:" + hashCode()
    }
}
