/*
 * Shows a full-screen ad page with two sides, built from a JSON string passed in the launch
 * intent. onCreate reads the extras, finds the views, parses the JSON into string fields and fills
 * the banner, icon, button and text views. It then makes the two button images click targets and
 * reports the page open. Clicking either button reports a click with that side's position code and
 * hands that side's destination URL to AdClickManager together with the ad's hash code. onStart
 * places a blurred copy of a cached bitmap behind the page.
 */
package com.tencent.vas.adsdk.pkadvertisement

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity
import com.tencent.vas.adsdk.click.AdClickManager
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil
import com.tencent.vas.adsdk.image.ImageLoader2
import com.tencent.vas.adsdk.utils.ReportUtils
import com.tencent.vas.adsdk.widget.TitleBar
import org.json.JSONObject

class PkAdActivity : SlidingBaseActivity(), View.OnClickListener, TitleBar.OnTitleBarClickListener {
    private var titleBar: TitleBar? = null
    private var iconImage: ImageView? = null

    private var nameText: TextView? = null
    private var bannerImage: ImageView? = null
    private var rightButtonImage: ImageView? = null
    private var leftButtonImage: ImageView? = null
    private var rightButtonText: TextView? = null
    private var leftButtonText: TextView? = null
    private var wordingText: TextView? = null
    /**
     * Read from the "hashcode" extra and 0 when missing; it identifies this ad to AdClickManager
     * for the page-open and button events.
     */
    private var adHashCode: Int = 0
    /**
     * Raw ad JSON from the "json" extra; it is parsed here for display and handed whole to
     * SdkInfoConvertUtil for every report.
     */
    private var jsonString = ""
    private var imageUrl = ""
    private var iconUrl = ""
    private var leftButtonBg = ""
    private var rightButtonBg = ""
    private var leftButtonTxt = ""
    private var rightButtonTxt = ""
    private var leftDestUrl = ""
    private var rightDestUrl = ""
    private var adName = ""
    private var adWording = ""
    /**
     * Sent as the report type on both the page-open report and each click report.
     */
    private val reportType = "12"

    private var jsonObject: JSONObject? = null

    companion object {

        /**
         * 打开PK广告页面。
         * @param context 上下文
         * @param jsonData 广告数据json
         * @param adHashCode 广告的HashCode
         */
        fun launch(context: Context, jsonData: String, adHashCode: Int) {
            val intent = Intent(context, PkAdActivity::class.java)
            intent.putExtra("json", jsonData)
            intent.putExtra("hashcode", adHashCode)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.adsdk_scheme_pkad_activity);
        titleBar = findViewById(R.id.titlebarssssss)

        if (titleBar != null) {
            titleBar!!.setOnTitlebarClickListener(this)
        }
        if (titleBar != null) {
            titleBar!!.setBackText("")
        }
        if (titleBar != null) {
            titleBar!!.setBackArrow(R.drawable.adsdk_navi_arrow_selector)
        }
        // The extras must be read before applySlidingConfig, which parses jsonString. A missing
        // "json" extra leaves it empty, parsing then throws, and every text and URL field stays
        // empty.
        jsonString = intent.getStringExtra("json") ?: ""
        adHashCode = intent.getIntExtra("hashcode", 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }

        applySlidingConfig()


        // Runs after applySlidingConfig because it attaches listeners to button views that are
        // only looked up there.
        emptyInit()
        // Reports the page open with the parsed SDK info, the values 1 and 0, and an empty click
        // position; clickReport instead passes 0 and a position.
        ReportUtils.reportAd(
            SdkInfoConvertUtil.parseSdkInfo(jsonString),
            1,
            0,
            "",
            reportType
        )
        AdClickManager.notifyDetailPageOpen(adHashCode)

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }


    override fun onResume() {
        super.onResume()
    }


    /**
     * Looks up every view the page fills, then fills them from the JSON. An id missing from the
     * layout leaves its field null, and the safe calls below then skip that view.
     */
    private fun applySlidingConfig() {
        iconImage = findViewById(R.id.adcloud_pk_ad_activity_icon)
        bannerImage = findViewById(R.id.adcloud_pk_ad_activity_img)
        nameText = findViewById(R.id.adcloud_ad_activity_name)
        wordingText = findViewById(R.id.adcloud_ad_activity_tag_text)
        leftButtonImage = findViewById(R.id.adcloud_pk_ad_left_img)
        rightButtonImage = findViewById(R.id.adcloud_pk_ad_right_img)
        leftButtonText = findViewById(R.id.adcloud_pk_ad_left_txt)
        rightButtonText = findViewById(R.id.adcloud_pk_ad_right_txt)
        nameText = findViewById(R.id.adcloud_ad_activity_name)
        wordingText = findViewById(R.id.adcloud_ad_activity_tag_text)
        releaseSlideCallbacks()
    }

    /**
     * Shows the bitmap cached under key 1 at once, then, after the view's queued work, swaps in a
     * copy blurred with radius 25f. If no bitmap is cached, the view is left with no image.
     */
    fun startBlur() {
        val back: ImageView = findViewById<View>(R.id.img_background) as ImageView
        back.setImageBitmap(ObjectCache.get(1) as Bitmap?)
        back.post(object : Runnable {
            override fun run() {
                val bitmap = ObjectCache.get(1) as Bitmap?
                val back: ImageView = findViewById<View>(R.id.img_background) as ImageView
                back.scaleType = ImageView.ScaleType.FIT_XY
                if (bitmap != null) {
                    back.setImageBitmap(
                        BlurUtils.blur(
                            this@PkAdActivity,
                            bitmap,
                            25f
                        )
                    )
                }

            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the page redraws the background from whatever the
        // cache holds at that time.
        startBlur()
    }


    override fun onStop() {
        super.onStop()

    }

    /**
     * The collector hears about each touch twice, before dispatch and after it with the dispatch
     * result, which is then returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onBackClick() {
        finish()
    }

    override fun onMoreClick() {

    }


    private fun releaseSlideCallbacks() {
        try {
            // Only this constructor can throw here. The opt calls return null or an empty string
            // for missing keys, and the Elvis fallback turns those into an empty field. A throw is
            // only logged, and the views below are still filled with whatever the fields hold.
            jsonObject = JSONObject(jsonString)
            imageUrl =
                jsonObject?.optJSONObject("comAdsData")?.optJSONObject("stAdsAdDataComm")?.optString("sAdImgUrl") ?: ""
            leftButtonBg = jsonObject?.optJSONObject("pkAdsData")?.optJSONObject("left_ad")?.optString("button_bg") ?: ""
            rightButtonBg =
                jsonObject?.optJSONObject("pkAdsData")?.optJSONObject("right_ad")?.optString("button_bg") ?: ""
            leftButtonTxt = jsonObject?.optJSONObject("pkAdsData")?.optJSONObject("left_ad")?.optString("button_txt") ?: ""
            rightButtonTxt =
                jsonObject?.optJSONObject("pkAdsData")?.optJSONObject("right_ad")?.optString("button_txt") ?: ""
            leftDestUrl = jsonObject?.optJSONObject("pkAdsData")?.optJSONObject("left_ad")?.optString("dest_url") ?: ""
            rightDestUrl =
                jsonObject?.optJSONObject("pkAdsData")?.optJSONObject("right_ad")?.optString("dest_url") ?: ""
            iconUrl =
                jsonObject?.optJSONObject("comAdsData")?.optJSONObject("stAdsAdDataComm")?.optString("sAderIconUrl")
                    ?: ""

            adWording =
                jsonObject?.optJSONObject("comAdsData")?.optJSONObject("stAdsAdDataComm")?.optString("sAdWording") ?: ""
            adName =
                jsonObject?.optJSONObject("comAdsData")?.optJSONObject("stAdsAdDataComm")?.optString("sAderName") ?: ""

        } catch (e: Exception) {
            AdLog.verbose("PkAdActivity", "json analyze failed!  $e")
        }
        bannerImage?.let { ImageLoader2.load(this, imageUrl, it) }
        leftButtonImage?.let { ImageLoader2.load(this, leftButtonBg, it) }
        rightButtonImage?.let { ImageLoader2.load(this, rightButtonBg, it) }
        iconImage?.let { ImageLoader2.loadCircle(this, iconUrl, it) }
        leftButtonText?.setText(leftButtonTxt)
        rightButtonText?.setText(rightButtonTxt)
        nameText?.setText(adName)
        wordingText?.setText(adWording)

    }

    /**
     * Only the two button images get this activity as their click listener; onClick tells them
     * apart by reference.
     */
    private fun emptyInit() {
        leftButtonImage?.setOnClickListener(this)
        rightButtonImage?.setOnClickListener(this)
    }

    /**
     * Reports a click for this ad at the given position code, using the same SDK info and report
     * type as the page-open report.
     */
    fun clickReport(clickpos: String) {
        ReportUtils.reportAd(
            SdkInfoConvertUtil.parseSdkInfo(jsonString),
            0,
            0,
            clickpos,
            reportType
        )
    }

    override fun onClick(view: View?) {
        // The left button reports "101" and the right reports "102", and each then sends its own
        // destination URL; any other view only reaches the event collector.
        if (view == leftButtonImage) {
            clickReport("101")
            AdClickManager.notifyAdButtonOnClick(adHashCode, leftDestUrl)
        } else if (view == rightButtonImage) {
            clickReport("102")
            AdClickManager.notifyAdButtonOnClick(adHashCode, rightDestUrl)
        }
        EventCollector.getInstance().onViewClicked(view)
    }

}
