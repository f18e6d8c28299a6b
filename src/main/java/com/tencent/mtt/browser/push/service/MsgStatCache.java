/*
 * Keeps one statistics entry per app id and message id pair and persists the whole map to
 * msgStatExt.dat in the push directory. The constructor loads the file, and each putEntry writes
 * the full map back. The file holds a header string and a short count, then for each entry the app
 * id, message id, message type, stat type as UTF, and a timestamp. Loading skips entries older
 * than ten days and deletes the file when reading throws.
 */
package com.tencent.mtt.browser.push.service;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.push.constant.PushConstants;
import com.tencent.mtt.browser.push.ui.PushFileHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class MsgStatCache {
	/**
	 * 用于统计的数据
	 */
	private HashMap<String, StatEntry> entries = new HashMap<String, StatEntry>();

	public MsgStatCache() {
		loadFromFile();
	}

	private static MsgStatCache instance;

	/**
	 * Created lazily, so the first call pays for reading the file.
	 */
	public static MsgStatCache getInstance() {
		if (instance == null) {
			instance = new MsgStatCache();
		}
		return instance;
	}

	/**
	 * Called only from putEntry, which holds the lock. Exceptions and OutOfMemoryError are
	 * swallowed, which leaves the in-memory map as the only copy.
	 */
	private void saveToFile() {
		if (entries != null) {
			File dir = PushFileHelper.getPushDir();
			DataOutputStream dos = null;
			File msgStatFile = new File(dir, "msgStatExt.dat");
			try {
				if (!msgStatFile.exists()) {
					msgStatFile.createNewFile();
				}
				dos = new DataOutputStream(FileUtils.openOutputStream(msgStatFile));
				StatEntry curEntry = null;
				// Header that loadFromFile checks first; a file without it is ignored.
				dos.writeUTF(PushConstants.DEFAULT_CODE_STRING);
				dos.writeShort(entries.size());

				for (Iterator<StatEntry> iterator = entries.values().iterator(); iterator.hasNext();) {
					curEntry = iterator.next();
					dos.writeInt(curEntry.appId);
					dos.writeInt(curEntry.msgId);
					dos.writeInt(curEntry.msgType);
					dos.writeUTF(curEntry.statType);
					dos.writeLong(curEntry.time);
				}
			} catch (Exception e1) {
			} catch (OutOfMemoryError e) {
			} finally {
				FileUtils.closeQuietly(dos);
			}
		}

	}

	private synchronized void loadFromFile() {

		if (entries == null) {
			entries = new HashMap<String, StatEntry>();
		}

		File msgStatFile = new File(PushFileHelper.getPushDir(), "msgStatExt.dat");
		if (msgStatFile.exists()) {
			DataInputStream dis = null;
			try {
				dis = new DataInputStream(FileUtils.openInputStream(msgStatFile));
				String code = dis.readUTF();

				// 数据头部的特征码检验
				if (StringUtils.isEmpty(code) || !PushConstants.DEFAULT_CODE_STRING.equals(code)) {
					return;
				}

				short size = dis.readShort();
				int appId = -1;
				int msgId = -1;
				int msgStatsyType = -1;
				String statsType = "";
				long time = 0;
				String key = null;
				StatEntry statEntry = null;
				for (int i = 0; i < size; i++) {
					appId = dis.readInt();
					msgId = dis.readInt();
					msgStatsyType = dis.readInt();
					statsType = dis.readUTF();
					time = dis.readLong();
					// 只保留10天内的数据
					if (System.currentTimeMillis() - time > 864000 * 1000) {
						continue;
					}
					statEntry = new StatEntry(appId, msgId, statsType, msgStatsyType, time);
					// Same key format as getEntry and putEntry, so a later record for the same
					// pair replaces an earlier one.
					key = appId + "_" + msgId;
					entries.put(key, statEntry);
				}
			} catch (Throwable e) {
				try {
					msgStatFile.delete();
				} finally {
					FileUtils.closeQuietly(dis);
				}
			} finally {
				FileUtils.closeQuietly(dis);
			}
		}

	}

	/**
	 * Returns null when no entry exists for the pair.
	 */
	public synchronized StatEntry getEntry(int appId, int msgId) {
		String key = appId + "_" + msgId;
		return entries.get(key);
	}

	/**
	 * Replaces any earlier entry for the pair and resets its time to now, then writes the file
	 * while still holding the lock.
	 */
	public synchronized void putEntry(int appId, int msgId, String statType, int msgStatsType) {
		StatEntry entry = new StatEntry(appId, msgId, statType, msgStatsType);
		String key = appId + "_" + msgId;
		entries.put(key, entry);
		saveToFile();
	}

	/**
	 * Time is in milliseconds since the epoch and is compared on load for the ten-day cut.
	 */
	class StatEntry {
		public int appId = -1;
		public int msgId = -1;
		public int msgType;
		public String statType = "";
		public long time;

		/**
		 * Used for new entries; the timestamp is taken when the entry is created.
		 */
		public StatEntry(int appId, int msgId, String statType, int msgType) {
			this.appId = appId;
			this.msgId = msgId;
			this.statType = statType;
			this.msgType = msgType;
			this.time = System.currentTimeMillis();
		}

		/**
		 * Used when restoring from the file, so the stored timestamp is kept.
		 */
		public StatEntry(int appId, int msgId, String statType, int msgType, long time) {
			this.appId = appId;
			this.msgId = msgId;
			this.statType = statType;
			this.msgType = msgType;
			this.time = time;
		}

		@Override
		public String toString() {
			return "mAppId:" + appId + " mMsgId:" + msgId + " mMsgType:" + msgType + " mMsgStatstcType:" + statType;
		}
	}
}
