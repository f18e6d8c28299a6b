/*
 * Declares what the ad views need from the host app: turning a vid into a URI, checking and
 * requesting permissions, a loading indicator, QR scanning, login state and a login panel, opening
 * Google Play, share panels and handling intent URIs. Methods that take an AdServiceListener give
 * the host an object whose callbackCommonResponse accepts typed JSON results, and login listeners
 * come as paired register and unregister calls.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface AdServiceHandler {
	String createUriFromVid(String vid);
	boolean checkPermission(Context context, String permission);
	LoadingService generateAdLoadingService();
	void scanQRCode(Activity context, AdServiceListener lsn);
	String getLoginStatus();
	void showLoginPanel(Activity context, String vid, String type);
	void gotoGooglePlay(Activity activity, String uri);
	void showSharePanel(Activity activity, String image, String title, String description, String url, boolean showRefresh, AdServiceListener lsn);
	void shareToWXTimeLine(Activity activity, String image, String title, String description, String url, AdServiceListener lsn);
	void shareToWXFriend(Activity activity, String image, String title, String description, String url, AdServiceListener lsn);
	void requestPermission(Activity activity, String permission, AdServiceListener lsn);
	boolean handleIntentUri(Context context, String uri);
	void registerLoginStatusListener(AdServiceListener lsn);
	void unregisterLoginStatusListener(AdServiceListener lsn);

	enum Data {
		action,
    	scanUri
    }
	
	/**
	 * Returned by generateAdLoadingService: getLoadingView supplies the view, and startLoading and
	 * stopLoading drive it.
	 */
	interface LoadingService {
		View getLoadingView(Context context);
		void startLoading();
		void stopLoading();
	}
}
