/*
 * Keeps the device GUID for the process as a singleton. It loads the GUID from up to three
 * encrypted stores, checks it against its validation blob, and fetches a fresh one over WUP when
 * none is valid. init() tries the internal file, then the external file (only with storage
 * permission), then preferences, and schedules an IO task that copies the loaded pair into the
 * other stores. createRequest builds a getGuid request, and the WUP callbacks retry up to three
 * times. They persist a verified answer through saveAll and then notify listeners and the
 * callback.
 */
package com.tencent.mtt.base.wup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ByteUtils;
import com.tencent.common.utils.DesUtils;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.guid.DeviceInfoHelper;
import com.tencent.mtt.base.wup.guid.GuidConfig2;
import com.tencent.mtt.base.wup.guid.MTT.GuidReq;
import com.tencent.mtt.base.wup.guid.MTT.GuidRsp;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.ParamsFacade;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class GuidManager implements IWUPRequestCallBack {
	// Triple-DES key that decrypts the validation data into the GUID
	private static final byte[] des3Key = { 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0 };
	// bind object value whose response is stored without notifying listeners
	public static int defaultSource = 0x0001;
	/**
	 * Whether the last dispatched GUID differs from savedGuid; dispatchResult sets it before
	 * listeners run.
	 */
	public boolean changed;
	/**
	 * Current 16-byte GUID; setGuid and getGuidBytes can assign it without verification, so
	 * isValid rather than non-null decides whether it is usable.
	 */
	byte[] guidBytes;
	/**
	 * Store that init loaded from: 1 internal file, 2 external file, 5 preferences; stays 0 when
	 * none loaded.
	 */
	public int source;
	public byte[] validation;
	public Callback callback;
	/**
	 * True while a request is in flight; set by createRequest and requestGuid, cleared by both WUP
	 * callbacks.
	 */
	public volatile boolean requesting;
	public boolean defaultFlag = true;
	public byte[] lastGuid;
	/**
	 * Caches a successful verifyGuid for isValid; once true it is never reset, so later changes to
	 * guidBytes or validation are not rechecked.
	 */
	boolean validated;
	/**
	 * GUID last read from a store, kept even when its verification failed; dispatchResult compares
	 * a server GUID against it.
	 */
	private byte[] savedGuid;
	/**
	 * Blocks new non-retry requests; cleared when a request completes or fails.
	 */
	private volatile boolean requestPending;
	/**
	 * Time of the first request, -1 until createRequest sets it; it is never reset, so reported
	 * durations count from that first request.
	 */
	private long requestStartTime = -1;
	/**
	 * Number of accepted sends by requestGuid; capped at 3 and reset to 0 once a verified GUID
	 * arrives.
	 */
	private int retryCount;
	private byte requestType = -1;
	private boolean useCache = true;
	/**
	 * Guards init; cleared again when nothing usable loaded or after applyGuid stores a new pair,
	 * so the next init reads the stores again.
	 */
	private volatile boolean initialized;
	private String guidHex;
	/**
	 * Cached storage permission; only a granted result sticks, so a denial is checked again on
	 * every call.
	 */
	private boolean hasPermission;
	/**
	 * Set by getGuidFile when it creates a new external file and no older .idx exists beside it;
	 * buildGuidReq then reports user status 1 even for a valid GUID.
	 */
	private boolean needsMigration;
	private ArrayList<Listener> listeners = new ArrayList<Listener>();
	private final Object listenerLock = new Object();

	/**
	 * Loads the stored GUID as soon as Holder creates the singleton.
	 */
	private GuidManager() {
		init();
	}

	/**
	 * Type 2 writes to preferences, any other type to the matching file; 0 means success, negative
	 * values are failure codes.
	 */
	private int saveByType(int type, byte[] guid, byte[] valdatation) {
		if (type == 2) {
			return saveToPrefs(guid, valdatation);
		}
		return saveToFile(guid, valdatation, type);
	}

	/**
	 * Writes to every store it can reach and returns 0 if at least one write reports success, else
	 * -1; the external file is skipped without storage permission.
	 */
	private synchronized int saveAll(byte[] guid, byte[] valdatation) {
		int rtf = -1;
		boolean hasPermission = hasStoragePermission();
		if (saveByType(0, guid, valdatation) == 0) {
			rtf = 0;
		}
		if (hasPermission) {
			if (saveByType(1, guid, valdatation) == 0) {
				rtf = 0;
			}
		}
    if (saveByType(2, guid, valdatation) == 0) {
      rtf = 0;
    }
		return rtf;
	}

	/**
	 * Returns -2 for a missing or all-zero GUID, -3 for missing validation, -1 when no file path
	 * is available, else 0.
	 */
	private synchronized int saveToFile(byte[] guid, byte[] valdatation, int type) {
		int rtf;
		if (guid == null || guid.length <= 0 || isAllZero(guid)) {
			return -2;
		}
		if (valdatation == null || valdatation.length <= 0) {
			return -3;
		}
		File guidFile = getGuidFile(type);
		if (guidFile == null) {
			return -1;
		}
		// Stored layout is the 16 GUID bytes followed by the validation bytes, DES-encrypted in
		// mode 1; loadGuid decrypts with mode 0 and splits at offset 16.
		byte[] guidData = ByteUtils.comByte(guid, valdatation);
		byte[] encrypteGuidData = DesUtils.DesEncrypt(DesUtils.MTT_KEY, guidData, 1);
		rtf = 0;
		FileUtilsF.save(guidFile, encrypteGuidData);
		return rtf;
	}

	public static GuidManager getInstance() {
		return Holder.INSTANCE;
	}

	private GuidReq buildGuidReq(int eRequestTriggeredType) {
		GuidReq guidReq = new GuidReq();
		// IMEI, IMSI and MAC are sent only when the privacy grant is recorded; otherwise they go
		// out as empty strings.
		boolean isAuthed = GuidConfig2.getInstance().readIMeiPrivacyGranted();
		guidReq.sQua = ParamsFacade.getUaString();
		guidReq.sImei = isAuthed ? CommonInfo.getImei() : "";
		guidReq.sImsi = isAuthed ? CommonInfo.getImsi() : "";
		guidReq.eRequestTriggeredType = eRequestTriggeredType;
		guidReq.vValidation = validation;
		guidReq.sMac = isAuthed ? ByteUtils.byteToHexString(DeviceInfoHelper.getEncryptedWifiMac()) : "";
		guidReq.sAdrID = DeviceInfoHelper.getAndroidId();
		guidReq.sQIMEI = AppInfoHolder.getAppInfo(AppInfoHolder.AppInfoID.APP_INFO_QIMEI);
		guidReq.sDeviceid = CommonInfo.getDeviceId();
		guidReq.sOmgId = CommonInfo.getOmgId();
      // Makes sure the stores were read before validity is judged. Example: a valid GUID with
      // needsMigration false gives nGuidStatus 0 and so iUserStatus 2; any other case gives 1.
      init();
      int nGuidStatus = isValid() && !needsMigration ? 0 : 1;
      guidReq.iUserStatus = (nGuidStatus != 0 ? 1 : 2);
		return guidReq;
	}

	/**
	 * Maps the store type to its file: 0 gives <files dir>/.Application/<package>.idx, 1 gives
	 * <external data dir>/.Application/<package>.idx.10, 2 gives null. A missing file is created
	 * empty.
	 */
	private File getGuidFile(int type) {
		File file = null;
		switch (type) {
		case 0:
			File dataDir = getDir(".Application", 2);
			if (dataDir != null) {
				file = new File(dataDir, ContextHolder.getAppContext()
						.getPackageName() + ".idx");
			}
			break;

		case 1:
			dataDir = getDir(".Application", 1);
			if (dataDir != null) {
				file = new File(dataDir, ContextHolder.getAppContext()
						.getPackageName() + ".idx.10");
			}
			break;
		case 2:
			break;
		}
		if (file != null && !file.exists()) {
			// Creating a new external .idx.10 with no older .idx beside it marks the device for
			// migration.
			if (type == 1) {
				File dataDir = getDir(".Application", 1);
				if (dataDir != null) {
					File filev = new File(dataDir, ContextHolder
							.getAppContext().getPackageName() + ".idx");
					if (!filev.exists()) {
						needsMigration = true;
					}
				}
			}
			try {
				file.createNewFile();
			} catch (Throwable e) {
			}
		}
		return file;
	}

	/**
	 * Runs only in the main process. On an IO thread it copies the verified in-memory pair into
	 * every store other than the one it came from; saveIfChanged skips stores that already hold
	 * it.
	 */
	private void syncGuidFiles(final int type) {
		if (!ThreadUtils.isMainProcess(ContextHolder.getAppContext())) {
			return;
		}
		BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
			@Override
			public void run() {
				if (!isValid()) {
					return;
				}
				boolean hassStoragePermission = hasStoragePermission();
				if (type != 0) {
					saveIfChanged(0, guidBytes, validation);
				}
				if (type != 1 && hassStoragePermission) {
					boolean result = saveIfChanged(1, guidBytes, validation);
					// Once the external .idx.10 holds the pair, the older .idx and .id files in
					// the same directory are deleted.
					if (result) {
						File dir = getDir(".Application", 1);
						if (dir != null) {
							File legacyIdx = new File(dir, ContextHolder
									.getAppContext().getPackageName() + ".idx");
							if (legacyIdx.exists())
								FileUtils.deleteQuietly(legacyIdx);
							File legacyId = new File(dir, ContextHolder
									.getAppContext().getPackageName() + ".id");
							if (legacyId.exists())
								FileUtils.deleteQuietly(legacyId);
						}
					}
				}
				if (type != 2) {
					saveIfChanged(2, guidBytes, validation);
				}
			}
		});
	}

	/**
	 * Type 1 marks a request from the service, so only the callback is told, with the previous
	 * changed flag. Other types recompute changed against savedGuid, then notify listeners first
	 * and the callback after.
	 */
	private void dispatchResult(byte[] guid, byte type) {
		if (guid == null || type == -1) {
			return;
		}
		if (type == 1) {
			if (this.callback != null) {
				this.callback.onResult(this.changed, guid, type);
			}
		} else {
			this.changed = !ByteUtils.EqualBytes(savedGuid, guid);
			synchronized (listenerLock) {
				for (Listener l : listeners) {
					l.onChanged(this.changed);
				}
			}
			if (this.callback != null) {
				this.callback.onResult(this.changed, guid, type);
			}
		}
	}

	/**
	 * The pair is adopted in memory only if at least one store saved it; clearing initialized lets
	 * a later init reload from the stores.
	 */
	private void applyGuid(byte[] guid, byte[] validation) {
		if (guid == null || guid.length <= 0 || isAllZero(guid)) {
			return;
		}
		if (validation == null || validation.length <= 0) {
			return;
		}
		int saveRet = saveAll(guid, validation);
		if (saveRet == 0) {
			initialized = false;
			this.guidBytes = guid;
			this.validation = validation;
			guidHex = ByteUtils.byteToHexString(guid);
		}
	}

	private void onGuidReceived(byte[] guid, byte[] validation, byte type,
			Object extra) {
		// A pair that fails verification is not stored; it triggers another request, subject to
		// the retry cap.
		if (!verifyGuid(guid, validation)) {
			requestGuid();
			return;
		}
		long et = System.currentTimeMillis() - requestStartTime;
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "GUID_GEN_FROM_BKSVR");
		// k1 is ms since the first request, k2 the retries used, k3 the cached permission, and k4
		// is 0 for success; requestGuid reports -1 when retries run out.
		map.put("k1", requestStartTime == -1 ? "-1" : "" + et);
		map.put("k2", retryCount + "");
		map.put("k3", "" + hasPermission);
		map.put("k4", "0");
		GuidConfig2.getInstance().statWithBeaconRD(map);
		retryCount = 0;
		applyGuid(guid, validation);
		if (extra instanceof Integer) {
			if (((Integer) extra).intValue() == defaultSource) {
				return;
			}
		}
		dispatchResult(guid, type);
	}

	/**
	 * Reads the whole file. The buffer's position marks how many bytes were read, so the array is
	 * sized from position() before rewinding to copy. Any exception counts as not loaded.
	 */
	private boolean loadGuidFromFile(int type) {
		try {
			File dataFile = getGuidFile(type);
			if (dataFile == null) {
				return false;
			}
			ByteBuffer dbuff = FileUtilsF.read(dataFile);
			byte[] dataBuffer = new byte[dbuff.position()];
			((Buffer) dbuff).position(0);
			dbuff.get(dataBuffer);
			FileUtilsF.getInstance().releaseByteBuffer(dbuff);

			return loadGuid(dataBuffer, true);
		} catch (Throwable th) {
		}
		return false;
	}

	/**
	 * Decrypts stored bytes with DES mode 0 and adopts them. With hasValidation false and non-zero
	 * data, the first 16 bytes pass on the format check alone and validation is cleared. Otherwise
	 * bytes 0 to 15 are the GUID and 16 onward the validation, and the pair must pass verifyGuid.
	 */
	private boolean loadGuid(byte[] guidData, boolean hasValidation) {
		byte[] deGuidData = null;
		if (guidData != null && guidData.length > 0) {
			deGuidData = DesUtils.DesEncrypt(DesUtils.MTT_KEY, guidData, 0);
		}
		String dstr;
		if (!hasValidation && !isAllZero(deGuidData)) {
			byte[] guid = ByteUtils.subByte(deGuidData, 0, 16);
			if (!isWellFormed(guid)) {
				return false;
			}
			guidBytes = guid;
			validation = null;
			if (savedGuid == null || savedGuid.length == 0) {
				savedGuid = guidBytes;
			}
			dstr = ByteUtils.byteToHexString(guid);

		} else {
			if (deGuidData == null) {
				return false;
			}
			byte[] guid = ByteUtils.subByte(deGuidData, 0, 16);
			byte[] validation = ByteUtils.subByte(deGuidData, 16, -1);
			// Recorded before verification, so savedGuid reflects the stored value even when it is
			// rejected.
			savedGuid = guid;
			if (!verifyGuid(guid, validation)) {
				return false;
			}
			guidBytes = guid;
			this.validation = validation;
			dstr = ByteUtils.byteToHexString(guid);
		}
		this.guidHex = dstr;
		return true;
	}

	/**
	 * A pair is valid when Triple-DES decrypting the validation yields bytes whose first 16 equal
	 * the GUID. Null, empty or all-zero input, a GUID not exactly 16 bytes long, or a decryption
	 * error all give false.
	 */
	private boolean verifyGuid(byte[] guid, byte[] validation) {
		if (isAllZero(guid) || isAllZero(validation))
			return false;
		if (guid.length != 16)
			return false;
		byte[] small = null;
		try {
			small = DesUtils.Des3Encrypt(des3Key, validation,
					Cipher.DECRYPT_MODE);
		} catch (Throwable e) {
		}

		if (small == null || small.length == 0)
			return false;
		for (int i = 0; i < 16; ++i) {
			if (guid[i] != small[i])
				return false;
		}
		return true;
	}

	/**
	 * Stores the same encrypted layout as saveToFile, hex-encoded under one preference key, with
	 * the same -2 and -3 codes.
	 */
	private int saveToPrefs(byte[] guid, byte[] valdatation) {
		int rtf;
		if (guid == null || guid.length <= 0 || isAllZero(guid)) {
			return -2;
		}
		if (valdatation == null || valdatation.length <= 0) {
			return -3;
		}
		byte[] encrypted = null;
		try {
			byte[] guidBytes = ByteUtils.comByte(guid, valdatation);
			encrypted = DesUtils.DesEncrypt(DesUtils.MTT_KEY, guidBytes, 1);
		} catch (Exception e) {
		}
		if (encrypted != null) {
			GuidConfig2.getInstance().putString(
					"user_guid_shared_preference_string",
					ByteUtils.byteToHexString(encrypted));
		}
		rtf = 0;
		return rtf;
	}

	/**
	 * Retry path: sends a type-2 request, which createRequest lets through while requestPending is
	 * set, and counts it only if the send was accepted. After three sends each further call just
	 * reports the failure statistic.
	 */
	private void requestGuid() {
		if (retryCount < 3) {
			boolean success = false;
			WUPRequestBase wupRequest = createRequest(2, null);
			if (wupRequest != null) {
				success = WUPTaskProxy.send(wupRequest);
			}
			if (success) {
				requesting = true;
				retryCount++;
			}
		} else {
			long et = System.currentTimeMillis() - requestStartTime;
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "GUID_GEN_FROM_BKSVR");
			map.put("k1", requestStartTime == -1 ? "-1" : "" + et);
			map.put("k2", retryCount + "");
			map.put("k3", "" + hasPermission);
			map.put("k4", "-1");
			GuidConfig2.getInstance().statWithBeaconRD(map);
		}
	}

	private boolean loadByType(int type) {
		if (type != 2) {
			return loadGuidFromFile(type);
		}
		return loadFromPrefs();
	}

  /**
   * Accepts 16 bytes whose last two bytes equal fixed marker values; used only on the load path
   * without validation.
   */
  private boolean isWellFormed(byte[] guid){
    return guid!=null&&guid.length==16&&guid[14]==-120&&guid[15]==-53;
  }

	private boolean loadFromPrefs() {
		String hexStr = GuidConfig2.getInstance().getString(
				"user_guid_shared_preference_string", "");
		if (TextUtils.isEmpty(hexStr)) {
			return false;
		}
		boolean ok = false;
		try {
			byte[] data = ByteUtils.hexStringToByte(hexStr);
			ok = loadGuid(data, true);
		} catch (Exception e) {
		}
		return ok;
	}

	/**
	 * Clears the in-flight flags, then retries only while no valid GUID is held.
	 */
	@Override
	public void onWUPTaskFail(WUPRequestBase request) {
		requestPending = false;
		requesting = false;
		if (!isValid()) {
			requestGuid();
		}
	}

	@Override
	public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
		requestPending = false;
		requesting = false;
		if (response == null) {
			if (!isValid()) {
				requestGuid();
			}
			return;
		} else if (isValid() && response.isRespFromTestEnvServer()) {
			return;
		}
		GuidRsp rsp = (GuidRsp) response.get("rsp");
		if (rsp != null)
			onGuidReceived(rsp.vGuid, rsp.vValidation, request.getType(),
					request.getBindObject());
		else if (!isValid()) {
			requestGuid();
		}
	}

	/**
	 * Returns null when a GUID is already valid, or when a request is pending and this is not a
	 * type-2 retry. Type 1 is flagged as coming from the service. The request calls back into this
	 * object, and the caller must send it.
	 */
	public WUPRequestBase createRequest(int type, Object bindObect) {
		if (requestPending && type != 2) {
			return null;
		}
		if (this.isValid()) {
			return null;
		}
		requestPending = true;
		requesting = true;
		WUPRequestBase request = new WUPRequestBase("CMD_GUID", "getGuid");
		GuidReq req = buildGuidReq(type);
		request.put("req", req);
		request.setRequestCallBack(this);
		request.setBindObject(bindObect);
		if (type == 1)
			request.setIsFromService(true);
		request.setType((byte) type);
		if (requestStartTime == -1)
			requestStartTime = System.currentTimeMillis();
		return request;
	}

	/**
	 * Resolves a directory under one of four roots and creates it if missing. Space 0 is the
	 * external data dir when an SD card is present, else the files dir; 1 is the external data dir
	 * only; 2 is always the files dir. Space 3 is a folder at the external storage root, falling
	 * back to a sibling of the external data dir. A dataDir starting with '/' is appended as is,
	 * otherwise after a separator, and null means the root itself.
	 */
	public File getDir(String dataDir, int space) {
		File file = null;
		String absolutePath = null;
		switch (space) {
		case 0:
			if (FileUtilsF.hasSDcard()) {
				file = DeviceInfoHelper.getQReadingDataDir();
				if (file == null || !file.exists()) {
					return null;
				}
				absolutePath = file.getAbsolutePath();
			} else {
				file = FileUtilsF.getFilesDir(ContextHolder
						.getAppContext());
				if (file == null) {
					return null;
				}
				absolutePath = file.getAbsolutePath();
			}

			if (dataDir == null) {
				file = new File(absolutePath);
			} else {
				if (dataDir.startsWith("/")) {
					file = new File(absolutePath + dataDir);

				} else {
					file = new File(absolutePath + "/" + dataDir);
				}

			}
			break;
		case 1:
			if (FileUtilsF.hasSDcard()) {
				file = DeviceInfoHelper.getQReadingDataDir();
				if (file == null || !file.exists()) {
					return null;
				}
				absolutePath = file.getAbsolutePath();

				if (dataDir == null) {
					file = new File(absolutePath);
				} else {
					if (dataDir.startsWith("/")) {
						file = new File(absolutePath + dataDir);

					} else {
						file = new File(absolutePath + "/" + dataDir);
					}

				}
			}
			break;
		case 2:
			File filesDir = FileUtilsF.getFilesDir(ContextHolder
					.getAppContext());
			if (filesDir == null) {
				return null;
			}
			absolutePath = filesDir.getAbsolutePath();
			if (dataDir == null) {
				file = new File(absolutePath);
			} else {
				if (dataDir.startsWith("/")) {
					file = new File(absolutePath + dataDir);

				} else {
					file = new File(absolutePath + "/" + dataDir);
				}

			}
			break;
		case 3:
			if (FileUtilsF.hasSDcard()) {
				File parentFile = null;
				try {
					File externalStorageDirectory = Environment
							.getExternalStorageDirectory();
					parentFile = (externalStorageDirectory != null) ? new File(
							externalStorageDirectory, dataDir) : null;
				} catch (Throwable e) {
				}
				if (parentFile == null) {
					parentFile = DeviceInfoHelper.getQReadingDataDir();
					if (parentFile != null) {
						parentFile = parentFile.getParentFile();
						if (parentFile != null) {
							parentFile = new File(parentFile, dataDir);
						}
					}
				}

				// a plain file in the way of the directory is removed
				if (parentFile != null) {
					if (parentFile.exists() && parentFile.isFile()) {
						parentFile.delete();
					}
					file = parentFile;
				}
			}
		}
		if (file != null) {
			if (!file.exists())
				file.mkdirs();
		}
		return file;
	}


	/**
	 * Hex is cached only when the GUID is valid or storage permission is granted, so a zero GUID
	 * without permission is recomputed on each call; the computed string is returned either way.
	 */
	public String getGuidString() {
		String guid = guidHex;
		if (TextUtils.isEmpty(guid)) {
			guid = ByteUtils.byteToHexString(getGuidBytes());
			if (isValid() || hasStoragePermission()) {
				guidHex = guid;
			} else {
				guidHex = "";
			}
		}
		return guid;
	}

	/**
	 * Stops at the first store that loads; a hit in either file records lastGuid, starts syncing
	 * and returns at once. A preferences hit or no hit falls through. If the GUID is invalid and
	 * permission is missing, initialized is reset so a later call tries again.
	 */
	public synchronized void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		boolean hasStoragePermission_local = hasStoragePermission();
		if (loadByType(0)) {
			source = 1;
			lastGuid = guidBytes;
			syncGuidFiles(0);
			return;
		} else if (hasStoragePermission_local && loadByType(1)) {
			source = 2;
			lastGuid = guidBytes;
			syncGuidFiles(1);
			return;
		} else if (loadByType(2)) {
			// getfromprefs
			source = 5;
			syncGuidFiles(2);
		}

		if (isValid() || hasStoragePermission_local) {
			lastGuid = guidBytes;
		} else {
			initialized = false;
		}
	}

	/**
	 * Duplicates are ignored; dispatchResult calls listeners while holding listenerLock.
	 */
	public void addListener(Listener l) {
		if (l == null)
			return;
		if (!listeners.contains(l))
			synchronized (listenerLock) {
				listeners.add(l);
			}
	}

	/**
	 * Replaces the in-memory GUID without verifying or persisting it; validation and the isValid
	 * cache stay as they were.
	 */
	public void setGuid(byte[] guid) {
		guidBytes = guid;
		guidHex = ByteUtils.byteToHexString(guid);
	}

	public boolean hasStoragePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!hasPermission) {
				hasPermission = ContextHolder.getAppContext()
						.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			}
			return hasPermission;
		}
		return true;
	}

	/**
	 * Returns true when the store already holds this exact verified pair, or when writing it
	 * succeeds. It returns false for a GUID under 16 bytes, all-zero input, a missing file or any
	 * thrown error. Example: stored pair equal to the given one means no write and true.
	 */
	public boolean saveIfChanged(int type, byte[] guid, byte[] valdatation) {
		boolean result = false;
		if (guid == null || guid.length < 16 || ByteUtils.isAllZeroBytes(guid))
			return false;
		if (valdatation == null || valdatation.length <= 0
				|| ByteUtils.isAllZeroBytes(valdatation)) {
			return false;
		}
		boolean hasFile = type != 2;
		File guidFile = null;
		if (hasFile) {
			guidFile = getGuidFile(type);
			if (guidFile == null) {
				return false;
			}
		}
		try {
			byte[] storedGuid = null;
			if (hasFile) {
				ByteBuffer dbuff = FileUtilsF.read(guidFile);
				storedGuid = new byte[dbuff.position()];
				((Buffer) dbuff).position(0);
				dbuff.get(storedGuid);
				FileUtilsF.getInstance().releaseByteBuffer(dbuff);
			} else {
				String guidHex = GuidConfig2.getInstance().getString(
						"user_guid_shared_preference_string", "");
				if (!TextUtils.isEmpty(guidHex))
					storedGuid = ByteUtils.hexStringToByte(guidHex);
			}
			if (storedGuid != null && storedGuid.length > 0)
				storedGuid = DesUtils.DesEncrypt(DesUtils.MTT_KEY, storedGuid, 0);
			boolean unchanged = false;
			if (storedGuid == null) {
				unchanged = false;
			} else {
				byte[] storedGuidPart = ByteUtils.subByte(storedGuid, 0, 16);
				byte[] storedValidation = ByteUtils.subByte(storedGuid, 16, -1);
				unchanged = verifyGuid(storedGuidPart, storedValidation)
						&& ByteUtils.EqualBytes(guid, storedGuidPart)
						&& ByteUtils.EqualBytes(valdatation, storedValidation);
			}
			result = unchanged;
			if (!unchanged) {
				int saved = saveByType(type, guid, valdatation);
				if (saved == 0)
					result = true;
			}
		} catch (Throwable th) {
		}
		return result;
	}

	/**
	 * Null and empty count as all zero, so callers reject them with the same test.
	 */
	public boolean isAllZero(byte[] buffer) {
		boolean bret = true;
		if (buffer == null || buffer.length <= 0)
			return bret;
		for (byte b : buffer) {
			if (b != 0) {
				bret = false;
				break;
			}
		}
		return bret;
	}

	/**
	 * Never returns null and falls back to 16 zero bytes. With storage permission the zero array
	 * is kept in guidBytes, so init is not retried on later calls; without permission init runs
	 * again on every call.
	 */
	public byte[] getGuidBytes() {
		if (guidBytes == null) {
			init();
			if (guidBytes==null&&hasStoragePermission()){
				guidBytes = new byte[16];
			} 
		}
		return guidBytes == null ? new byte[16] : guidBytes;
	}

	public boolean isValid() {
		if (!validated)
			validated = verifyGuid(guidBytes, validation);
		return validated;
	}

	public byte[] getGuidData() {
		return getGuidBytes();
	}

	public static interface Listener {
		void onChanged(boolean bChanged);
	}

	public static interface Callback {
		void onResult(boolean bChanged, byte[] guid, int type);
	}

	/**
	 * The JVM creates INSTANCE, and so runs init, on the first getInstance call, guarded by class
	 * initialization.
	 */
	private static final class Holder {
		public static final GuidManager INSTANCE = new GuidManager();
	}
}
