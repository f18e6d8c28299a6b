/*
 * Wraps an SDK AdView so the player can request and show an ad over its display view, and turns
 * SDK callbacks into VideoIvbAdListener calls. The constructor creates the AdView and registers
 * the anonymous AdListener. loadAd builds an AdRequest from video, user and config data and passes
 * it to that view. The other methods forward UI and lifecycle calls to the AdView. release()
 * clears mAdView, after which those methods return defaults until loadAd creates a new view.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoIvbAdImpl implements IIvbAdBase {
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VideoIvbAdImpl.java";
    
    private Context mContext;
    private IVideoViewBase mDispView;
    private VideoIvbAdListener mIvbAdListener;
    private AdView mAdView;

    
    /**
     * Many callbacks here are empty, and reportPlayPosition always reports 0. Callbacks that
     * matter relay to mIvbAdListener, each null-checked because a listener may never have been
     * set.
     */
    private AdListener mAdListener = new AdListener() {
		public int reportPlayPosition() {
			return 0;
		}

		public void onWarnerTipClick() {
		}

		public void onSkipAdClicked() {
		}

		public void onSeekAd(int position) {
		}

		public void onReturnClicked() {

		}

		public void onReceiveAdSelector(int dataFrom) {
		}

		// The ad view is attached only when the display view is a ViewGroup; otherwise the
		// listener is still told an ad arrived but nothing is attached here.
		public void onReceiveAd(AdVideoItem[] items, int arg1) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, ivb ad: " + arg1);
			if (mDispView instanceof ViewGroup) {
				mAdView.attachTo((ViewGroup)mDispView);
			}
			if (mIvbAdListener != null) {
				mIvbAdListener.onReceivedAd();
			}
		}
		
		public int getDevice() {
			return VcSystemInfo.getPlayerLevel();
		}
		
		public void onLandingViewClosed() {
			if (mIvbAdListener != null) {
				mIvbAdListener.onLandingViewClosed();
			}
		}

		public void onLandingViewPresented() {

		}

		public void onLandingViewWillPresent() {
			if (mIvbAdListener != null) {
				mIvbAdListener.onLandingViewWillPresent();
			}
		}

		public void onPauseAdApplied() {
			if (mIvbAdListener != null) {
				mIvbAdListener.onPauseAdApplied();
			}
		}

		public void onResumeAdApplied() {
			if (mIvbAdListener != null) {
				mIvbAdListener.onResumeAdApplied();
			}
		}
		
		// The boolean passed on is true only for code 200; for example, code 200 gives true and
		// code 404 gives false.
		public void onFailed(ErrorCode result) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onFailed, errcode: " + result.getCode() + " msg: " + result.getMsg());
			if (mIvbAdListener != null) {
				mIvbAdListener.onGetAdError(result.getCode(), result.getCode() == 200);
			}
		}
		
		// Destruction of the ad and a forced skip both end in onAdCompletion, so the listener sees
		// one completion signal for either path.
		public void onIvbDestoryed() {
			if (mIvbAdListener != null) {
				mIvbAdListener.onAdCompletion();
			}
		}
		
		public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList) {
		}

		public void onFullScreenClicked() {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onFullScreenClicked");
		}
		
		// The view is closed and told of the forced skip before the listener hears of completion.
		public void onForceSkipAd() {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onForceSkipAd ");
			if (mAdView != null) {
				mAdView.close();
				mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
			}
			if (mIvbAdListener != null) {
				mIvbAdListener.onAdCompletion();
			}
		}
	}; 
	
    
	/**
	 * Picks the display view's own context when it is a ViewGroup with a root view, falling back
	 * to the given context if that is null. A handler of the wrong type throws on the cast; this
	 * is caught and logged, and the AdView is left without a handler.
	 */
	public VideoIvbAdImpl(Context context, IVideoViewBase dispView, Object adServiceHandler) {
        mContext = context;
        mDispView = dispView;
        
        Context adContext = mContext;
        if (mDispView != null && mDispView instanceof ViewGroup) {
            if (((ViewGroup)mDispView).getRootView() != null) {
                adContext = ((ViewGroup)mDispView).getContext();
                if (adContext == null) adContext = mContext;
            }
        }
        
        mAdView = new AdView(adContext);
        mAdView.setAdListener(mAdListener);
        try {
        	mAdView.setAdServieHandler((AdServiceHandler)adServiceHandler);
        } catch(Exception e) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAdServerHandler, error,: " + e.toString());
        }
	}

	public void setVideoIvbAdLisntener(VideoIvbAdListener listener) {
		mIvbAdListener = listener;
	}
	
	public void loadAd(int zcIndex, int isAutoOpen, TVK_PlayerVideoInfo info,
			String currentFmt, TVK_UserInfo userInfo) {
    	// When vid equals cid, cid is sent as an empty string, but the ad config is still looked
    	// up with the original cid from info.
    	String vid = info.getVid();
    	String cid = info.getCid();
    	if (vid != null && vid.equals(cid)) {
    		cid = "";
    	}
    	MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(info.getCid());
    	adConfig.printAdConfig();
    	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "load ivb Ad, vid: " + vid 
    			+ " cid: " + cid + ", uin: " + userInfo.getUin() 
    			+ ", isVip: " + userInfo.isVip() 
    			+ ", index: " + zcIndex 
    			+ ", requestType: " + isAutoOpen
    			);
    	VideoAdUtils.setAdConfig(info);
        AdRequest adRequest = new AdRequest(vid, cid, isAutoOpen);
        adRequest.setZCIndex(zcIndex);
        adRequest.setUin(userInfo.getUin());
        adRequest.setLoginCookie(userInfo.getLoginCookie());
        adRequest.setFmt(currentFmt);
        adRequest.setTypeId(info.getTypeID());
        adRequest.setMid(VideoAdUtils.getMid(mContext));
        adRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
        adRequest.setPlatform(PlayerStrategy.getPlatform());
        adRequest.setGuid(TencentVideo.getStaGuid());
       
        // The "unicom" entry is added only when upc is non-empty and the network is mobile. A map
        // is created if info supplied none; otherwise the entry goes into the map that info
        // returned.
        Map<String, String> otherInfoMap = info.getAdRequestParamMap();
        if (!TextUtils.isEmpty(TencentVideo.upc)) {
			if (VcSystemInfo.isNetworkTypeMobile(mContext)) {
				if (otherInfoMap == null)
					otherInfoMap = new HashMap<String, String>();

				otherInfoMap.put("unicom", TencentVideo.upc);
			}
		}
        adRequest.setOtherInfoMap(otherInfoMap);
        
    	// Both config flags must be on. Otherwise the request is sent with play mode CONTROL
    	// instead of being skipped.
    	if (adConfig.use_ad && adConfig.ivb_use_ad) {
            if (!TextUtils.isEmpty(info.getPlayMode())) {
            	adRequest.setPlayMode(info.getPlayMode());
            } else {
            	adRequest.setPlayMode("NORMAL");
            }
        	// Play type 1 marks the request as live. Types 3 and 4 always mark it cached and add
        	// the recorded duration when the proxy and play manager exist. Other types are marked
        	// cached only if the play manager reports an offline record for this vid and format.
        	if (1 == info.getPlayType()) {
        		adRequest.setLive(1);
        	} else if (3 == info.getPlayType() || 4 == info.getPlayType()) {
        		adRequest.setCache(true);
        		if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
        			adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, currentFmt));
        		}
        	} else {
        		if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
        			if (FactoryManager.getPlayManager().isOfflineRecord(info.getVid(), currentFmt)) {
        				adRequest.setCache(true);
        				adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, currentFmt));
        			}
        		}
        	}
        	
		} else { // 配置关了广告
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "load ivb Ad, config closed");
			adRequest.setPlayMode("CONTROL");
		}
        
        // pu is 0 when both access token and login cookie are empty, 2 for a logged-in VIP and 1
        // otherwise; for example, a cookie with isVip false gives 1.
        if (TextUtils.isEmpty(userInfo.getAccessToken()) && TextUtils.isEmpty(userInfo.getLoginCookie())) {
        	adRequest.setPu(0);
        } else {
	        if (userInfo.isVip()) {
	        	adRequest.setPu(2);
	        } else {
	        	adRequest.setPu(1);
	        }
        }
        
        Context adContext = mContext;
        // mAdView is null here only after release(). It is then rebuilt using the root view's
        // context rather than the view's own context. The listener is set again in either case,
        // because release() cleared it.
        if (mAdView == null) {
            
            if (mDispView != null && mDispView instanceof ViewGroup) {
                if (((ViewGroup)mDispView).getRootView() != null) {
                    adContext = ((ViewGroup)mDispView).getRootView().getContext();
                    if (adContext == null) adContext = mContext;
                }
            }
            mAdView = new AdView(adContext);
        }
        mAdView.setAdListener(mAdListener);
        if (info.isMiniWindow()) {
        	mAdView.setMiniView(true);
        } else {
        	mAdView.setMiniView(false);
        }
        mAdView.loadAd(adRequest);
	}
	
	public void closeAd() {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "closeAd");
		if (mAdView != null) {
			mAdView.close();
		}
	}
	
    /**
     * Detaching the listener first stops later SDK callbacks from reaching this wrapper. Once the
     * field is null, every forwarding method below does nothing or returns false.
     */
    public void release() {
        if (null != mAdView) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        
    }

	public void setAdUiMin(boolean bUiMin) {
        if (mAdView != null) {
            mAdView.setMiniView(bUiMin);
        }
	}

	public boolean onTouchEvent(View v, MotionEvent ev) {
		if (mAdView != null) {
			return mAdView.onTouchEvent(v, ev);
		}
		return false;
	}

	public boolean isAdMidPagePresent() {
		boolean ret = false;
		if (mAdView == null) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
		} else {
			ret = mAdView.hasLandingView();
		}
		return ret;
	}

	/**
	 * Closes the landing view only when one is present, so calling this with nothing open is
	 * harmless.
	 */
	public void removeAdMidPage() {
		if (mAdView == null) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null");
		} else {
			if (mAdView.hasLandingView()) {
				mAdView.closeLandingView();
			}
		}
	}

	public boolean isCopyRightForWarner() {
		if (mAdView != null) {
			return mAdView.isWarnerVideo();
		}
		return false;
	}
	
	/**
	 * A null argument is ignored and the previous view kept. The new view is used by the next
	 * onReceiveAd attach and by loadAd's context choice; an AdView that already exists is not
	 * moved.
	 */
	public void updatePlayerView(IVideoViewBase dispView) {
		if (dispView != null) {
			mDispView = dispView;
		}
	}
}
