/*
 * Downloads a URL with HttpURLConnection into an APK file and reports percent progress to a
 * Handler. download opens the connection and keeps it and its content length in fields.
 * writeToSDFromInput then copies the body to disk, sending one message per chunk and a final 100.
 * download closes the stream and disconnects on every path, and returns 0 or -1.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownload {
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILENAME = "HttpDownload";
	private URL url = null;
	private Handler mHandler;
	/**
	 * Content length of the last connection; it is -1 when the server sends none.
	 */
	private int mTotleSize = 0;
	private static int UPDATEBANNAR_DOWNLOAD = 0x07;
	/**
	 * Set by writeToSDFromInput; a failing close after a good copy still clears it.
	 */
	private boolean mWriteSucess = false;
	private HttpURLConnection mConnection = null;

	public HttpDownload() {
	}

	/**
	 * Returns 0 only when the file was fully written and closed, otherwise -1.
	 */
	public int download(Context context, String download, Handler handler) {
		isFileExist();
		mHandler = handler;
		InputStream inputstream = null;
		try {
			inputstream = getInputStreamFromUrl(context, download);
		} catch (IOException e) {
			LogUtil.printTag(FILENAME, 0, 50, TAG, "Download failed");
			e.printStackTrace();
			// The connection may already exist when getInputStream throws, so it is released here
			// as well.
			if (mConnection != null) {
				mConnection.disconnect();
				mConnection = null;
			}
			return -1;
		}

		File file;
		try {
			file = writeToSDFromInput(context, inputstream);
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (mConnection != null) {
				mConnection.disconnect();
				mConnection = null;
			}
		}
		if (file == null)
			return -1;
		return 0;
	}

	/**
	 * Stores the connection in mConnection so that download can disconnect it later.
	 * getInputStream sends the request and throws IOException on connection or HTTP errors.
	 */
	public InputStream getInputStreamFromUrl(Context context, String urlstr) throws IOException {
		InputStream inputStream = null;
		url = new URL(urlstr);
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		mConnection = urlConnection;
		inputStream = urlConnection.getInputStream();
		mTotleSize = urlConnection.getContentLength();
		return inputStream;
	}

	/**
	 * Call only after download has set mHandler, because every progress message goes through it.
	 */
	public File writeToSDFromInput(Context context, InputStream inputstream) {
		mWriteSucess = false;
		File file = null;
		OutputStream os = null;
		try {
			try {
				// If this throws or returns null, the code falls back to the Download folder in
				// external storage.
				file = FileSystem.getProperFile(TencentVideo.getApplicationContext(),
						"download", Download.DOWNLOADFILENAME);
			} catch (Exception e1) {
			}
			if (file == null) {
				file = new File(Environment.getExternalStorageDirectory() + "/Download/"
						+ Download.DOWNLOADFILENAME);
			}

			// Deletes an earlier copy so the new file starts empty.
			if (file.isFile() && file.exists()) {
				file.delete();
			}
			file.createNewFile();
			os = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int iTotleSize = 0;
			int size = 0;
			while ((size = inputstream.read(buffer)) != -1) {
				iTotleSize += size;
				os.write(buffer, 0, size);
				// Percent of bytes copied so far; for example, 1024 of 2048 gives 50. With an
				// unknown length it stays 0 until the final 100.
				int temp = mTotleSize > 0 ? (int) ((long) iTotleSize * 100 / mTotleSize) : 0;
				Message msg = new Message();
				msg.what = UPDATEBANNAR_DOWNLOAD;
				msg.arg1 = temp;
				mHandler.sendMessage(msg);
			}

			os.flush();
			mWriteSucess = true;
		} catch (FileNotFoundException e) {
			LogUtil.printTag(FILENAME, 0, 50, TAG,
					"download file not found exception");
			e.printStackTrace();
			mWriteSucess = false;
		} catch (IOException e) {
			LogUtil.printTag(FILENAME, 0, 50, TAG, "IO exception");
			e.printStackTrace();
			mWriteSucess = false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					LogUtil.printTag(FILENAME, 0, 50, TAG, "close io exception");
					e.printStackTrace();
					mWriteSucess = false;
				}
			}
		}
		// The final 100 message is sent only after a full copy and a successful close.
		if (!mWriteSucess)
			return null;
		Message msg = new Message();
		msg.what = UPDATEBANNAR_DOWNLOAD;
		msg.arg1 = 100;
		mHandler.sendMessage(msg);
		LogUtil.printTag(FILENAME, 0, 50, TAG, "Download finished");
		return file;
	}

	public void isFileExist() {
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (!file.exists()) {
			file.mkdir();
		}
	}
}
