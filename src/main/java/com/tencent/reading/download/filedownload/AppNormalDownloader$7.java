/*
 * Thread that checks whether a locally saved background file is complete before using it. It
 * compares the local file length with the server's Content-Length. It applies the background only
 * when both sizes are positive and equal and BackgroundHelper finds the path. Otherwise it deletes
 * the file and posts a restart of the download. The network request runs on this thread, while
 * follow-up work is posted through Application.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.filedownload.connection.ConnectionUtil;
import com.tencent.reading.download.filedownload.util.BackgroundHelper;
import com.tencent.reading.system.Application;

import java.io.File;
import java.net.HttpURLConnection;

class AppNormalDownloader$7 extends Thread{
	final FileDownloadManager this$0;
	final File normalFile;
	final String url;
	final String path;
	final String appId;
	final String packageName;
	AppNormalDownloader$7( FileDownloadManager filedownloadmanager, File file, String s, String s1, String appId1, String packageName1){
		super();
		this$0 = filedownloadmanager;
		normalFile = file;
		url = s;
		path = s1;
		appId = appId1;
		packageName = packageName1;
	}

	public void run(){
		try{
			long localSize = normalFile.length();
			HttpURLConnection httpurlconnection = ConnectionUtil.openConnection(url, true, true, 30000, 30000, null, true);
			// getContentLength returns -1 when the header is absent, which fails the remoteSize >
			// 0 test and forces a new download. For example, local 2048 and remote 2048 applies
			// the file, while remote 2000 deletes it and downloads again.
			long remoteSize = httpurlconnection.getContentLength();
			httpurlconnection.disconnect();
			String text = BackgroundHelper.findBackground(Application.getInstance().getApplicationContext(), path);
			if (remoteSize > 0L && remoteSize == localSize && text != null) {
				BackgroundHelper.applyBackground(Application.getInstance().getApplicationContext(), path);
			} else {
				// incomplete or unusable local file: delete it and download again
				normalFile.delete();
				Application.getInstance().post(new AppNormalDownloader$7$1(this));
			}
		}
		catch (Exception e){
			Application.getInstance().post(new AppNormalDownloader$7$2(this));
		}
	}
}
