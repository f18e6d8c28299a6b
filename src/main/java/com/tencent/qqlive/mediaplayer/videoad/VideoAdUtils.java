/*
 * Turns ad video items into player inputs and reads local URLs back from an XML list.
 * PackOnlineUrlForDW writes an XML request listing each uncached item's vid, format, addresses and
 * save path, tagged with the item's position in the array. parseDwXml turns the playinfo entries
 * of an XML string into DwReturnVInfo objects that carry that position and a local URL. The
 * joint-play methods build one CLIPMP4 XML string, and the single-play methods build a list of
 * AdPlayUrlInfo; the overloads that take a DwReturnVInfo list use the local URL for each clip
 * whose position matches, and the item's first URL otherwise. setAdConfig copies the ad settings
 * for a cid into the AppAdConfig singleton, and getMid caches a device id in a static field.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.AdSetting;
import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VideoAdUtils {

	/**
	 * Holds one parsed playinfo entry; index is the item's position in the AdVideoItem array, and
	 * the overloads below use it to pick the local URL for that clip.
	 */
	public static class DwReturnVInfo
	{
		private String localUrl;
		private String dataID;
		/**
		 * An entry whose XML has no index child keeps the int default 0, so it matches the first
		 * clip.
		 */
		private int index; 
		
		public String getLocalUrl() {
			return localUrl;
		}
		public void setLocalUrl(String url) {
			this.localUrl = url;
		}
		
		public String getDataID() {
			return dataID;
		}
		public void setDataID(String dataID) {
			this.dataID = dataID;
		}	
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
	}
	
	/**
	 * Device id cached by getMid; it stays null until a lookup returns a non-empty value.
	 */
	private static String mid;
	private static final boolean DEBUG_VERSION = true;
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "VideoAdUtils.java";
	
	/**
	 * Writes, in array order, a URL block and a duration for each item, using the item's first
	 * URL. An item with an empty URL list fails at get(0), and parseURL throws on an empty URL, so
	 * one bad item aborts the whole string.
	 */
	public static String PackUrlForJointPlay(AdVideoItem[] Items) throws Exception{		
		String  mCurrentUrl = new String();
		
		mCurrentUrl = mCurrentUrl +"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		mCurrentUrl = mCurrentUrl +"<CLIPMP4>\n";
		mCurrentUrl = mCurrentUrl +"<ADURL>" + 1 + "</ADURL>\n";
		mCurrentUrl = mCurrentUrl +"<CLIPSINFO>\n";
		for (int i = 0; i < Items.length; i++)
		{
			mCurrentUrl =mCurrentUrl + "<CLIPINFO>\n";
			mCurrentUrl =mCurrentUrl + parseURL((String) Items[i].getUrlList().get(0));
			// The duration is scaled by 1000, so 15 is written as <DURATION>15000</DURATION>; the
			// single-play methods store it unscaled.
			mCurrentUrl =mCurrentUrl + "<DURATION>" + (Items[i].getDuration()* 1000) + "</DURATION>\n";
			mCurrentUrl =mCurrentUrl + "</CLIPINFO>\n";
		}
		mCurrentUrl =mCurrentUrl + "</CLIPSINFO>\n";
		
		mCurrentUrl =mCurrentUrl + "</CLIPMP4>\n";
		
		return mCurrentUrl;
	}

	/**
	 * Makes one AdPlayUrlInfo per item in array order. It throws with the item's index as soon as
	 * an item's first URL is empty, so no partial list is returned.
	 */
	public static ArrayList<AdPlayUrlInfo> PackUrlForSinglePlay(AdVideoItem[] Items) throws Exception{		
		
		ArrayList<AdPlayUrlInfo> urllist = new ArrayList<AdPlayUrlInfo>();
		
		for (int i = 0; i < Items.length; i++)
		{
			if (TextUtils.isEmpty((String) Items[i].getUrlList().get(0)))
				throw new Exception("PackUrlForSinglePlay url is null, index: " + i);
			
			
			AdPlayUrlInfo mAdPlayUrlInfo = new AdPlayUrlInfo();
			mAdPlayUrlInfo.setPlayUrl((String) Items[i].getUrlList().get(0));
			mAdPlayUrlInfo.setDuration(Items[i].getDuration());
			urllist.add(mAdPlayUrlInfo);
			
		}
		return urllist;
	}


	/**
	 * 打包适用于合并播放器，包括针对广告的处理逻辑
	 */
	public static String PackUrlForJointPlay(AdVideoItem[] Items, ArrayList<DwReturnVInfo> localurllist) throws Exception{		
		
		// Gives the same output as the one-argument overload, except that a clip whose position
		// appears as an index in localurllist uses that entry's local URL; with a null list, every
		// clip uses its online URL.
		String  mCurrentUrl = new String();
		
		mCurrentUrl = mCurrentUrl +"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		mCurrentUrl = mCurrentUrl +"<CLIPMP4>\n";
		mCurrentUrl = mCurrentUrl +"<ADURL>" + 1 + "</ADURL>\n";
		mCurrentUrl = mCurrentUrl +"<CLIPSINFO>\n";
		for (int i = 0; i < Items.length; i++)
		{
			boolean isFound = false;
			String url = "";
			if (localurllist != null)
			{
				// A linear search in which, for duplicate indexes, the first entry wins. A matched
				// entry whose local URL is null or empty makes parseURL throw instead of falling
				// back to the online URL.
				for (DwReturnVInfo mInfo : localurllist)
				{
					if (i == mInfo.getIndex())
					{
						isFound = true;
						url = mInfo.getLocalUrl();
						break;
					}
				}
			}
			
			if (isFound)
			{
				mCurrentUrl =mCurrentUrl + "<CLIPINFO>\n";
				mCurrentUrl =mCurrentUrl + parseURL(url);
				mCurrentUrl =mCurrentUrl + "<DURATION>" + (Items[i].getDuration()* 1000) + "</DURATION>\n";
				mCurrentUrl =mCurrentUrl + "</CLIPINFO>\n";
			}
			else
			{
				mCurrentUrl =mCurrentUrl + "<CLIPINFO>\n";
				mCurrentUrl =mCurrentUrl + parseURL((String) Items[i].getUrlList().get(0));
				mCurrentUrl =mCurrentUrl + "<DURATION>" + (Items[i].getDuration()* 1000) + "</DURATION>\n";
				mCurrentUrl =mCurrentUrl + "</CLIPINFO>\n";
			}
		}
		mCurrentUrl =mCurrentUrl + "</CLIPSINFO>\n";
		
		mCurrentUrl =mCurrentUrl + "</CLIPMP4>\n";
		
		return mCurrentUrl;
	}

	/**
	 * The list form of the joint overload: each matched clip gets its local URL and every other
	 * clip gets its first online URL, with the duration left unscaled.
	 */
	public static ArrayList<AdPlayUrlInfo> PackUrlForSinglePlay(AdVideoItem[] Items, ArrayList<DwReturnVInfo> localurllist) throws Exception{		
		
		ArrayList<AdPlayUrlInfo> urllist = new ArrayList<AdPlayUrlInfo>();
		
		for (int i = 0; i < Items.length; i++)
		{
			boolean isFound = false;
			String url = "";
			if (localurllist != null)
			{
				for (DwReturnVInfo mInfo : localurllist)
				{
					if (i == mInfo.getIndex())
					{
						isFound = true;
						url = mInfo.getLocalUrl();
						break;
					}
				}
			}
			
			if (isFound)
			{
				AdPlayUrlInfo mAdPlayUrlInfo = new AdPlayUrlInfo();
				mAdPlayUrlInfo.setPlayUrl(url);
				mAdPlayUrlInfo.setDuration(Items[i].getDuration());
				urllist.add(mAdPlayUrlInfo);
			}
			else
			{
				AdPlayUrlInfo mAdPlayUrlInfo = new AdPlayUrlInfo();
				mAdPlayUrlInfo.setPlayUrl((String) Items[i].getUrlList().get(0));
				mAdPlayUrlInfo.setDuration(Items[i].getDuration());
				urllist.add(mAdPlayUrlInfo);
			}
		}
		return urllist;
	}
	
	
	/**
	 * Writes a playinfo block only for items whose isCache() is false, but index holds the
	 * position in the full array. With items [cached, online], the single block has index 1, so a
	 * local URL returned for it replaces clip 1, not clip 0.
	 */
	public static String PackOnlineUrlForDW(AdVideoItem[] Items) {
		String mCurrentDwXml = new String();

		mCurrentDwXml = mCurrentDwXml + "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n";
		mCurrentDwXml = mCurrentDwXml + "<root>\n";
		for (int i = 0; i < Items.length; i++) {
			if (!Items[i].isCache()) {
				mCurrentDwXml = mCurrentDwXml + "<playinfo>\n";
				{
					mCurrentDwXml = mCurrentDwXml + "<index>\n";
					mCurrentDwXml = mCurrentDwXml + Integer.toString(i);
					mCurrentDwXml = mCurrentDwXml + "</index>\n";
					
					mCurrentDwXml = mCurrentDwXml + "<vid>\n";
					mCurrentDwXml = mCurrentDwXml + Items[i].getVid();
					mCurrentDwXml = mCurrentDwXml + "</vid>\n";

					mCurrentDwXml = mCurrentDwXml + "<dltype>\n";
					mCurrentDwXml = mCurrentDwXml + "6";
					mCurrentDwXml = mCurrentDwXml + "</dltype>\n";

					mCurrentDwXml = mCurrentDwXml + "<format>\n";
					mCurrentDwXml = mCurrentDwXml + Items[i].getDefinition();
					mCurrentDwXml = mCurrentDwXml + "</format>\n";

					mCurrentDwXml = mCurrentDwXml + "<url>\n";
					ArrayList<String> urllist = Items[i].getUrlList();
					// Every address in the item's URL list is written here, while the pack methods
					// use only the first one.
					for (String url : urllist) {
						mCurrentDwXml = mCurrentDwXml + "<address>\n";
						mCurrentDwXml = mCurrentDwXml + url;
						mCurrentDwXml = mCurrentDwXml + "</address>\n";
					}
						
					mCurrentDwXml = mCurrentDwXml + "</url>\n";

					mCurrentDwXml = mCurrentDwXml + "<savepath>\n";
					mCurrentDwXml = mCurrentDwXml + Items[i].getSavePath();
					mCurrentDwXml = mCurrentDwXml + "</savepath>\n";
					
					mCurrentDwXml = mCurrentDwXml + "<formatid>\n";
					mCurrentDwXml = mCurrentDwXml + Items[i].getCodeFormat();
					mCurrentDwXml = mCurrentDwXml + "</formatid>\n";

					mCurrentDwXml = mCurrentDwXml + "<filesize>";
					mCurrentDwXml = mCurrentDwXml + Items[i].getFileSize();
					mCurrentDwXml = mCurrentDwXml + "</filesize>\n";

					mCurrentDwXml = mCurrentDwXml + "<bitrate>";
					mCurrentDwXml = mCurrentDwXml + Items[i].getCodeRate();
					mCurrentDwXml = mCurrentDwXml + "</bitrate>\n";

				}
				mCurrentDwXml = mCurrentDwXml + "</playinfo>\n";
			}
		}
		mCurrentDwXml = mCurrentDwXml + "</root>\n";

		return mCurrentDwXml;

	}

	/**
	 * Returns one DwReturnVInfo per playinfo element, anywhere in the tree and in document order.
	 * Child names are compared case-insensitively, and unknown children are ignored. A parse
	 * failure is logged, and the empty or partial list built so far is returned instead of null.
	 */
	public static ArrayList<DwReturnVInfo> parseDwXml(String xml) {
		ArrayList<DwReturnVInfo> urllist = new ArrayList<DwReturnVInfo>();

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			DocumentBuilder builder = factory.newDocumentBuilder();

			InputSource is = new InputSource(new StringReader(xml));
			Document dom = builder.parse(is);

			NodeList list = dom.getElementsByTagName("playinfo");

			for (int i = 0; i < list.getLength(); i++) {
				DwReturnVInfo mDwReturnVInfo = new DwReturnVInfo();
				
				Node node = list.item(i);

				NodeList childList = node.getChildNodes();

				for (int j = 0; j < childList.getLength(); j++) {
					Node child = childList.item(j);
					if (child.getNodeName().equalsIgnoreCase("localurl")) {
						mDwReturnVInfo.setLocalUrl(child.getTextContent());
					} 
					else if (child.getNodeName().equalsIgnoreCase("dataid")) {
						mDwReturnVInfo.setDataID(child.getTextContent());
					}
					else if (child.getNodeName().equalsIgnoreCase("index")) {
						// The index text goes through Utils.optInt, with 0 as the fallback
						// argument.
						mDwReturnVInfo.setIndex(Utils.optInt(child.getTextContent(), 0));
					}
				}
				// An entry is added even when it lacks localurl or dataid, which leaves those
				// fields null. If its index matches a clip, the joint pack then throws in
				// parseURL.
				urllist.add(mDwReturnVInfo);
			}


			
		} catch (DOMException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, DOMException");
			LogUtil.e(TAG, e);
		} catch (ParserConfigurationException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, ParserConfigurationException");
			LogUtil.e(TAG, e);
		} catch (SAXException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, SAXException");
			LogUtil.e(TAG, e);
		} catch (IOException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, IOException");
			LogUtil.e(TAG, e);
		}
		return urllist;

	}
	
	private static String parseURL(String  url) throws Exception{

		String string = new String();
		String stringarray[];
		
		if (TextUtils.isEmpty(url))
			throw new Exception("parseURL url is NULL");
		
		stringarray = url.split("&");
		if (null != stringarray)
		{
			for (int i = 0; i < stringarray.length; i++)
			{
				if (TextUtils.isEmpty(stringarray[i]))
					throw new Exception("url is invalid, url: " + url);
				
				if (0 == i)
				{
					string = string + "<URL>" + stringarray[i] + "</URL>\n";
				}
				else
				{
					string = string + "<CLIPPARAM>" + stringarray[i] + "</CLIPPARAM>\n";
				}
			}
		}
		else
		{
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "stringarray not contain&, : " + url);
		}
		
		return string;
	}
	


	/**
	 * Reads the ad configuration for the video's cid and applies it to the AppAdConfig singleton,
	 * turning on test mode and ad logging on every call. A negative daily frequency or ad count is
	 * replaced with -99, so -1 becomes -99, while 0 is passed through unchanged.
	 */
	public static void setAdConfig(TVK_PlayerVideoInfo vinfoata) {
		AppAdConfig admanager = AppAdConfig.getInstance();
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAdConfig, debug ad");
		admanager.setTestMode(true);
		AdSetting.enableAdLog(true);
		MediaPlayerConfig.AdConfig mAdConfig = MediaPlayerConfig.getAdConfig(vinfoata.getCid());
		
		//current time default -99
		if (mAdConfig.ad_times_one_day >= 0)
			admanager.setMaxAdFrequencyPerDay(mAdConfig.ad_times_one_day);
		else
			admanager.setMaxAdFrequencyPerDay(-99);
		
		//current time default -99
		if (mAdConfig.num_of_ad_for_one_video >= 0)
			admanager.setMaxAdAmount(mAdConfig.num_of_ad_for_one_video);
		else
			admanager.setMaxAdAmount(-99);
		
		
		admanager.setChid(PlayerStrategy.getAdChId());
		admanager.setSkipAdText(mAdConfig.skip_ad_text);
		admanager.setEnableAdForCacheVideo(mAdConfig.offline_video_use_ad);
		admanager.setAdRequestTimeout(mAdConfig.get_ad_timeout);
		admanager.setMinAdInterval(mAdConfig.min_interval_ad);
		admanager.setMaxSameAdInterval(mAdConfig.min_interval_thesame_ad);
		admanager.setSkipAdThreshold(mAdConfig.min_videosize_for_show_skip_button);
		admanager.setIsShowAdDetailButton(mAdConfig.is_show_ad_detail);
		admanager.setAdDetailShowTime(mAdConfig.show_ad_detail_time);
		admanager.setOpenLandingPageWay(mAdConfig.show_ad_mode);
		admanager.setMinVideoDurationForAd(mAdConfig.min_videosize_for_play_ad);
		admanager.setSupportFullscreenClick(mAdConfig.full_screen_can_click);
		admanager.setUseMma(mAdConfig.is_use_mma);
		// The second argument is true only when url_list_type is 0.
		admanager.setInterceptList(mAdConfig.url_list, (mAdConfig.url_list_type == 0));
		admanager.setEnableWarnerHaveAd(mAdConfig.isSpecielDealForSkipWarner);
		admanager.setAppUI(mAdConfig.show_return, mAdConfig.show_countdown, mAdConfig.show_skip, mAdConfig.show_outputmute, mAdConfig.show_detail, mAdConfig.show_fullscreen);
		admanager.setUseFullScreenClick(mAdConfig.use_fullscreen_click_detail);
		admanager.setStatusBarHeight(mAdConfig.statusBarHeight);
		//设置顶层窗口高度
	}

	/**
	 * Returns the cached id when it is non-empty; otherwise it asks StatConfig again, so a failed
	 * or empty lookup is retried on the next call. If the lookup throws, the previous value,
	 * possibly null, stays in place and is returned.
	 */
	public static String getMid(Context context) {
		if (!TextUtils.isEmpty(mid)) {
			return mid;
		}
		try {
			mid = StatConfig.getDeviceId(context);
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
		return mid;
	}
}
