/*
 * Downloads, verifies and installs module update packages on a background worker thread.
 * ThreadProc starts a worker that holds mLockRevThread while it drains ListInfo's update list
 * through sendAndRecv, and waits on that lock when the list is empty. For each head entry,
 * sendAndRecv downloads the zip with DownloadFile, checks its MD5 with checkMD5, extracts it to a
 * name_version directory with UnzipFile, deletes the zip and records the version through
 * LoadConfig, reporting each outcome through ReportInfo. DownloadFile leaves the package size and
 * speed in fields that sendAndRecv reads afterwards, so the two run in that order on the same
 * thread.
 */
package com.tencent.moduleupdate;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UpdateRev
{
	/**
	 * Source of pending updates; the entry at index 0 is the module being processed, and it is
	 * removed once it succeeds or is given up.
	 */
	private ListInfo mListInfo;

	/**
	 * The worker holds this lock for a whole sendAndRecv pass and waits on it while nothing is
	 * pending, so new work is picked up only after a notify on this object.
	 */
	public Object mLockRevThread;


	/**
	 * Checked only at the top of each worker iteration, so a close requested mid-download takes
	 * effect after the list drains or the wait ends.
	 */
	private boolean isClose;

	public Thread thread;
	/**
	 * Set by DownloadFile as bytes divided by milliseconds; it keeps the previous download's value
	 * when the measured duration is 0.
	 */
	private int downloadSpeed;		// 下载速度。单位：KB/秒。
	private LoadConfig mLoadConfig;
	private RandomAccessFile oSavedFile; // 接收下载数据的文件
	/**
	 * Filled by DownloadFile from Content-Length or from the written file's length, then passed to
	 * UpdateConfigFileInfo after a successful install.
	 */
	private int g_moduleFileSize; // module文件的大小
	private ReportInfo mReportInfo;
	private final static String FILENAME = "UpdateRev.java";

	public UpdateRev(LoadConfig config,ListInfo dat)
	{
		// ReportInfoFactory supplies the reporter used for every failure and success report below.
		mListInfo = dat;
		mLockRevThread = new Object();
		isClose = false;
		downloadSpeed = 0;
		g_moduleFileSize = 0;
		mReportInfo = ReportInfoFactory.getReportInfo();
		mLoadConfig = config;
		oSavedFile = null;
	}

	/**
	 * 线程停止标记
	 */
	public void SetClose()
	{
		// Only raises the flag; a worker already blocked in wait stays blocked until something
		// notifies on mLockRevThread.
		isClose = true;
	}


	/**
	 * 启动连接线程
	 */
	public void ThreadProc() throws InterruptedException
	{
		// wait releases mLockRevThread until a notify; an InterruptedException is printed and the
		// loop then re-checks isClose and the list.
		thread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				while (true)
				{
					synchronized (mLockRevThread)
					{
						if (isClose)
							break;
						try
						{
							if (!mListInfo.getUpdateModuleList().isEmpty())
								sendAndRecv();
							else
								mLockRevThread.wait();
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		});

		if (thread == null)
		{
			mReportInfo.Report(12288, 2, 1,
					0, "", "", "", 0);
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
					"thread create failed");
			return;
		} else
		{
			thread.setName("UpdateRev#ThreadProc");
		}
		// 启动线程
		thread.start();
	}

	/**
	 * 更新包信息上报及处理下载的模块文件
	 */
	private void sendAndRecv() throws InterruptedException {
		int erro = 0;
		// Counts consecutive download failures of the current head entry; it is reset after a
		// successful download or when the entry is dropped.
		int failCount = 0;
		String downloadUrl = "";
		String tmpPath = "";
		String moduleName = "";
		UpdateMode mode;
		LocalInfoRecord mLocalInfoRecord;
		String localVersionString = ""; // 本地版本号
		String moduleVersionString = ""; // module版本号

		// Every outcome except a download retry or a null head removes the head entry, so the loop
		// ends once the list is empty.
		while (!mListInfo.getUpdateModuleList().isEmpty())
		{
			try
			{
				mode = mListInfo.getUpdateModuleList().get(0);
				if (null == mode)
					break;

				downloadUrl = mode.getUpdateUrl();
				tmpPath = "";
				moduleName = mode.getModuleNameString();
				// 获取本地信息 start
				localVersionString = ""; // 本地版本号
				moduleVersionString = ""; // module版本号
				// A module without a local record is reported with an empty local version.
				mLocalInfoRecord = mLoadConfig.getLocalInfoRecordMap()
						.get(mode.getModuleNameString());
				if (null != mLocalInfoRecord)
				{
					localVersionString = mLocalInfoRecord
							.getModuleVersionString();
				}
				moduleVersionString = mode.getModuleVersionString();
				// 获取本地信息 end

				String hostName = GetHostName(downloadUrl);
				if (TextUtils.isEmpty(hostName))
				{
                	mReportInfo.Report(270, 1, 5,
									0, localVersionString, moduleVersionString, moduleName, 0);
					if ( mListInfo.getUpdateModuleList().size() > 0)
					{
						 mListInfo.getUpdateModuleList().remove(0);
					}
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
							"sendAndRecv(): url request failed, erro:270");
					continue;
				}

				// 下载文件的路径
				tmpPath = mLoadConfig.getLocalInfo().getFileStoragePathString()
						+ mode.getModuleNameString();
				// 删除以前的老的zip包
				erro = FileOperat.deleteFile(tmpPath);
				// The old file must be gone before DownloadFile, because RandomAccessFile in "rw"
				// mode writes over an existing file without truncating it; a failed delete drops
				// the module.
				if (erro != 0) {
					mReportInfo.Report(erro, 2, 5,
							0, localVersionString, moduleVersionString, moduleName, 0);
					if (mListInfo.getUpdateModuleList().size()>0) {
						mListInfo.getUpdateModuleList().remove(0);
					}
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
							"sendAndRecv(): delete old file failed, erro:" + erro);
					continue;
				}
				// 下载
				erro = DownloadFile(downloadUrl, tmpPath);
				if (erro != 0) {
					FileOperat.deleteFile(tmpPath);
					failCount++;
					// Trace: failures one to three leave the head in the list, so the same module
					// is downloaded again; the fourth makes failCount 4, which resets it, reports
					// and drops the entry, allowing at most four attempts.
					if (failCount <= 3)
						continue;
					failCount = 0;
					// 277 comes from DownloadFile's exception paths and is reported with 2 as the
					// second argument; HTTP-status and setup codes use 1.
					if (erro == 277)
						mReportInfo.Report(erro, 2, 5,
								0, localVersionString, moduleVersionString, moduleName, 0);
					else
						mReportInfo.Report(erro, 1, 5,
								0, localVersionString, moduleVersionString, moduleName, 0);
					if (mListInfo.getUpdateModuleList().size()>0) {
						mListInfo.getUpdateModuleList().remove(0);
					}
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
							"sendAndRecv(): download file failed, erro:" + erro);
					continue;
				}
				failCount = 0;
				// check md5
				if (!checkMD5(tmpPath, mode.getModuleMD5String())) {
					// A mismatch, an empty file or a read error all make checkMD5 return false,
					// and the zip is deleted before the entry is dropped.
					FileOperat.deleteFile(tmpPath);
					mReportInfo.Report(279, 2, 6,
							0, localVersionString, moduleVersionString, moduleName, 0);
					if (mListInfo.getUpdateModuleList().size()>0) {
						mListInfo.getUpdateModuleList().remove(0);
					}
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
							"sendAndRecv(): check md5 failed, erro:" + erro);
					continue;
				}

				// Extraction is tried twice; after the second failure both the zip and the partly
				// filled name_version directory are removed.
				erro = UnzipFile(tmpPath,mode.getModuleVersionString());
				if (erro != 0)
				{
					// 解压失败时再试一次
					erro = UnzipFile(tmpPath,mode.getModuleVersionString());
					if (erro != 0)
					{
						// 删除下载的zip包
						FileOperat.deleteFile(tmpPath);
						// 删除module_name_module_version目录
						FileOperat.deleteDirectory(tmpPath + "_" + mode.getModuleVersionString());
						mReportInfo.Report(erro, 2, 7,
								0, localVersionString, moduleVersionString, moduleName, 0);
						if (mListInfo.getUpdateModuleList().size()>0) {
							mListInfo.getUpdateModuleList().remove(0);
						}
						LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
								"sendAndRecv(): unzip file failed, erro:" + erro);
						continue;
					}
				}
				// 删除压缩包
				erro = FileOperat.deleteFile(tmpPath);
				if (erro != 0)
				{
					mReportInfo.Report(erro, 2, 7,
							0, localVersionString, moduleVersionString, moduleName, 0);
					if (mListInfo.getUpdateModuleList().size()>0) {
						mListInfo.getUpdateModuleList().remove(0);
					}
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
							"sendAndRecv(): delete new module file failed, erro:" + erro);
					continue;
				}
				// 更新配置文件信息
				erro = mLoadConfig.UpdateConfigFileInfo(mode.getModuleNameString(), g_moduleFileSize, mode.getModuleVersionString(), mode.getModuleMD5String());
				// The size comes from the g_moduleFileSize value that DownloadFile left; on
				// failure the new extracted directory is deleted, so no copy remains that the
				// config has not recorded.
				if (0 != erro)
				{
					FileOperat.deleteFile(tmpPath);
					FileOperat.deleteDirectory(tmpPath + "_" + mode.getModuleVersionString());
					mReportInfo.Report(erro, 2, 8,
							0, localVersionString, moduleVersionString, moduleName, 0);
					if (mListInfo.getUpdateModuleList().size()>0) {
						mListInfo.getUpdateModuleList().remove(0);
					}
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
							"sendAndRecv(): update config file failed, erro:" + erro);
					continue;
				}
				// 模块更新成功
				if (mListInfo.getUpdateModuleList().size()>0) {
					mListInfo.getUpdateModuleList().remove(0);
				}
				mReportInfo.Report(16386, 2, 5,
						0, localVersionString, moduleVersionString, moduleName, downloadSpeed);
				FileOperat.delFilesByPath(
						mLoadConfig.getLocalInfo().getFileStoragePathString(),
						mode.getModuleNameString(), mode.getModuleVersionString(), 432000000L);
				LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
						"sendAndRecv(): 模块更新成功. moduleName:"
								+ mode.getModuleNameString() + ", moduleVersion:"
								+ mode.getModuleVersionString());
			} catch (Throwable e)
			{
				// An unexpected Throwable still drops the head entry, so one failing module cannot
				// keep the loop retrying it, and it is reported with code 513.
				if (mListInfo.getUpdateModuleList().size() > 0)
				{
					mListInfo.getUpdateModuleList().remove(0);
				}
				mReportInfo.Report(513, 2,
						5, 0, localVersionString, moduleVersionString, moduleName, 0);
				LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate",
						"sendAndRecv(): 下载流程未知错误, error:" + e.toString());
			}

		}
	}

	/**
	 * 下载文件
	 */
	private int DownloadFile(String downloadPath, String writePath)
	{
		InputStream iStream = null;
		int errocode = 0;

		// Returns 2 before any connection is made; g_moduleFileSize is reset only after this
		// check.
		if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(writePath))
		{
			return 2;
		}
		g_moduleFileSize = 0;
		HttpURLConnection huc = null;

		try
		{
			URL Url = new URL(downloadPath);
			huc = (HttpURLConnection) Url.openConnection();
			if (huc == null)
				return 4097;
			// Mapping: 302 gives 4101, other 3xx 4102, 404 4103, other 4xx 4104, 500 to 598 4105;
			// 2xx and any other code go on to read the body.
			int code = huc.getResponseCode();
			if (302 == code)
				return 4101;
			else if (code >= 300 && code < 400)
				return 4102;
			else if (code == 404)
				return 4103;
			else if ((code >= 400 && code < 500))
				return 4104;
			else if ((code >= 500 && code < 599))
				return 4105;
			String key;
			String value;
			// Scanning starts at header index 1 and compares keys case-sensitively, so only an
			// exact "Content-Length" key sets the size; a non-numeric value throws and ends in
			// 277.
			for (int i = 1; ; i++)
			{
				key = huc.getHeaderFieldKey(i);

				if (key == null)
					break;
				if (key.equals("Content-Length"))
				{
					value = huc.getHeaderField(key);
					g_moduleFileSize = Integer.parseInt(value);
					break;
				}
			}

			oSavedFile = new RandomAccessFile(writePath, "rw");
			iStream = huc.getInputStream();
			if (iStream == null)
				return 4112;
			long duration = 0;
			int bytesRead = 0;
			byte[] buffer = new byte[1024 * 10];
			long begin = System.currentTimeMillis();
			// Copies in 10 KB chunks until read returns -1.
			while ((bytesRead = iStream.read(buffer, 0, 1024 * 10)) > -1)
			{
				oSavedFile.write(buffer, 0, bytesRead);
			}
			long end = System.currentTimeMillis();
			// Without a usable Content-Length, the size is taken from the written file.
			if (0 == g_moduleFileSize) {
				File file = new File(writePath);
				if (file.isFile() && file.exists()) {
					g_moduleFileSize = (int) file.length();
				}
			}
			duration = end - begin;

			// Example: 204800 bytes in 100 ms gives a downloadSpeed of 2048.
			if(0 != duration ) {
				// 下载速度。单位：KB/秒。
				downloadSpeed = (int) (g_moduleFileSize / duration);
			}
			LogUtil.printTag( FILENAME, 0, 40, "ModuleUpdate", "DownloadFile(): 耗费时间："
					+ duration + "ms。" + "下载速度：" + downloadSpeed + "KB/S。" +
					"url:" + downloadPath);
			huc.disconnect();
			// The finally block still closes the file and stream and disconnects before this
			// result reaches the caller.
			return errocode;
		} catch (IOException e)
		{
			// Any IOException or other Throwable, including a failed file open or header parse,
			// deletes the partial file and returns 277.
			e.printStackTrace();
			FileOperat.deleteFile(writePath);
			return 277;
		}
		catch (Throwable th)
		{
			FileOperat.deleteFile(writePath);
			return 277;
		}
		finally
		{
			if(oSavedFile != null)
			{
				try {
					oSavedFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(iStream != null)
			{
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(huc != null)
			{
				huc.disconnect();
			}
		}
	}

	/**
	 * 获得host
	 */
	private String GetHostName(String uriPath)
	{
		if (TextUtils.isEmpty(uriPath))
			return "";
		String[] strs = uriPath.split("/");
		String hostname;
		if (uriPath.startsWith("http://"))
		{
			if (strs.length < 3)
			{
				return "";
			}
			hostname = strs[2];
			return hostname;
		} else
		{

			if (strs.length < 1)
			{
				return "";
			}
			hostname = strs[0];
			return hostname;
		}
	}

	/**
	 * 解压zip包
	 * @param zipFileString 需要解压的包名
	 * @param version 模块版本号，解压目录为 包名_版本号
	 * @return 错误码，0 表示成功
	 */
	@SuppressWarnings("resource")
	private int UnzipFile(String zipFileString,String version)
	{
		// Codes by stage: 28672 for failures before the output directory exists, 273 when mkdir
		// fails, 28677 once extraction starts, and 0 only when the entry loop finishes.
		int errocode = 28672;
		if (TextUtils.isEmpty(zipFileString) || TextUtils.isEmpty(version))
			return 0;
		int BUFF_SIZE = 1024 * 100;
		ZipInputStream inZip = null;
		ZipEntry zipEntry = null;
		String szName = "";
		BufferedInputStream bis = null;
		FileOutputStream out = null;
		BufferedOutputStream bos = null;

		long begin = 0;
		try
		{
			inZip = new ZipInputStream(new FileInputStream(zipFileString));
			bis = new BufferedInputStream(inZip);
			// Output goes to a sibling directory named after the zip plus "_" plus the version; a
			// leftover directory of that name is removed first so that mkdir can succeed.
			String strPath = zipFileString + "_" + version;
			File getPath = new File(strPath);
			if(getPath.exists()&&getPath.isDirectory())
			{
				FileOperat.deleteDirectory(strPath);
			}
			File file = new File(strPath);
			if(!file.mkdir())
               return 273;

			// 从这里开始出错时返回 28677
			errocode = 28677;
			begin = System.currentTimeMillis();
			// 遇到目录条目即停止解压
			while ((zipEntry = inZip.getNextEntry()) != null && !zipEntry.isDirectory())
			{
				// 获取文件名
				szName = zipEntry.getName();
				// Each entry name passes through FileSystem.verifyZipName and is written directly
				// under strPath; reading bis returns -1 at the end of the current entry, which
				// ends that file's copy.
				szName = FileSystem.verifyZipName(szName);
				File fName = new File(strPath, szName);
				out = new FileOutputStream(fName);
				bos = new BufferedOutputStream(out);
				int len = -1;
				byte[] buffer = new byte[BUFF_SIZE];// 设置合适的缓冲区大小
				while ((len = bis.read(buffer, 0, BUFF_SIZE)) != -1)
				{
					bos.write(buffer, 0, len);
				}
				// Each entry's streams are closed here; the finally block closes the last ones
				// again.
				bos.flush();
				bos.close();
			}
			LogUtil.printTag( FILENAME, 0, 40, "ModuleUpdate", "UnzipFile(): 耗费时间： " + (System.currentTimeMillis() - begin) + " ms。" + "解压成功！ moduleName:" + zipFileString);
			errocode = 0;
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		} catch (Throwable err)
		{
			err.printStackTrace();
		}
		finally
		{
			if(inZip != null)
			{
				try {
					inZip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			if(bis != null)
			{
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(out != null)
			{
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(bos != null)
			{
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return errocode;
	}

	/**
	 * md5校验
	 */
	private boolean checkMD5(String path, String targetMD5)
	{
		// Returns false for empty arguments, for a file whose available() is 0, and on any
		// exception.
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(targetMD5))
			return false;
		MessageDigest messagedigest = null;
		FileInputStream fin = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream content = null;


		try
		{
			messagedigest = MessageDigest.getInstance("MD5");
			File file = new File(path);

			fin = new FileInputStream(file);
			bis = new BufferedInputStream(fin);

			content = new ByteArrayOutputStream();
			if (bis.available() > 0)
			{

				byte[] buffer = new byte[bis.available()];
				while (bis.read(buffer, 0, buffer.length) != -1)

				{
					;
				}
				messagedigest.update(buffer);
				byte[] messageDigest = messagedigest.digest();
				String fileMD5 = "";
				for (byte b : messageDigest)
				{
					// Each digest byte becomes two uppercase hex digits, e.g. 0x0a becomes "0A",
					// giving 32 characters; the comparison ignores case, so a lowercase target
					// also matches.
					fileMD5 += String.format("%02X", b);

				}
				return fileMD5.equalsIgnoreCase(targetMD5);
			}

		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			;
		} catch (Throwable e)
		{
			;
		}
		finally{
			if(content != null)
			{
				try {
					content.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(bis != null)
			{
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fin != null)
			{
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

}
