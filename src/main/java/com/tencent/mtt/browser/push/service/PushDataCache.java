/*
 * Keeps undelivered push messages in memory, grouped by integer type. Each type's list is mirrored
 * to its own file in the push directory, and keys of messages awaiting feedback are kept in
 * keys.dat. The singleton loads both from disk when it is constructed. Each change to a type list
 * rewrites that type's file, or deletes the file once the list is empty, and each change to the
 * key list does the same for keys.dat. dispatchCachedData hands cached items to PushEngine and
 * drops the ones it accepts; type 1 (tips) is also filtered by expiry, tips type and screen state.
 * The type-list methods are synchronized on the instance; the key-list methods are not.
 */
package com.tencent.mtt.browser.push.service;

import MTT.PushData;
import MTT.TipsMsg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.SparseArray;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.PushMsgCodec;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.mtt.browser.push.ui.PushFileHelper;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.supplier.StatisticsReporter;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushDataCache
{
  /**
   * Created on the first getInstance call, which also reads both kinds of cache file from disk.
   */
  private static PushDataCache instance;
  /**
   * Keys of messages whose feedback is still pending, in insertion order; the whole list is
   * rewritten to keys.dat on every change.
   */
  private ArrayList<PushDataKey> pendingKeys;
  private PushEngine filter;
  /**
   * Lists keyed by RawPushData.mType; type 1 holds tips messages, and the type's file under
   * buildFileName holds the same items in the same order.
   */
  private SparseArray<ArrayList<RawPushData>> cacheByType;

  private PushDataCache()
  {
    this.filter = PushEngine.getInstance();
    this.pendingKeys = new ArrayList<>();
    this.cacheByType = new SparseArray<>();
    // Keys are loaded first, then the per-type lists; both read from PushFileHelper.getPushDir().
    loadKeys();
    loadCachedLists();
  }

  // Parses the hexadecimal type from a "<type>.dat" file name, Integer.MIN_VALUE if none.
  private static int parseKeyFileIndex(String fileName)
  {
    // Example: "1F.dat" gives prefix "1F", parsed as 31; a prefix that is not hex, such as "keys",
    // yields Integer.MIN_VALUE and the file is skipped by the loader.
    if (fileName != null && fileName.endsWith(".dat"))
    {
      String hex = fileName.substring(0, fileName.length() - 4);
      try
      {
        return Integer.parseInt(hex, 16);
      }
      catch (NumberFormatException e)
      {
        return Integer.MIN_VALUE;
      }
    }
    return Integer.MIN_VALUE;
  }

  public static PushDataCache getInstance()
  {
    if (instance == null)
    {
      synchronized (PushDataCache.class)
      {
        if (instance == null)
          instance = new PushDataCache();
      }
    }
    return instance;
  }

  private File getKeysFile()
  {
    return new File(PushFileHelper.getPushDir(), "keys.dat");
  }

  private static String buildFileName(int type)
  {
    // Uppercase hex without padding, e.g. type 10 gives "A.dat", the form parseKeyFileIndex reads
    // back.
    return String.format("%X.dat", new Object[] { Integer.valueOf(type) });
  }

  private ArrayList<RawPushData> getOrCreateList(int type)
  {
    ArrayList<RawPushData> list = this.cacheByType.get(type);
    if (list == null)
    {
      list = new ArrayList<>();
      this.cacheByType.put(type, list);
    }
    return list;
  }

  // File layout: magic number, item count, serialized items.
  private void writeListToFile(int type, ArrayList<RawPushData> list)
  {
    File file = getTypeFile(type);
    // An empty list leaves no file behind, so the loader never needs to restore an empty type.
    if (list.isEmpty())
    {
      file.delete();
      return;
    }
    ObjectOutputStream stream = null;
    try
    {
      stream = new ObjectOutputStream(new FileOutputStream(file));
      // The fixed header int is checked by both loaders; the count tells loadCachedLists how many
      // objects follow. A write failing midway is ignored here, and the short file then fails to
      // load and is deleted by loadCachedLists.
      stream.writeInt(-842334716);
      stream.writeInt(list.size());
      for (RawPushData data : list)
        stream.writeObject(data);
      stream.flush();
    }
    catch (IOException e)
    {
    }
    finally
    {
      if (stream != null)
        FileUtils.closeQuietly(stream);
    }
  }

  private void readKeysFile(File file)
  {
    ObjectInputStream stream = null;
    try
    {
      stream = new ObjectInputStream(new FileInputStream(file));
      // A wrong header means the file is not in this format; it is closed and deleted before
      // returning.
      if (-842334716 != stream.readInt())
      {
        FileUtils.closeQuietly(stream);
        stream = null;
        file.delete();
        return;
      }
      // keys.dat has no count, so objects are read until the stream ends.
      while (true)
      {
        PushDataKey key;
        try
        {
          key = (PushDataKey) stream.readObject();
        }
        catch (EOFException eof)
        {
          break;
        }
        this.pendingKeys.add(key);
      }
    }
    catch (IOException e)
    {
      // Other IO failures, including an empty file failing the header read, delete the file; keys
      // read before the failure stay in the list. Non-IO failures such as a bad cast keep the
      // file.
      file.delete();
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (stream != null)
        FileUtils.closeQuietly(stream);
    }
  }

  private boolean isNonRetainedTips(int tipsType)
  {
    // Tips types 2, 9 and 11 count as retained: dispatchCachedData does not offer them to
    // PushEngine.
    return tipsType != 2 && tipsType != 9 && tipsType != 11;
  }

  private void writeKeysFile(File file)
  {
    ObjectOutputStream stream = null;
    try
    {
      // Opened with append off, so the file is replaced with the header followed by every current
      // key.
      stream = new ObjectOutputStream(new FileOutputStream(file, false));
      stream.writeInt(-842334716);
      for (PushDataKey key : this.pendingKeys)
        stream.writeObject(key);
    }
    catch (IOException e)
    {
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (stream != null)
        FileUtils.closeQuietly(stream);
    }
  }

  private void loadKeys()
  {
    File file = getKeysFile();
    if (file.exists())
      readKeysFile(file);
  }

  private void persistKeys()
  {
    File file = getKeysFile();
    // With no keys the file is removed rather than left holding only a header.
    if (this.pendingKeys.isEmpty())
    {
      file.delete();
      return;
    }
    writeKeysFile(file);
  }

  // Loads every "<type>.dat" list; unreadable or invalid files are deleted.
  private void loadCachedLists()
  {
    File dir = PushFileHelper.getPushDir();
    if (dir == null)
      return;
    File[] files = dir.listFiles();
    if (files == null)
      return;
    for (File file : files)
    {
      // keys.dat lives in the same directory but has a different layout, so it is skipped by name.
      if ("keys.dat".equals(file.getName()))
        continue;
      int type = parseKeyFileIndex(file.getName());
      if (type == Integer.MIN_VALUE)
        continue;
      ObjectInputStream stream = null;
      boolean broken = false;
      try
      {
        stream = new ObjectInputStream(new FileInputStream(file));
        if (stream.readInt() != -842334716)
        {
          broken = true;
        }
        else
        {
          int count = stream.readInt();
          // A count of zero or less adds no list for the type.
          if (count > 0)
          {
            ArrayList<RawPushData> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++)
              list.add((RawPushData) stream.readObject());
            this.cacheByType.put(type, list);
          }
        }
      }
      catch (Throwable e)
      {
        broken = true;
      }
      FileUtils.closeQuietly(stream);
      // Wrong headers and any read failure, including a truncated file or a class that fails to
      // load, delete the file so it is not retried on the next start.
      if (broken)
        file.delete();
    }
  }

  public void removeType(final int type)
  {
    this.cacheByType.remove(type);
    // The in-memory list goes at once; the file is deleted later on the main thread unless new
    // data for the type was cached in the meantime.
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        // Locking on the instance matches the synchronized methods, so the null check and delete
        // cannot interleave with addData writing a new file for the type.
        synchronized (PushDataCache.this)
        {
          if (PushDataCache.this.cacheByType.get(type) == null)
            PushDataCache.this.getTypeFile(type).delete();
        }
      }
    });
  }

  public void addPendingKey(PushData pushData)
  {
    // Messages that need no feedback are never tracked.
    if (pushData.cNeedFeedBack == 0)
      return;
    this.pendingKeys.add(new PushDataKey(pushData.iAppId, pushData.iMsgId));
    persistKeys();
  }

  public boolean isPending(PushData pushData)
  {
    Iterator<PushDataKey> iterator = this.pendingKeys.iterator();
    while (iterator.hasNext())
      if (iterator.next().isPushMsg(pushData))
        return true;
    return false;
  }

  public void removeExpiredKeys()
  {
    Iterator<PushDataKey> iterator = this.pendingKeys.iterator();
    boolean changed = false;
    while (iterator.hasNext())
    {
      // onHeartbeat is called once per key per call, and a true result drops the key; keys.dat is
      // rewritten only if at least one key went.
      if (iterator.next().onHeartbeat())
      {
        iterator.remove();
        changed = true;
      }
    }
    if (changed)
      persistKeys();
  }

  public synchronized void addData(RawPushData data)
  {
    int type = data.mType;
    ArrayList<RawPushData> list = getOrCreateList(type);
    list.add(data);
    // The whole list is rewritten on each add, so the cost grows with the number of cached items
    // of the type.
    writeListToFile(type, list);
  }

  // Takes the first unexpired tips message of the given tips type, dropping expired ones on the way.
  public synchronized RawPushData takeTipsByType(int tipsType)
  {
    RawPushData result = null;
    boolean changed = false;
    // Tips are always cached under type 1, and the requested type is compared with the decoded
    // TipsMsg.bTipsType.
    ArrayList<RawPushData> list = this.cacheByType.get(1);
    if ((list != null) && (!list.isEmpty()))
    {
      Iterator<RawPushData> iterator = list.iterator();
      while (iterator.hasNext())
      {
        RawPushData data = iterator.next();
        if (data.isExpired())
        {
          iterator.remove();
          changed = true;
          continue;
        }
        if (PushMsgCodec.toTipsMsg(data).bTipsType == tipsType)
        {
          iterator.remove();
          result = data;
          changed = true;
          break;
        }
      }
    }
    // One write covers both expired drops and the taken item. Example: [expired A, tips type 3 B,
    // tips type 5 C] with tipsType 5 removes A, skips B, takes C, and writes [B].
    if (changed)
      writeListToFile(1, list);
    return result;
  }

  File getTypeFile(int type)
  {
    return new File(PushFileHelper.getPushDir(), buildFileName(type));
  }

  public synchronized RawPushData takeData(int type)
  {
    RawPushData data = null;
    ArrayList<RawPushData> list = this.cacheByType.get(type);
    if ((list != null) && (!list.isEmpty()))
    {
      // Oldest first: items are appended by addData and taken from index 0.
      data = list.remove(0);
      writeListToFile(type, list);
    }
    return data;
  }

  public synchronized List<RawPushData> takeAllForType(int type)
  {
    ArrayList<RawPushData> list = this.cacheByType.get(type);
    // The list object itself is returned, or null if the type had none; its map entry is gone at
    // once while the file is deleted later on the main thread.
    removeType(type);
    return list;
  }

  public synchronized void dispatchCachedData()
  {
    // Lists are emptied or shrunk but no map entries are added or removed in the loop, so the size
    // and indices stay valid.
    int size = this.cacheByType.size();
    for (int i = 0; i < size; i++)
    {
      int type = this.cacheByType.keyAt(i);
      ArrayList<RawPushData> list = this.cacheByType.valueAt(i);
      // Tips (type 1) and type 5 are offered item by item; every other type is offered as a whole
      // list.
      if (type == 1)
      {
        Iterator<RawPushData> iterator = list.iterator();
        boolean changed = false;
        while (iterator.hasNext())
        {
          RawPushData data = iterator.next();
          TipsMsg tipsMsg = PushMsgCodec.toTipsMsg(data);
          OperationLogger.log("PushTips", "aID[" + data.mAppId + "]/mID[" + data.mMsgId + "]", "\u4ece\u7f13\u5b58\u4e2d\u83b7\u53d6push msg", tipsMsg.getContent(), "pushdev", 2, 2);
          if (data.isExpired())
          {
            OperationLogger.writeBrief("PushTips", "aID[" + data.mAppId + "]/mID[" + data.mMsgId + "]", "\u5df2\u8d85\u65f6\uff0c\u5220\u9664 over", "", "pushdev", -1);
            StatisticsReporter.reportEvent(2, data.mAppId + "_" + data.mMsgId, -1, 57, 5);
            iterator.remove();
            changed = true;
            continue;
          }
          // A tips type other than 2, 9 or 11 that PushEngine accepts is removed. Otherwise
          // special tips are kept unless NotificationHelper can handle them, and other tips are
          // kept unless they are type 11 shown while the screen is off.
          if (!isNonRetainedTips(tipsMsg.bTipsType) || !this.filter.dispatchRawPush(data))
          {
            if (NotificationHelper.isSpecialTips(tipsMsg))
            {
              if (!NotificationHelper.canHandleTips(ContextHolder.getAppContext(), data, tipsMsg))
                continue;
              StatisticsReporter.reportEvent(2, data.mAppId + "_" + data.mMsgId, -1, 58, 4);
            }
            else
            {
              if (tipsMsg.bTipsType != 11)
                continue;
              StatisticsReporter.reportEvent(2, data.mAppId + "_" + data.mMsgId, -1, 61, 1);
              boolean screenOn;
              try
              {
                // An unavailable or failing PowerManager counts as screen on, which keeps the item
                // cached.
                PowerManager powerManager = (PowerManager) ContextHolder.getAppContext().getSystemService(Context.POWER_SERVICE);
                if (powerManager != null)
                  screenOn = powerManager.isScreenOn();
                else
                  screenOn = true;
              }
              catch (Exception e)
              {
                screenOn = true;
              }
              // Kept in the cache while the screen is on
              if (screenOn)
              {
                StatisticsReporter.reportEvent(2, data.mAppId + "_" + data.mMsgId, -1, 60, 2);
                continue;
              }
              StatisticsReporter.reportEvent(2, data.mAppId + "_" + data.mMsgId, -1, 59, 0);
              NotificationHelper.showTips(data.mAppId, data.mMsgId, tipsMsg, data.needRemind(), data.mBackString, data.mExtraInfo);
            }
          }
          iterator.remove();
          changed = true;
        }
        // Unchanged tips lists skip the shared file write at the end of the loop.
        if (!changed)
          continue;
      }
      else
      {
        if (type != 5)
        {
          // One item goes through dispatchRawPush and several through dispatchRawPushList. On
          // acceptance the list is emptied but stays in the map, its file is deleted directly, and
          // the continue skips the rewrite.
          if (list.size() == 1 ? this.filter.dispatchRawPush(list.get(0)) : this.filter.dispatchRawPushList(type, list))
          {
            list.clear();
            getTypeFile(type).delete();
          }
          continue;
        }
        Iterator<RawPushData> iterator = list.iterator();
        boolean changed = false;
        while (iterator.hasNext())
        {
          // Rejected type 5 items stay cached in their original order.
          if (this.filter.dispatchRawPush(iterator.next()))
          {
            iterator.remove();
            changed = true;
          }
        }
        if (!changed)
          continue;
      }
      writeListToFile(type, list);
    }
  }

  public synchronized void removeByAppId(int appId)
  {
    // Only the type 2 list is searched, and only the first item with a matching app id is removed.
    ArrayList<RawPushData> list = this.cacheByType.get(2);
    if (list != null)
    {
      boolean removed = false;
      Iterator<RawPushData> iterator = list.iterator();
      while (iterator.hasNext())
      {
        if (iterator.next().mAppId == appId)
        {
          iterator.remove();
          removed = true;
          break;
        }
      }
      if (removed)
        writeListToFile(2, list);
    }
  }
}
