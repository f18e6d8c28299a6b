/*
 * Requests a looping ad for one video from the ad SDK's AdView and hands the result to a
 * VideoLoopAdListener. loadAd builds an AdRequest from the video info, user login data, ad config
 * and network type, then AdView answers through onReceiveAd or onFailed. onReceiveAd checks the
 * state and passes the items to dealReceivedAdItem, which sums durations, packs the play URLs,
 * reports them and calls Reset. Reset moves mAdState to DONE, so later ad callbacks are dropped
 * until the next loadAd. release detaches the listener and drops the AdView, and the next loadAd
 * rebuilds it.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLoopAdImpl implements AdListener,IVideoLoopAdBase{
	
	/**
	 * Passed with TAG to every LogUtil.printTag call in this class.
	 */
	private static final String FILE_NAME = "VideoPreAdImpl.java";
	private static final String TAG = "MediaPlayerMgr";
	
	private IVideoViewBase mDispView;
	private Context mContext;
	private AdView mAdView;
	
	private TVK_PlayerVideoInfo mVideoInfo;
	private TVK_UserInfo		mUserInfo;
	private String              mDefinition;
	
	//分段播放
	private List<AdPlayUrlInfo> mPlayUrlList;
	//记录url对应的dataid 
	private ArrayList<VideoAdUtils.DwReturnVInfo> mDwUrlList;
	/**
	 * Read from the AdRequest right after AdView.loadAd is called with it.
	 */
	private String				mRequestID;
	//单url播放
	private String				mPlayUrl;
	//单url，非联播时用来记录当前播放位置
	private long				mLastPlayPosition;
	private IPlayerBase mMediaPlayer;
	
	private int					mCurPlayIndex; //非联播时m_playUrlList的当前索引
	//标识是否使用联播器能力
	private boolean				USE_JOINT_PLAY = true;
	private boolean				mIsContinuePlaying = false;
	//标识是否下载广告完成
	private boolean				mHaveStartAd = false;
	//标识是否通知广告下载完成
	private boolean				mHaveNotifyDownloadDone = false;
	//标识是否需要在广告请求完成后S调用player的vOnPrepareFinished
	private boolean				mIsNeedCallPreparedOnCreated = false;
	//标识点击全屏vid，cid相同时，需要在广告请求完成后触发continueplay
	private boolean 			mIsNeedContinuePlay = false;
	//标识快进广告后需要通过当播放位置重新爲廣告請求廣告數據。
	private boolean				mIsNeedGetAdUrl = false;

	//广告总时长: ms
	private long				mAllDuration = 0;
	
	//确定广告的状态
	private AdState             mAdState = AdState.AD_STATE_NONE;
	
	/**
	 * Set to true by onFailed for error codes 101 and 200.
	 */
	private boolean             mIsNeedCallAdReport = false;
	private VideoLoopAdListener mVideoAdListener;
	
	private boolean				mIsOutputMute = false;
	private boolean				mIsRequestPause = false;
	private boolean				mIsPauseForSinglePlay = false;
	
	/**
	 * loadAd sets CGIING, onReceiveAd sets RECEIVED_ADURL, and Reset sets DONE; onReceiveAd
	 * ignores any callback that arrives in NONE or DONE.
	 */
	public static enum AdState{
		AD_STATE_NONE,
		AD_STATE_CGIING,           //正在请求中
		AD_STATE_ADSELECT_RECEIVED,//sdt收到，但是还没有调用onReceiveAdSelector
		AD_STATE_ADSELECTING,      //正在走决策
		AD_STATE_RECEIVED_ADURL,   //已经拿到广告url
		AD_STATE_PREPARING,        //正在preparing
		AD_STATE_PREPARED,         //已经prepare完毕
		AD_STATE_PLAYING,          //正在播放，暂时没用到
		AD_STATE_DONE              //已经主动把广告停掉
	};
	
	private boolean				mIsAdSelector = false; //记录本次播放是否调用过onReceiveAdSelector接口
	
	/**
	 * If the display view is a ViewGroup, the AdView uses that view's context instead of the given
	 * one. A handler of the wrong type is only logged, so the AdView then has no service handler.
	 */
	public VideoLoopAdImpl(Context context, IVideoViewBase dispView, Object objAdServerHandler){
		mContext = context;
		mDispView = dispView;
		Context adContext = mContext;
		
		if(mDispView != null && mDispView instanceof ViewGroup){
			adContext = ((ViewGroup)mDispView).getContext();
		}

		mAdView = new AdView(adContext);
		mAdView.setAdListener(this);
		try{
			mAdView.setAdServieHandler((AdServiceHandler)objAdServerHandler);
		}
		catch (Exception e) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"setAdServerHandler, error,: " + e.toString());
		}
	
		mCurPlayIndex = 0;	
		mIsAdSelector = false;
		
	}
	
	@Override
	public void loadAd(TVK_PlayerVideoInfo videoInfo, String def, TVK_UserInfo userInfo){
		mVideoInfo = videoInfo;
		mDefinition = def;
		mUserInfo = userInfo;
		mIsNeedCallPreparedOnCreated = false;
		mIsNeedContinuePlay = false;
		mIsNeedGetAdUrl = false;
		mIsContinuePlaying = false;
		
		String vid = videoInfo.getVid();
		String cid = videoInfo.getCid();
		
		if(vid != null){
			// When vid equals cid, the request gets an empty cid; for example, vid "abc" with cid
			// "abc" sends cid "".
			if(vid.equals(cid)){
				cid = "";
			}
		}
		
		// Looked up with the cid from videoInfo, not the one cleared above.
		MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
		adConfig.printAdConfig();
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
						 "loadLoopeAd, vid: " + vid 
		                 + " cid: " + cid  
		                 + ", uin: " + mUserInfo.getUin() 
		                 + ", isVip: " + mUserInfo.isVip() 
		                 + ", def: " + def);
		
		// Set before the request is sent, so a callback that comes back quickly is not dropped by
		// onReceiveAd's NONE check.
		mAdState = AdState.AD_STATE_CGIING;
		
		VideoAdUtils.setAdConfig(videoInfo);
		AdRequest IAdRequest = new AdRequest(vid, cid, 1);
		IAdRequest.setUin(mUserInfo.getUin());
		// With an access token, the cookie is built from openid, token, consumer key and pf, and
		// any existing login cookie is appended after a ';'. Without a token, only the plain login
		// cookie is sent.
		if (! TextUtils.isEmpty(mUserInfo.getAccessToken())){
			String loginCookie = "";
			loginCookie += "openid=" +  mUserInfo.getOpenId();
			loginCookie += ";access_token=" + mUserInfo.getAccessToken();
			loginCookie += ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey();
			loginCookie += ";pf=" + mUserInfo.getPf();
			if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())){
				loginCookie += ";" + mUserInfo.getLoginCookie();
			}
			IAdRequest.setLoginCookie(loginCookie);
		}
		else{
			IAdRequest.setLoginCookie(mUserInfo.getLoginCookie());
		}
		IAdRequest.setFmt(def);
		
		IAdRequest.setTypeId(videoInfo.getTypeID());
		
		IAdRequest.setMid(VideoAdUtils.getMid(mContext));
		IAdRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
		//用来标识平台
		IAdRequest.setPlatform(PlayerStrategy.getPlatform());
		IAdRequest.setGuid(TencentVideo.getStaGuid());
		
		//获取广告请求参数，没有则为null
		Map<String,String> map = videoInfo.getAdRequestParamMap();
		//有联通IP，且当前为3G/2G网络，传递联通IP，供广告决策使用
		if(!TextUtils.isEmpty(TencentVideo.upc) && VcSystemInfo.isNetworkTypeMobile(mContext))
		{
			// A map is created only when the unicom entry must be added; otherwise a null map is
			// passed through unchanged.
			if(map == null){
				map = new HashMap<String,String>();
			}
			map.put("unicom", TencentVideo.upc);
		}
		IAdRequest.setOtherInfoMap(map);
		
		// Play type 1 is sent as live. Types 3 and 4 are always marked cached and take their
		// duration from the proxy record. Other types are marked cached only when the proxy
		// reports an offline record. With loop ads or ads off, the mode "CONTROL" is sent instead.
		if (adConfig.loop_ad_on && adConfig.use_ad) {
			if(!TextUtils.isEmpty(videoInfo.getPlayMode()))
				IAdRequest.setPlayMode(videoInfo.getPlayMode());
			else
				IAdRequest.setPlayMode("NORMAL");
			
			if(1 == videoInfo.getPlayType()){
				IAdRequest.setLive(1);
			}
			else if(3 == (videoInfo.getPlayType()) 
					|| 4 == (videoInfo.getPlayType()) ){
				IAdRequest.setCache(true);
				if(MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null){
					IAdRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, def));
				}
			}
			else{
				//video_dura
				if(MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null){
					if(FactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(), def)){
						IAdRequest.setCache(true);
						int recordVideoDuration = FactoryManager.getPlayManager().getRecordDuration(vid, def);
						IAdRequest.setVideoDura(recordVideoDuration);
					}
				}
			}
		}
		else{
			//给广告传递参数, 让广告决策东西
			IAdRequest.setPlayMode("CONTROL");
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,
										"loadpreAd, config closed");
		}

		// pu is 0 with neither token nor cookie, 2 for a VIP, and 1 for any other logged-in user.
		if (TextUtils.isEmpty(mUserInfo.getAccessToken())
			&&
			TextUtils.isEmpty(mUserInfo.getLoginCookie())){
			IAdRequest.setPu(0);
		}
		else{
			if (mUserInfo.isVip())
				IAdRequest.setPu(2);
			else
				IAdRequest.setPu(1);
		}
		
		//重新构造AdView, 建立上下文
		if(mAdView == null){
			// The AdView is null here after release; unlike the constructor, the rebuilt one uses
			// the context of the display view's root view.
			Context adContext = mContext;
			if(mDispView != null && mDispView instanceof ViewGroup){
				adContext = ((ViewGroup)mDispView).getRootView().getContext();
			}
			mAdView = new AdView(adContext);
			mAdView.setAdListener(this);
		}
		mAdView.setAdListener(this);
		//设置小窗口广告
		if(videoInfo.isMiniWindow()){
			mAdView.setMiniView(true);
		}
		else{
			mAdView.setMiniView(false);
		}
		
		mAdView.loadAd(IAdRequest);
		// Read after loadAd, so it holds the id of the request just sent.
		mRequestID = IAdRequest.getRequestId();
	}

	@Override
	public void setVideoAdListener(VideoLoopAdListener videoAdlistener) {
		mVideoAdListener = videoAdlistener;
	}

	@Override
	public void onReceiveAd(AdVideoItem[] items, int sourceType) {
		// Locks on this object so concurrent callbacks cannot interleave the state checks and
		// changes. Any exception is logged and swallowed.
		synchronized (this) {
			try {
				// 广告被隐藏时，或者释放时，直接返回，无需播放
				if (mAdView == null || mAdState == AdState.AD_STATE_DONE
						|| mAdState == AdState.AD_STATE_NONE) {
					LogUtil.printTag(FILE_NAME, 0, 40,
							TAG, "onReceiveAd state error, state: " + mAdState);
					return;
				}

				LogUtil.printTag(FILE_NAME, 0, 40,
						TAG, "onReceiveAd, type: " + sourceType + ", itmes: "
								+ (items == null ? 0 : items.length) + ", isWarner: "
								+ mAdView.isWarnerVideo());

				// 通知广告信息给上层：已经接受到广告请求数据
				if (mVideoAdListener != null && mAdState != AdState.AD_STATE_ADSELECTING) {
					mVideoAdListener.onReceivedAd(mPlayUrlList, mAllDuration);
				}
				mAdState = AdState.AD_STATE_RECEIVED_ADURL;
				dealReceivedAdItem(items);
			} catch (Exception e) {
				LogUtil.e("MediaPlayerMgr", e);
			}
		}
		return;
	}

	@Override
	public void onReceiveAdSelector(int sourceType) {
	}

	@Override
	public long getAdDuration(){
		return mAllDuration;
	}
	
	/**
	 * Null items mean no ad: the AdView is closed and told the ad was skipped, then the listener
	 * gets error 999, which it treats as play the video without the ad. Otherwise the packed URLs
	 * are reported, the AdView is told the ad finished, and the state ends at DONE through Reset.
	 */
	private void dealReceivedAdItem(AdVideoItem [] items) throws Exception{
		
		if(items == null){
			LogUtil.printTag(FILE_NAME, 0, 10, TAG,
					"dealReceivedAdItem, array is null");
			//处理不播广告
			if(mAdView != null){
				mAdView.close();		
				mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
			}
			Reset();
			
			if(mVideoAdListener != null){
				//值为999的时候认为是忽略该条广告，请求视频
				mVideoAdListener.onGetAdError(999,false);
			}
			
			return;
		}
		
		if(mAdView != null  && items != null){
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"dealReceivedAdItem, itmes: " + items.length + ", isWarner: " + mAdView.isWarnerVideo());
		}
		
		// An empty array leaves 0 and still goes on to packing. For example, two items of 15000
		// and 30000 ms give 45000.
		mAllDuration = 0;
		for(int i = 0; i < items.length; i++){
			mAllDuration += items[i].getDuration();
		}
		
		try {
			mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
			
			//上报一个领取广告的结果
			if(mVideoAdListener != null){
				mVideoAdListener.onReceivedAd(mPlayUrlList, mAllDuration);
			}
			if(mAdView != null){
				mAdView.informAdFinished();	
			}
			
			// mAllDuration is left set, so getAdDuration still returns it after Reset; only
			// release zeroes it.
			Reset();
		} catch (Exception e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG,
					"dealReceivedAdItem, pack Exception");
			
			//exit ad
			if(mAdView != null){
				// A packing failure is reported to the AdView as PLAY_FAILED but to the listener
				// as the same 999 as an empty result.
				mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
			}
			//通知上层请求出错了
			if(mVideoAdListener != null){
				//值为999的时候认为是忽略该条广告，请求视频
				mVideoAdListener.onGetAdError(999,false);
			}
			
			Reset();
		}
	}
	
	
	
	/**
	 * This and the other empty AdListener callbacks below do nothing for loop ads.
	 */
	@Override
	public void onForceSkipAd() {
		
	}

	@Override
	public void onSeekAd(int seekPosition) {
		
	}

	@Override
	public void onReturnClicked() {
		
	}

	@Override
	public void onFullScreenClicked() {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                "onFullScreenClicked");
	}

	@Override
	public void onLandingViewWillPresent() {
		
	}

	@Override
	public void onLandingViewPresented() {
		
		
	}

	@Override
	public void onLandingViewClosed() {
		
	}

	
	@Override
	public void onFailed(ErrorCode rrrorCode) {
		LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
                "onFailed, errcode: " + rrrorCode.getCode() 
                + " msg: " + rrrorCode.getMsg());
		
		if(rrrorCode.getCode() == 101
				|| rrrorCode.getCode() == 200){
			mIsNeedCallAdReport = true;
		}
		
		Reset();
		
		int errorId = rrrorCode.getCode();
		if(mVideoAdListener != null){
			boolean isNetWorkError = false;
			if(errorId == 200){
					isNetWorkError = true;
			}
			mVideoAdListener.onGetAdError(errorId,isNetWorkError);
		}
	}

	
	/**
	 * Returns 0 once the state is DONE or a continue-play is pending. In joint play it returns the
	 * player's position. Otherwise it adds the durations of the segments before mCurPlayIndex,
	 * plus the player position only while PLAYING; for example, index 2 with segments of 15000 and
	 * 10000 ms and a position of 3000 gives 28000.
	 */
	public int reportPlayPosition(){
		int totalRealTimePalyed = 0;
		
		if(mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay){
			return totalRealTimePalyed;
		}
		
		if(USE_JOINT_PLAY){
			// With no player there is no position to read, so the result stays 0.
			if(mMediaPlayer == null){
				return totalRealTimePalyed;
			}
			
			totalRealTimePalyed = (int)mMediaPlayer.getCurrentPostion();
		}
		else{
			for(int index = 0; index < mCurPlayIndex; index++){
				totalRealTimePalyed += mPlayUrlList.get(index).getDuration();
			}
			
			if(mMediaPlayer != null && mAdState == AdState.AD_STATE_PLAYING){
				totalRealTimePalyed += (int)mMediaPlayer.getCurrentPostion();
			}
		}
		
		return totalRealTimePalyed;
	}
	
	/**
	 * Stops the proxy play task for each recorded data id, with ids that do not parse falling back
	 * to 0. It then clears the playback flags and sets the state to DONE; mPlayUrlList and
	 * mAllDuration are kept.
	 */
	private void Reset(){
		if(mDwUrlList != null){
			for(VideoAdUtils.DwReturnVInfo video : mDwUrlList){
				// The play manager is fetched again for each entry, and the stop is skipped when
				// it is null.
				if(null != FactoryManager.getPlayManager()){
					FactoryManager.getPlayManager().stopPlay(Utils.optInt(video.getDataID(), 0));
				}
			}
		}
		
		mHaveNotifyDownloadDone = false;
		
		mAdState  = AdState.AD_STATE_DONE;
		mHaveStartAd = false;
		mIsPauseForSinglePlay = false;
		mCurPlayIndex = 0;
		// Cleared here so the next request starts with no selector call recorded.
		mIsAdSelector = false;// 也表示需要调用onReceiveAdSelector
	}
	
	/**
	 * @breif get the device level
	 * @return the player level of the device
	 */
	public int getDevice(){
		int device = VcSystemInfo.getPlayerLevel();
		return device;
	}

	@Override
	public void onResumeAdApplied(){
		
	}

	@Override
	public void onPauseAdApplied(){
		
	}

	@Override
	public void onSkipAdClicked() {
		
	}

	
	@Override
	public void release() {
		if(mAdView != null){
			mAdView.setAdListener(null);
			mAdView = null;
		}

		mAllDuration = 0;
		mVideoAdListener = null;
	}

	@Override
	public void updateUserInfo(TVK_UserInfo userInfo) {
		mUserInfo = userInfo;
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                "updateUserInfo, uin: " + userInfo.getUin()
                + ", vip: " + userInfo.isVip());
	}
	

	@Override
	public void onWarnerTipClick() {
		
	}

	@Override
	public void onIvbDestoryed() {
		
	}

	
	@Override
	public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList) {
				
	}
	
	
}
