/*
 * Persists the list of push-authorized apps to a file in the push store directory and reads it
 * back. The file holds a fixed marker int and a count, then three ints (on/off, mask, id) and two
 * UTF strings (name, uid) for each app. `loadAppList` and `writeAppList` are both synchronized on
 * the singleton and both update the in-memory `cache`. `saveAuthorizeApp` and
 * `updateNotificationState` load, change and write back under that same lock, so two such updates
 * cannot interleave. An empty loaded list sets the "push_needSync" preference.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.facade.PushAuthorizeApp;
import com.tencent.mtt.params.PrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class PushAppListStore {
    private static PushAppListStore instance = null;
    /**
     * Last list read or written, handed out only as a clone. `ArrayList.clone` is shallow, so the
     * `PushAuthorizeApp` objects in a returned list are the same objects held here.
     */
    private ArrayList<PushAuthorizeApp> cache;

    private PushAppListStore() {

    }

    /**
     * Linear scan that returns the first entry whose id matches and skips null entries. It returns
     * null for a null list or when no entry matches.
     */
    public static PushAuthorizeApp findAuthorizeApp(ArrayList<PushAuthorizeApp> apps, int appId) {
        if (apps == null) return null;
        for (PushAuthorizeApp a : apps) {
            if (a != null && a.mAppId == appId) {
                return a;
            }
        }
        return null;
    }

    public static PushAppListStore getInstance() {
        if (instance == null) {
            instance = new PushAppListStore();
        }

        return instance;
    }

    private File getStoreFile(String name) {
        File dir = PushFileHelper.getStoreDir();
        return new File(dir, name);
    }

    private synchronized ArrayList<PushAuthorizeApp> loadAppList(String name) {
        // The cache is served only when `ThreadUtils.isQQBrowserProcess` is true. Any other
        // process rereads the file on every call, so it sees writes made elsewhere.
        if (cache != null && ThreadUtils.isQQBrowserProcess(ContextHolder.getAppContext())) {
            return (ArrayList<PushAuthorizeApp>)cache.clone();
        }

        File parent = PushFileHelper.getStoreDir();
        // A null store directory or an unlistable one yields null. A directory that lacks the file
        // yields an empty list, because the loop then finds no match.
        if (parent == null) return null;

        File[] files = parent.listFiles();
        if (files == null) return null;

        ArrayList<PushAuthorizeApp> result = new ArrayList<PushAuthorizeApp>();
        for (File file : files) {
            String fileName = file.getName();
            if (!name.equals(fileName)) continue;
            final int MAGIC = -842338299;
            ObjectInputStream ois = null;
            boolean delFile = false;

            try {
                ois = new ObjectInputStream(new FileInputStream(file));
                // A file whose first int is not the marker is deleted after the stream is closed.
                if (ois.readInt() == MAGIC) {
                    final int count = ois.readInt();
                    // `continue` leaves the file in place and the result empty; the finally block
                    // still closes the stream.
                    if (count <= 0) continue;

                    // Fields are read in exactly the order `writeAppList` writes them, so the two
                    // methods must change together.
                    for (int i = 0; i < count; ++i) {
                        PushAuthorizeApp model = new PushAuthorizeApp();
                        model.mOnOff = ois.readInt();
                        model.mMask = ois.readInt();
                        model.mAppId = ois.readInt();
                        model.mAppName = ois.readUTF();
                        model.mUid = ois.readUTF();
                        result.add(model);
                    }
                } else {
                    delFile = true;
                }
            } catch (IOException e) {
                // an unreadable file is kept
            } catch (Exception e) {
                // Non-IO exceptions mark the file for deletion. On an IOException, apps read
                // before the failure stay in `result`.
                delFile = true;
            } finally {
                FileUtils.closeQuietly(ois);
            }

            if (delFile) {
                file.delete();
            }
        }

        // Reaching this point with a non-null cache means the process is not the browser process,
        // so only the first load seeds the cache. After that, only `writeAppList` replaces it.
        if (cache == null) {
            cache = (ArrayList<PushAuthorizeApp>)result.clone();
        }

        return result;
    }

    private void onAppListLoaded(ArrayList<PushAuthorizeApp> list) {
    }

    public static boolean isAppBlocked(int appId) {
        return false;
    }

    public PushAuthorizeApp getAuthorizeApp(int appId) {
        ArrayList<PushAuthorizeApp> apps = loadAuthorizeApps();
        return findAuthorizeApp(apps, appId);
    }

    public ArrayList<PushAuthorizeApp> loadAuthorizeApps() {
        ArrayList<PushAuthorizeApp> appList = loadAppList("PushAppList.dat");
        if (appList == null) {
            return null;
        }

        if (appList.isEmpty()) {
            // `PushSyncManager.needSync` reads this flag.
            PrefsHelper.getInstance().putBoolean("push_needSync", true);
        }

        onAppListLoaded(appList);
        return appList;
    }

    /**
     * Runs on the IO executor. The load, change and write happen under the store lock, and the
     * sync notice is posted to the main thread after the lock is released. No notice is sent when
     * the id is unknown.
     */
    public void updateNotificationState(int appId, final boolean notificationState) {
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            @Override
            public void run() {
                final PushAuthorizeApp app;
                synchronized (PushAppListStore.this) {
                    final ArrayList<PushAuthorizeApp> authorize = loadAuthorizeApps();
                    app = findAuthorizeApp(authorize, appId);
                    if (app == null) return;
                    // Because the clone is shallow, this changes the object that is also in the
                    // cache, before the write re-clones it.
                    app.setNotificationState(notificationState);
                    writeAppList(authorize, "PushAppList.dat");
                }
                BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        PushSyncManager.getInstance().onAuthorizeAppChanged(app);
                    }
                });
            }
        });
    }

    /**
     * A new id is appended. An existing record is merged, and nothing is written when `merge`
     * returns false. A null list (no store directory) skips the save.
     */
    public synchronized void saveAuthorizeApp(final PushAuthorizeApp obj) {
        final ArrayList<PushAuthorizeApp> allApps = loadAuthorizeApps();
        if (allApps == null) return;
        PushAuthorizeApp local = findAuthorizeApp(allApps, obj.mAppId);
        if (local == null) {
            allApps.add(obj);
        } else if (!local.merge(obj)) {
            return;
        }

        writeAppList(allApps, "PushAppList.dat");
    }

    public void saveAppList(ArrayList<PushAuthorizeApp> apps) {
        writeAppList(apps, "PushAppList.dat");
    }

    public synchronized void writeAppList(ArrayList<PushAuthorizeApp> apps, String name) {
        if (apps == null) return;

        // Must equal the marker that `loadAppList` checks, or every later load deletes the file.
        final int MAGIC = -842338299;
        File f = getStoreFile(name);
        if (f == null) return;

        ObjectOutputStream oos = null;
        FileOutputStream fos = null;

        try {
            // Opening the stream truncates any existing file. On an IOException the cache keeps
            // its previous contents.
            fos = new FileOutputStream(f);
            oos = new ObjectOutputStream(fos);
            oos.writeInt(MAGIC);
            oos.writeInt(apps.size());

            for (int i = 0; i < apps.size(); ++i) {
                PushAuthorizeApp app = apps.get(i);
                oos.writeInt(app.mOnOff);
                oos.writeInt(app.mMask);
                oos.writeInt(app.mAppId);
                // `writeUTF` cannot take null, so null strings are stored as "" and read back as
                // "".
                oos.writeUTF(app.mAppName == null ? "" : app.mAppName);
                oos.writeUTF(app.mUid == null ? "" : app.mUid);
            }

            oos.flush();
            // The cache is replaced only after the whole list has been written and flushed.
            cache = (ArrayList<PushAuthorizeApp>)apps.clone();
        } catch (IOException e) {
        } finally {
            // Closing `oos` also closes `fos`. `fos` is closed on its own only when the
            // `ObjectOutputStream` constructor failed.
            if (oos != null) FileUtils.closeQuietly(oos);
            else if (fos != null) FileUtils.closeQuietly(fos);
        }
    }

    /**
     * Ids stay in "push_syncApps" from the time `PushSyncManager.syncAppPush` records them until
     * the control response arrives.
     */
    public boolean isSyncApp(int appId) {
        ArrayList<Integer> syncApps = StringUtils.parseInts(PrefsHelper.getInstance().getString2("push_syncApps", null));
        return syncApps.contains(appId);
    }

    public ArrayList<PushAuthorizeApp> getAuthorizeApps() {
        return loadAuthorizeApps();
    }
}
