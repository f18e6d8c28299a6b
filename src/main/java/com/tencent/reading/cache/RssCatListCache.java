/*
 * Keeps the RSS category list in memory and in a file of marshalled Parcel bytes under the RSS
 * directory. The list is read on demand or through loadAsync, whose result reaches the Callback in
 * the AsyncTask's post-execute step. Every replacement or merge goes through updateCatList, which
 * saves in the background. A server version is first stored with saveVersion and is stamped onto
 * the list only when its media arrive through initMediaInfo or mergeMediaInfo, so isVersionChanged
 * keeps reporting a change until then.
 */
package com.tencent.reading.cache;

import android.os.AsyncTask;
import android.os.Parcel;

import com.tencent.reading.model.pojo.rss.RssCatList;
import com.tencent.reading.model.pojo.rss.RssCatListCat;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;

public class RssCatListCache
{
    public RssCatList catList;
    public File cacheFile;
    public Callback listener;
    private String pendingVersion;
    
    public RssCatListCache() {}
    
    public RssCatListCache(String name)
    {
        // The path is the RSS directory joined directly with name; no separator is added here.
        this.cacheFile = new File(AppPaths.rssDir + name);
    }
    
    /**
     * The background task reads catList when it runs, not when it is queued, so it saves whatever
     * list is current at that time.
     */
    private void saveToFile()
    {
        ThreadPoolHelper.execute(new NamedTask("RssCatListCache_write")
        {
            @Override
            public void run()
            {
                Parcel parcel = Parcel.obtain();
                parcel.writeParcelable(RssCatListCache.this.catList, 0);
                FileUtil2.writeBytes(RssCatListCache.this.cacheFile.getPath(), parcel.marshall(), false);
                parcel.recycle();
            }
        }, 1);
    }
    
    /**
     * Reads the whole file and unmarshalls the list from it, replacing catList. This blocks, which
     * is why loadAsync runs it on a pool thread. On any failure, such as a missing or corrupt
     * file, the held list is cleared and the file deleted, so the return is then the cleared list
     * or null.
     */
    public RssCatList loadFromFile()
    {
        Parcel parcel = Parcel.obtain();
        FileInputStream stream = null;
        try
        {
            stream = new FileInputStream(this.cacheFile);
            int length = (int)this.cacheFile.length();
            byte[] bytes = new byte[length];
            stream.read(bytes);
            stream.close();
            parcel.unmarshall(bytes, 0, length);
            // The read position must return to the start after unmarshall, or readParcelable would
            // find no data.
            parcel.setDataPosition(0);
            this.catList = ((RssCatList)parcel.readParcelable(RssCatList.class.getClassLoader()));
        }
        catch (Throwable e)
        {
            // unreadable cache: drop it
            if (this.catList != null) {
                this.catList.clear();
            }
            if (this.cacheFile != null) {
                this.cacheFile.delete();
            }
        }
        finally
        {
            try
            {
                if (stream != null) {
                    stream.close();
                }
                parcel.recycle();
            }
            catch (Exception ignored) {}
        }
        return this.catList;
    }
    
    /**
     * Appends cat's channels to the first cached category with the same id, copies its next-page
     * flag and updates its paging. Nothing changes if no list is cached, the list has no
     * categories, cat or its id is null, or no id matches.
     */
    public RssCatList mergeCat(RssCatListCat cat)
    {
        if ((this.catList == null) || (this.catList.getCats().isEmpty()) || (cat == null)) {
            return this.catList;
        }
        String catId = cat.getCatId();
        Iterator iterator = this.catList.getCats().iterator();
        while (iterator.hasNext())
        {
            RssCatListCat existing = (RssCatListCat)iterator.next();
            if (catId != null && catId.equals(existing.getCatId()))
            {
                existing.getChannels().addAll(cat.getChannels());
                existing.setBeNext(cat.getBeNext());
                existing.updatePage(false);
                break;
            }
        }
        return this.catList;
    }
    
    /**
     * The listener is read only when a load finishes, so a load started earlier reports to the
     * latest callback.
     */
    public void loadAsync(Callback callback)
    {
        this.listener = callback;
        new LoadTask().executeOnExecutor(ThreadPoolHelper.getThreadPool(1), new Object[0]);
    }
    
    /**
     * Replaces the list, even with null, and queues a save.
     */
    public RssCatList updateCatList(RssCatList catList)
    {
        this.catList = catList;
        saveToFile();
        return this.catList;
    }

    /**
     * Whether the server's categories version differs from the cached list's (no cached list
     * counts as changed).
     */
    public boolean isVersionChanged(String version)
    {
        // A null version also counts as changed.
        return this.catList == null || version == null || !version.equals(this.catList.getVersion());
    }

    /**
     * Keeps the server's version until its media arrive; the cached list takes it then.
     */
    public void saveVersion(String version)
    {
        // The pending version is not cleared after use, so every later init or merge stamps the
        // same version until another one is stored.
        this.pendingVersion = version;
    }

    /**
     * The media list of a new version replaces the cached one and is saved.
     */
    public RssCatList initMediaInfo(RssCatList mediaInfo)
    {
        applyPendingVersion(mediaInfo);
        return updateCatList(mediaInfo);
    }

    /**
     * The media of a new version are merged into the cached list: each category of mediaInfo
     * replaces the cached one with its id, new ones are added, the rest stay; then it is saved.
     */
    public RssCatList mergeMediaInfo(RssCatList mediaInfo)
    {
        // With nothing cached, the media list becomes the cache, even when mediaInfo is null.
        if (this.catList == null) {
            return initMediaInfo(mediaInfo);
        }
        if (mediaInfo == null || mediaInfo.getCats() == null) {
            return this.catList;
        }
        for (RssCatListCat cat : mediaInfo.getCats()) {
            boolean replaced = false;
            for (int i = 0; i < this.catList.getCats().size(); i++) {
                // Categories with a null id never match, so they are always appended. A matched
                // category's cached channels are dropped along with it.
                if (cat.getCatId() != null && cat.getCatId().equals(this.catList.getCats().get(i).getCatId())) {
                    this.catList.getCats().set(i, cat);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                this.catList.getCats().add(cat);
            }
        }
        // The cached recomm is kept when the new media carry none.
        if (mediaInfo.getRecomm() != null) {
            this.catList.setRecomm(mediaInfo.getRecomm());
        }
        applyPendingVersion(this.catList);
        return updateCatList(this.catList);
    }

    private void applyPendingVersion(RssCatList list)
    {
        if (list != null && this.pendingVersion != null) {
            list.setVersion(this.pendingVersion);
        }
    }
    
    /**
     * Runs loadFromFile on a pool thread and hands the list to the listener in the post-execute
     * step.
     */
    private class LoadTask
        extends AsyncTask<Object, Void, RssCatList>
    {
        private LoadTask() {}
        
        @Override
        protected RssCatList doInBackground(Object... params)
        {
            return loadInBackground(params);
        }
        
        protected RssCatList loadInBackground(Object... params)
        {
            return RssCatListCache.this.loadFromFile();
        }
        
        protected void notifyListener(RssCatList catList)
        {
            if (RssCatListCache.this.listener != null) {
                RssCatListCache.this.listener.onLoaded(catList);
            }
        }
        
        @Override
        protected void onPostExecute(RssCatList catList)
        {
            notifyListener(catList);
        }
    }
    
    /**
     * Receives the list from loadAsync, which is null or cleared when loading fails.
     */
    public static abstract interface Callback
    {
        public abstract void onLoaded(RssCatList catList);
    }
}
