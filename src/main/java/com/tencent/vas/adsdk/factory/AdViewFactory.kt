/*
 * Turns a serialized sdkInfo string into ad views and also parses game-ad JSON into GameAdInfo.
 * loadSdkInfo converts each distinct sdkInfo string once and memoizes the result in an LRU cache
 * keyed by the raw string. The parsed img_type then either pulls a previously returned view from
 * viewCache or picks a card class in createAdView. Callers hand finished views back through
 * cacheView, and takeCachedView deletes the entry it returns, so a view is not handed out again
 * until it is cached again. Disposables are tracked per contentId so removeByContentId can drop
 * them from the shared CompositeDisposable.
 */
package com.tencent.vas.adsdk.factory

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.LruCache
import android.view.View
import android.view.ViewGroup

import com.tencent.vas.adsdk.callback.AdCallback
import com.tencent.vas.adsdk.callback.SuperAdCallback
import com.tencent.vas.adsdk.click.AdClickManager
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil
import com.tencent.vas.adsdk.detailpage.GameBottomCard
import com.tencent.vas.adsdk.feeds.DownloadOrderCard
import com.tencent.vas.adsdk.feeds.DownloadOrderCardNew
import com.tencent.vas.adsdk.feeds.DownloadOrderCardType
import com.tencent.vas.adsdk.game.AdDetail
import com.tencent.vas.adsdk.game.GameAdInfo
import com.tencent.vas.adsdk.game.GameDetailInfo
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.vas.adsdk.pkadvertisement.PkAdCard
import com.tencent.vas.adsdk.superadbackground.SuperBackgroundCard
import com.tencent.vas.adsdk.widget.AdItemView
import com.tencent.vas.adsdk.widget.ContentItemView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * 用于缓存组件和生成组件／详情页游戏广告组件
 */
object AdViewFactory {
  /**
   * Pool of reusable views keyed by type, one view per key; caching another view of the same type
   * replaces the stored one, and more than 10 keys evicts the least recently used.
   */
  private var viewCache = LruCache<Int, AdItemView>(10)
  private val disposables: CompositeDisposable = CompositeDisposable()
  /**
   * Maps a contentId to a Disposable that is also held in disposables, so both can be released
   * together by removeByContentId.
   */
  private var disposableCache: LruCache<String, Disposable>? = LruCache(100)
  /**
   * Keyed by the whole sdkInfo string, so only a byte-identical string hits; holds up to 50 parsed
   * results.
   */
  private var sdkInfoCache: LruCache<String, SdkInfoData>? = LruCache(50)
  private var lastSdkInfo: String = ""
  private var pendingContentIds: ArrayList<String> = ArrayList()

  /**
   * 将SdkInfo转换为SdkInfoData，同一SdkInfo返回缓存中已转换的值
   */
  private fun loadSdkInfo(sdkInfo: String): SdkInfoData? {
    // With no cache there is nothing to parse into, and every caller treats a null result as "no
    // ad".
    if (sdkInfoCache == null) {
      return null
    }
    // A hit returns the same SdkInfoData instance, so views built from the same string share one
    // data object.
    var data = sdkInfoCache!!.get(sdkInfo)
    if (data == null) {
      AdLog.info("AdViewFactory","convert new sdk info data")
      data = SdkInfoConvertUtil.parseSdkInfo(sdkInfo)
      sdkInfoCache!!.put(sdkInfo,data)
    }
    return data
  }

  /**
   * 从缓存获取AdItemView
   */
  private fun takeCachedView(imgType: Int): AdItemView? {
    // Get then remove takes the view out of the pool; an empty slot just yields null and the
    // remove is a no-op.
    val view = viewCache.get(imgType)
    viewCache.remove(imgType)
    return view
  }

  /**
   * 创建组件 并处理跟随容器删除组件
   */
  private fun createAdView(imgType: Int, context: Activity, data: SdkInfoData?, adListener: SuperAdCallback, type: DownloadOrderCardType, position: Int): AdItemView? {
    // 12 builds a download/order card, choosing DownloadOrderCardNew only for TYPE_TEXT_ONLY; 2003
    // and 2004 build the cards that isSuperOrPkAd recognises; any other type, including 0, returns
    // null.
    when (imgType) {
      12 -> {
        val view: AdItemView = if (type == DownloadOrderCardType.TYPE_TEXT_ONLY){
          DownloadOrderCardNew(context, data, adListener)
        }else{
          DownloadOrderCard(context, data, adListener)
        }
        view.setData(data, position)
        // AdItemView is not statically a View, so the check is needed before it can be passed to
        // removeFromParent.
        if (view is View) {
          removeFromParent(view)
        }
        return view
      }
      2003 -> {
        // The !! throws when data is null; createSdkAdView's catch turns that into a null return.
        val view = SuperBackgroundCard(context, adListener, data!!)
        removeFromParent(view)
        view.setData(data, position)
        return view
      }
      2004 -> {
        val view = PkAdCard(context, adListener)
        view.setData(data, position)
        removeFromParent(view)
        return view
      }
      else -> {
        return null
      }
    }
  }

  /**
   * 删除跟随所在容器
   */
  private fun removeFromParent(view: View) {
    // A View that still has a parent cannot be added to another ViewGroup, so detaching lets the
    // caller attach the returned view anywhere.
    if (view.parent is ViewGroup) {
      val vp = view.parent as ViewGroup
      vp.removeView(view)
    }
  }

  /**
   * 安全获取SdkInfoData中的ImgType
   */
  fun safeGetImgType(data: SdkInfoData?): Int {
    // Null data or any exception while reading img_type gives 0, which createAdView maps to no
    // view.
    if (data == null) {
      return 0
    }
    try {
      return data.img_type
    } catch (e: Exception) {
      return 0
    }
  }

  /**
   * 解析GameAdInfo
   */
  fun parseGameAdInfo(jsonStr: String): GameAdInfo {
    // Malformed JSON throws here and is not caught. comData, stDownloadInfo and sGiftInfo are
    // dereferenced without null checks, so the input must contain all three objects.
    val jsonTmp = JSONObject(jsonStr)
    val json = jsonTmp.optJSONObject("comData")
    val gameAdInfo = GameAdInfo()
    // optString and optInt fall back to "" and 0 for absent keys, so missing fields become empty
    // values instead of errors.
    gameAdInfo.adId = json.optString("sAdID")
    gameAdInfo.deliveryMode = json.optInt("sDeliveryMode")
    gameAdInfo.gameName = json.optString("sGameName")
    gameAdInfo.packageName = json.optString("sPackageName")
    gameAdInfo.businessType = json.optString("sBusiness_type")
    gameAdInfo.platForm = json.optString("sPlat_form")
    gameAdInfo.appId = json.optString("sAppid")
    gameAdInfo.appleId = json.optString("sAppleid")
    gameAdInfo.slogan = json.optString("sSlogan")
    gameAdInfo.gameIcon = json.optString("sGameIcon")
    gameAdInfo.operType = json.optString("sOperType")
    gameAdInfo.gameStage = json.optString("sGameStage")
    gameAdInfo.gameKind = json.optString("sGameKind")
    gameAdInfo.detailUrl = json.optString("sDetailUrl")
    gameAdInfo.activityUrl = json.optString("sActivityUrl")
    gameAdInfo.gameStatus = json.optString("sGameStatus")
    gameAdInfo.componentType = json.optString("sComponentType")

    val downloadInfoJson = json.optJSONObject("stDownloadInfo")
    val downloadInfo = AdDetail()
    downloadInfo.downloadUrl = downloadInfoJson.optString("sGameDownloadUrl")
    downloadInfo.gameSize = downloadInfoJson.optLong("lGameSize")
    downloadInfo.apkMd5 = downloadInfoJson.optString("sApkMd5")
    downloadInfo.versionCode = downloadInfoJson.optString("sVersionCode")
    downloadInfo.gameType = downloadInfoJson.optInt("iGameType")
    gameAdInfo.downloadInfo = downloadInfo

    val giftJson = json.optJSONObject("sGiftInfo")
    val giftInfo = GameDetailInfo()
    giftInfo.giftId = giftJson.optInt("iGiftId")
    giftInfo.giftName = giftJson.optString("sGiftName")
    giftInfo.activityId = giftJson.optString("sActivityId")
    giftInfo.giftDesc = giftJson.optString("sGiftDesc")
    giftInfo.giftPriority = giftJson.optString("sGiftPriority")
    giftInfo.needRole = giftJson.optString("sNeedRole")

    val propItems = mutableListOf<GameDetailInfo.GameDetailItem>()
    val propItemArray = giftJson.optJSONArray("vSortedPropItem")
    // propItems is assigned only when the array exists; otherwise giftInfo keeps whatever default
    // GameDetailInfo has.
    if (propItemArray != null) {
      for (i in 0 until propItemArray.length()) {
        val propName = propItemArray.optJSONObject(i).optString("sPropName")
        val propIconUrl = propItemArray.optJSONObject(i).optString("sIconUrl")
        // Entries missing a name or an icon URL are skipped; for example, three entries with one
        // empty sIconUrl yield two items.
        if (!TextUtils.isEmpty(propName) && !TextUtils.isEmpty(propIconUrl)) {
          propItems.add(com.tencent.vas.adsdk.game.GameDetailItem(propName, propIconUrl))
        }
      }
      giftInfo.propItems = propItems
    }
    gameAdInfo.giftInfo = giftInfo

    gameAdInfo.buttonDesc = json.optString("sButtonDesc")
    gameAdInfo.wordTitle = json.optString("sWordTitle")
    gameAdInfo.wordContentWifi = json.optString("sWordContentWifi")
    gameAdInfo.wordContentNoWifi = json.optString("sWordContentNoWifi")
    gameAdInfo.wordHighlight = json.optString("sWordHighlight")
    gameAdInfo.wordHighlightColor = json.optString("sWordHighlightColor")
    gameAdInfo.extendGameInfo = json.optString("mExtendGameInfo")

    // These four status flags are read from the top-level object, not from comData.
    gameAdInfo.isBookedGame = jsonTmp.optInt("isBookedGame")
    gameAdInfo.isReceivedGift = jsonTmp.optInt("isReceivedGift")
    gameAdInfo.downloadStatus = jsonTmp.optInt("downloadStatus")
    gameAdInfo.downloadProgress = jsonTmp.optInt("downloadProgress")
    return gameAdInfo
  }

  /**
   * 生成状态组件
   */
  fun createSdkAdView(context: Context, sdkInfo: String, position: Int, adListener: SuperAdCallback): AdItemView? {
    // Only an Activity is accepted because createAdView's card constructors take an Activity.
    if (sdkInfo.isEmpty()) {
      AdLog.verbose("AdViewFactory","sdkInfo is empty")
      return null
    }
    if (context !is Activity) {
      AdLog.verbose("AdViewFactory","context is not Activity")
      return null
    }
    // Any failure, including parse errors and the !! in createAdView, is logged and turned into a
    // null result.
    try {
      val adInfoData = loadSdkInfo(sdkInfo)
      if (adInfoData == null) {
        return null
      }
      AdLog.info("AdViewFactory","createSdkAdView adListener hashCode : ${adListener.hashCode()}")
      val imgType = adInfoData.img_type
      AdLog.verbose("AdViewFactory","imgType is $imgType")
      if (imgType == 0) {
        AdLog.verbose("AdViewFactory","imgType is 0")
      }
      // Reuse is keyed only by img_type; a reused view gets the new data and listener instead of
      // being rebuilt.
      var adItemView = takeCachedView(imgType)

      if (adItemView == null) {
        if (!InfoManager.isEnabled()) {
          AdLog.info("AdViewFactory","create new")
        }
        // The listener is registered with AdClickManager only when a new view is built; the reuse
        // path just swaps it with setAdListener2.
        AdClickManager.addAdButtonListener(adListener)
        adItemView = createAdView(imgType, context, adInfoData, adListener, DownloadOrderCardType.TYPE_DEFAULT, position)
      } else {
        if (!InfoManager.isEnabled()) {
          AdLog.info("AdViewFactory","create from cache")
        }
        adItemView.setData(adInfoData, position)
        adItemView.setAdListener2(adListener)
      }
      return adItemView
    } catch (e: Exception) {
      AdLog.verbose("AdViewFactory","json error $e")
      return null
    }
  }

  /**
   * 生成按钮组件
   */
  fun createSdkAdBtn(context: Context, sdkInfo: String, adListener: SuperAdCallback, btnType: DownloadOrderCardType,position: Int): AdItemView? {
    if (sdkInfo.isEmpty()) {
      AdLog.verbose("AdViewFactory","sdkInfo is empty")
      return null
    }
    if (context !is Activity) {
      AdLog.verbose("AdViewFactory","context is not Activity")
      return null
    }
    try {
      val adInfoData = loadSdkInfo(sdkInfo)
      if (adInfoData == null) {
        return null
      }
      AdLog.info("AdViewFactory","createSdkAdBtn adListener hashCode : ${adListener.hashCode()}")
      val it = adInfoData.comAdsData
      val itype = it?.stAdsAdDataUI?.stAdsCommodityInfo?.iType
      val adLinkUrl = it?.stAdsAdDataComm?.sAdLinkUrl
      val btnText = it?.stAdsAdDataComm?.sButtonText

      AdLog.verbose("AdViewFactory", "iType is $itype")

      // Only an explicitly empty button text suppresses the button; a null text from missing
      // fields still builds one.
      if (btnText != null && btnText.isEmpty()) {
        AdLog.verbose("AdViewFactory", "iType is $itype  sAdLinkUrl is $adLinkUrl  btnText is ${btnText} ，" + " no need sdkbtn")
        return null
      }
      // Buttons always use key 12, so they share a pool slot with img_type 12 views made by
      // createSdkAdView.
      val imgType = 12
      var adBtnItemView = takeCachedView(imgType)

      if (adBtnItemView == null) {
        if (!InfoManager.isEnabled()) {
          AdLog.debug("AdViewFactory","create new")
        }
        AdClickManager.addAdButtonListener(adListener)
        adBtnItemView = createAdView(imgType,context,adInfoData,adListener,btnType,position)
      } else {
        if (!InfoManager.isEnabled()) {
          AdLog.debug("AdViewFactory","from cache")
        }
        // A cached button may still sit in its previous container, so it is detached before being
        // reused.
        if(adBtnItemView is View){
          AdLog.debug("AdViewFactory","btn check it self")
          removeFromParent(adBtnItemView as View)
        }

        adBtnItemView.setData(adInfoData, position)
        adBtnItemView.setAdListener2(adListener)
      }
      return adBtnItemView
    } catch (e: Exception) {
      AdLog.verbose("AdViewFactory","json error $e")
      return null
    }
  }

  /**
   * 生成详情页游戏广告组件
   */
  fun createGameBottomCard(type: Int, sdkInfo: String, context: Context, adDetailClick: AdCallback): ContentItemView? {
    if (sdkInfo.isEmpty()) {
      AdLog.verbose("AdViewFactory","sdkInfo is empty")
      return null
    }
    if (context !is Activity) {
      return null
    }
    // Only type 13 yields a card; sdkInfo is checked for emptiness but not parsed or passed on.
    if (type == 13) {
      try {
        return GameBottomCard(context, adDetailClick);
      } catch (e: Exception) {
        AdLog.verbose("AdViewFactory","json error $e")
        return null
      }
    }
    return null
  }

  /**
   * 组件用完后放入缓存
   */
  fun cacheView(type: Int, view: AdItemView) {
    viewCache.put(type, view)
  }

  /**
   * 绑定SDKINFO数据到组件
   */
  fun bindSdkInfo(view: AdItemView, sdkInfo: String, position: Int){
    // Parses directly and does not use sdkInfoCache, so every call converts the string again.
    view.setData(SdkInfoConvertUtil.parseSdkInfo(sdkInfo),position)
  }

  /**
   * 移除contentId对应的disposable
   */
  fun removeByContentId(contentId: String) {
    AdLog.debug("AdViewFactory","resp contentId need remove = $contentId")
    try {
      // An empty contentId is ignored.
      if (contentId.isNotEmpty()) {
        // CompositeDisposable.remove disposes the item when it is part of the container, and the
        // cache entry is then dropped so a second call finds nothing.
        disposableCache?.get(contentId)?.apply {
          AdLog.debug("AdGameDownloadViewFactory","resp contentId need remove compositeDisposable contentId = $contentId")
          disposables.remove(this)
        }
        disposableCache?.remove(contentId)
      }
    } catch (e: Exception) {
      AdLog.verbose("AdViewFactory","cancelViewCallback $e")
    }
  }

  /**
   * 判断是否为开启下载优化的下载类广告 (iType为12且ext字段为1)
   */
  fun isOptimizedDownload(data: SdkInfoData?): Boolean {
    if (data == null){
      return false
    }
    try {
      val it = data.comAdsData
      // A missing iType counts as 0, so it never matches 12.
      val itype = it?.stAdsAdDataUI?.stAdsCommodityInfo?.iType ?: 0
      val downloadOptimeze = it?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.downloadOptimize
      AdLog.info("AdViewFactory","itype = $itype  and  downloadOptimeze = $downloadOptimeze")
      // For example, iType 12 with downloadOptimize "1" gives true, while "0" or a null value
      // gives false.
      if (itype == 12 && downloadOptimeze == "1") {
        return true
      } else {
        return false
      }
    } catch (ex: Exception) {
      return false
    }
  }

  /**
   * 判断是否为超级卡、PK卡广告
   */
  fun isSuperOrPkAd(sdkInfo: String): Boolean {
    if (sdkInfo.isEmpty()) {
      return false
    }
    try {
      // Parsing through loadSdkInfo leaves the result cached, so a later createSdkAdView with the
      // same string does not convert it again.
      loadSdkInfo(sdkInfo)?.apply {
        val imgType = img_type
        if (imgType != null && imgType == 2003) {
          return true
        }
        if (imgType != null && imgType == 2004) {
          return true
        }
      }
      return false
    } catch (e: Exception) {
      return false
    }
  }

  /**
   * 判断非下载类广告是否开启下载优化 (iType不为12且ext字段为1)
   */
  fun isOptimizedOtherType(data: SdkInfoData?): Boolean {
    if (data == null){
      return false
    }
    try {
      val it = data.comAdsData
      val itype = it?.stAdsAdDataUI?.stAdsCommodityInfo?.iType ?: 0
      val downloadOptimeze = it?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.downloadOptimize
      AdLog.info("AdViewFactory","itype = $itype  and  downloadOptimeze = $downloadOptimeze")
      // For the same data this is the counterpart of isOptimizedDownload on iType; both return
      // false unless downloadOptimize is "1".
      if (itype != 12 && downloadOptimeze == "1") {
        return true
      } else {
        return false
      }
    } catch (ex: Exception) {
      return false
    }
  }
}
