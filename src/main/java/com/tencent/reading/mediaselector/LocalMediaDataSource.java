/*
 * Holds the device's images or videos, read from MediaStore, as one process-wide list of folders
 * plus a combined folder whose media list is allMedias. loadFolders runs a grouped query to build
 * the folders with counts and covers, posts MediaLoadEvent, then starts loadMediasAsync. That pass
 * reads every item on a pool thread, posts each insertion to the main thread, and then posts a
 * cleanup of empty folders and missing covers. loadVersion guards both passes: each captures it at
 * the start and stops, or drops work, once reset() has bumped it. addMedias inserts media later,
 * under the object's lock.
 */
package com.tencent.reading.mediaselector;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.mediaselector.ObservableList.ObservableArrayList;
import com.tencent.reading.mediaselector.event.CameraStateEvent;
import com.tencent.reading.mediaselector.event.MediaDeleteEvent;
import com.tencent.reading.mediaselector.event.MediaLoadEvent;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.reading.mediaselector.selection.SelectionManager;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地图片/视频数据源：先加载文件夹列表，再异步加载全部媒体
 */
public class LocalMediaDataSource {

    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * COUNT(*) AS count only gives each bucket's item count together with the GROUP BY that
     * loadFolders appends to the selection.
     */
    public static final String[] IMAGE_FOLDER_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            "COUNT(*) AS count"};
    public static final String[] IMAGE_MEDIA_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED};
    /**
     * These fill the three ? of the image selection in order: two accepted MIME types, then a
     * minimum SIZE of 1 byte, which keeps out empty files.
     */
    public static final String[] IMAGE_SELECTION_ARGS = new String[]{"image/jpeg", "image/png", String.valueOf(1)};

    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final String[] VIDEO_FOLDER_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            "COUNT(*) AS count"};
    public static final String[] VIDEO_MEDIA_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION};
    /**
     * These fill the video selection in order: one MIME type, a minimum SIZE of 1 byte, and a
     * DURATION that must exceed 1000, which MediaStore measures in milliseconds.
     */
    public static final String[] VIDEO_SELECTION_ARGS = new String[]{"video/mp4", String.valueOf(1), "1000"};
    public final ArrayList<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * The combined folder; its media list is the same object as allMedias, so adding to allMedias
     * fills this folder too.
     */
    public LocalMediaFolder allFolder = new LocalMediaFolder();
    public ObservableArrayList<LocalMedia> allMedias = new ObservableArrayList<>();

    /**
     * Keyed by media path; at the start of each load it is replaced wholesale by the map decoded
     * from ConfigPrefs.
     */
    public ConcurrentHashMap<String, String> thumbnailMap = new ConcurrentHashMap<>();//保存缩略图地址
    /**
     * loadFinished marks the end of the folder pass and mediasLoaded the end of the media pass;
     * both are set true even when their pass ends in an exception.
     */
    public boolean loadFinished = false;
    private String TAG = "LocalMediaDataSource";
    public boolean mediasLoaded = false;
    /**
     * Generation counter: reset() increments it, and a load that captured an older value stops
     * iterating and discards its pending main-thread insertions.
     */
    public int loadVersion = 0;
    public OnChangeListener listener;

    private LocalMediaDataSource() {
        bindAllFolderMedias();
    }

    public static LocalMediaDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The instance is built once, lazily, on the first getInstance call; the JVM runs that class
     * initialization under its own lock.
     */
    private static class SingletonHolder {
        public static final LocalMediaDataSource INSTANCE = new LocalMediaDataSource();
    }

    /**
     * Media whose file no longer exists are skipped. With isFirst, the item goes to the front of
     * its folder and of allMedias, becomes the cover of both, and the folder takes its directory's
     * last-modified time. Otherwise it is appended with no change to cover or time. Once it has a
     * folder, both counts rise by one. Example: a new photo in an unlisted directory gets a folder
     * from createFolder, is prepended, and raises that folder and allFolder by one each.
     */
    private synchronized void addMedia(LocalMedia localMedia, boolean isFirst) {
        if (localMedia != null) {
            File file = new File(localMedia.getPath());
            if (!file.exists()) {
                return;
            }

            // On an empty list the combined folder is added first, so it stays listed alongside
            // any folder created next.
            if (folders.size() == 0) {
                addDefaultFolder(localMedia.getType());
            }

            LocalMediaFolder folder = findFolderByFile(file, localMedia.getType());

            if (folder == null) {
                //添加文件夹
                folder = createFolder(file, localMedia.getType());
            }
            if (folder != null) {
                if (isFirst) {
                    folder.getMedias().add(0, localMedia);
                    folder.setMediaNum(folder.getMediaNum() + 1);

                    allMedias.add(0, localMedia);
                    allFolder.setMediaNum(allFolder.getMediaNum() + 1);

                    //更新folder最新时间
                    updateFolderTime(file.getParentFile(), folder);

                    allFolder.setCoverPath(localMedia.getPath());
                    allFolder.setCoverId(localMedia.getId());
                    folder.setCoverPath(localMedia.getPath());
                    folder.setCoverId(localMedia.getId());
                } else {
                    //追加到末尾，无需更新folder时间，也无需更新封面
                    folder.getMedias().add(localMedia);
                    folder.setMediaNum(folder.getMediaNum() + 1);

                    allMedias.add(localMedia);
                    allFolder.setMediaNum(allFolder.getMediaNum() + 1);
                }
            }
        }
    }

    private synchronized void updateFolderTime(File file, LocalMediaFolder folder) {
        folder.setModifyTime(file.lastModified());
    }

    /**
     * Returns null when the file has no parent directory. The folder is named and pathed after
     * that directory, with the file as its cover; the caller adds the media and its count. The
     * listener is notified of the new folder.
     */
    private synchronized LocalMediaFolder createFolder(File file, int type) {
        if (file == null || folders == null || file.getParentFile() == null) {
            return null;
        }
        File folderFile = file.getParentFile();
        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setName(folderFile.getName());
        folder.setPath(folderFile.getAbsolutePath());
        folder.setModifyTime(folderFile.lastModified());
        folder.setCoverPath(file.getAbsolutePath());
        folder.setType(type);
        folders.add(folder);
        if (listener != null) {
            listener.onChange();
        }
        return folder;
    }

    /**
     * A linear scan of allMedias by exact path. Any exception raised during the scan is printed
     * and treated as not found, so a null path also ends with null.
     */
    public synchronized LocalMedia findMediaByPath(String path) {
        try {
            if (allMedias != null) {
                Iterator<LocalMedia> iterator = allMedias.iterator();
                while (iterator.hasNext()) {
                    LocalMedia media = iterator.next();
                    if (media.getPath().equals(path)) {
                        return media;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Compares the file's parent absolute path with each folder's path, so folders must hold
     * absolute directory paths, as loadFolders and createFolder set them.
     */
    public synchronized LocalMediaFolder findFolderByFile(File file, int type) {
        if (file == null || folders == null || file.getParentFile() == null) {
            return null;
        }
        File folderFile = file.getParentFile();
        for (LocalMediaFolder folder : folders) {
            if (folder.getPath().equals(folderFile.getAbsolutePath())) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Returns null for an empty id; since getId() is called on every listed folder before a match,
     * each folder needs a non-null id.
     */
    public LocalMediaFolder findFolderById(String id) {
        if (!TextUtils.isEmpty(id) && folders != null) {
            for (LocalMediaFolder folder : folders) {
                if (folder.getId().equals(id)) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * The callable runs when subscribed, on whatever thread the subscription uses. It returns the
     * live folders field, or a new empty list when the pass is superseded or fails.
     */
    public Observable<List<LocalMediaFolder>> loadFolders(final Context context, final int mediaType) {
        return Observable.fromCallable(new Callable() {

            @Override
            public Object call() throws Exception {
                return loadFolderList();
            }

            public List<LocalMediaFolder> loadFolderList() throws Exception {
                // Captured so the loop and the later check can tell whether reset() ran meanwhile.
                int currentVersion = loadVersion;
                loadFinished = false;
                Cursor data = null;
                //首先加载文件夹列表，然后再异步加载所有图片列表
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    if (mediaType == 0) {
                        // The selection ends in ") GROUP BY (" plus the bucket id column, so its
                        // parentheses only balance once the selection is enclosed in a further
                        // pair. The query then yields one row per bucket, with COUNT(*) AS count
                        // as its size.
                        data = contentResolver.query(IMAGE_URI, IMAGE_FOLDER_PROJECTION, "(" + MediaStore.Images.Media.MIME_TYPE +
                                        "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?) AND " +
                                        MediaStore.MediaColumns.SIZE + ">=?) GROUP BY (" + MediaStore.Images.Media.BUCKET_ID +
                                        "",
                                IMAGE_SELECTION_ARGS,
                                MediaStore.Images.Media.DATE_ADDED + " DESC");
                    } else if (mediaType == 1) {
                        //video
                        data = contentResolver.query(VIDEO_URI, VIDEO_FOLDER_PROJECTION, MediaStore.Video.Media.MIME_TYPE +
                                        "=? AND " + MediaStore.MediaColumns.SIZE + ">=? AND " + MediaStore.Video.Media.DURATION +
                                        ">?) GROUP BY (" + MediaStore.Video.Media.BUCKET_ID + "",
                                VIDEO_SELECTION_ARGS,
                                MediaStore.Video.Media.DATE_ADDED + " DESC");
                    }
                    //清除数据，防止重复读取
                    clearData();

                    String thumbMap = ConfigPrefs.getConfigString("sp_thumbnai_map");
                    if (!TextUtils.isEmpty(thumbMap)) {
                        try {
                            thumbnailMap = (ConcurrentHashMap<String, String>) FileUtil2.decodeObject(thumbMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    System.currentTimeMillis();
                    // The combined folder goes in first; sortFolders also keeps it at the head.
                    addDefaultFolder(mediaType);

                    while (data != null && data.moveToNext() && currentVersion == loadVersion) {
                        LocalMediaFolder folder = LocalMediaFolder.valueOf(data, mediaType);
                        if (folder == null) {
                            continue;
                        }
                        // The path comes from the cover file's parent directory, the same form
                        // findFolderByFile compares against.
                        String folderPath = new File(folder.getCoverPath()).getParentFile().getAbsolutePath();
                        folder.setPath(folderPath);
                        folders.add(folder);
                        //累加到全部目录的数量
                        allFolder.setMediaNum(allFolder.getMediaNum() + folder.getMediaNum());
                    }
                    // The first row in DATE_ADDED descending order supplies the combined folder's
                    // cover path and id. The Images column constants also work for video, since
                    // both resolve to the shared MediaColumns names.
                    if (data != null && data.moveToFirst()) {
                        String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                        String id = data.getString(data.getColumnIndex(MediaStore.Images.Media._ID));
                        allFolder.setCoverPath(path);
                        allFolder.setCoverId(id);
                    }

                    //如果前台有别的操作触发了版本变更，则直接返回，不更新UI
                    if (currentVersion != loadVersion) {
                        if (data != null) data.close();
                        return new ArrayList<LocalMediaFolder>();
                    }

                    System.currentTimeMillis();
                    if (data != null) data.close();

                    // When the counts sum to zero or less, the list keeps its query order.
                    if (allFolder.getMediaNum() > 0) {
                        sortFolders(folders);
                    }
                    loadFinished = true;
                    EventBus.getInstance().post(new MediaLoadEvent());

                    // The media pass relies on folders being filled, because each item is placed
                    // by findFolderByFile.
                    loadMediasAsync(context, mediaType);
                    return folders;
                } catch (Exception e) {
                    // Any failure, including one in the query, yields an empty list with
                    // loadFinished set rather than an error on the Observable.
                    e.printStackTrace();
                    if (data != null) data.close();
                    loadFinished = true;
                    return new ArrayList<LocalMediaFolder>();
                }
            }
        });
    }

    /**
     * Unlike reset(), this keeps the same allMedias object and loadVersion, so a load in progress
     * is not cancelled. It empties media and folders, zeroes the combined count, and re-links
     * allMedias to allFolder.
     */
    public void clearData() {
        if (allMedias == null) {
            allMedias = new ObservableArrayList<>();
        }
        allMedias.clear();
        folders.clear();
        if (allFolder == null) {
            allFolder = new LocalMediaFolder();
        }
        allFolder.setMediaNum(0);
        mediasLoaded = false;
        allFolder.setMedias(allMedias);
    }

    /**
     * Types 0 and 1 each get a fixed name, and any other type gets an empty one. That name also
     * serves as id and path, and sortFolders recognises the combined folder by it. Each call
     * appends allFolder, so both callers invoke it only on an emptied list.
     */
    public void addDefaultFolder(int mediaType) {
        String name = "";
        switch (mediaType) {
            case 0:
                name = "\u6240\u6709\u56fe\u7247";
                break;
            case 1:
                name = "\u6240\u6709\u89c6\u9891";
                break;
        }
        allFolder.setName(name);
        allFolder.setId(name);
        allFolder.setPath(name);
        allFolder.setType(mediaType);
        folders.add(allFolder);
    }

    /**
     * Runs on ThreadPoolHelper's pool. Counts are not raised here, since the folder pass already
     * set them; missing files lower them through removeMedia. When the generation changed, the
     * mediasLoaded flag and the CameraStateEvent are skipped, but the cleanup task is still
     * posted.
     */
    public void loadMediasAsync(final Context context, final int mediaType) {
        ThreadPoolHelper.execute(new NamedTask("load real media by page") {
            @Override
            public void run() {
                final int currentVersion = loadVersion;
                Cursor data = null;
                try {
                    mediasLoaded = false;
                    System.currentTimeMillis();
                    //读取缩略图信息
                    String thumbMap = ConfigPrefs.getConfigString("sp_thumbnai_map");
                    if (!TextUtils.isEmpty(thumbMap)) {
                        try {
                            thumbnailMap = (ConcurrentHashMap<String, String>) FileUtil2.decodeObject(thumbMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Checked before querying, so a reset during the preference decode skips the
                    // whole scan.
                    if (currentVersion != loadVersion) {
                        return;
                    }
                    ContentResolver contentResolver = context.getContentResolver();

                    if (mediaType == 0) {
                        data = contentResolver.query(IMAGE_URI, IMAGE_MEDIA_PROJECTION, "(" + MediaStore.Images.Media.MIME_TYPE +
                                        "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?) AND " + MediaStore.MediaColumns.SIZE +
                                        ">=?",
                                IMAGE_SELECTION_ARGS,
                                MediaStore.Images.Media.DATE_ADDED + " DESC");
                    } else if (mediaType == 1) {
                        //video
                        data = contentResolver.query(VIDEO_URI, VIDEO_MEDIA_PROJECTION, MediaStore.Video.Media.MIME_TYPE + "=? AND " +
                                        MediaStore.MediaColumns.SIZE + ">=? AND " + MediaStore.Video.Media.DURATION + ">?",
                                VIDEO_SELECTION_ARGS,
                                MediaStore.Video.Media.DATE_ADDED + " DESC");
                    }

                    while (data != null && data.moveToNext() && currentVersion == loadVersion) {
                        final LocalMedia media = LocalMedia.valueOf(data, mediaType);
                        if (media == null) {
                            continue;
                        }
                        File file = new File(media.getPath());
                        if (!file.exists()) {
                            // A row whose file is gone is not listed; removeMedia takes it off the
                            // counts and clears any cover pointing at it.
                            removeMedia(media.getPath(), media.getFolderId());
                            continue;
                        }

                        //获取缩略图地址
                        String thumbnailPath = thumbnailMap.get(media.getPath());
                        // Items already held in MediaSelector's shared Builder come back marked
                        // and registered with SelectionManager.
                        markSelected(media);
                        media.setThumbnailPath(thumbnailPath);
                        final LocalMediaFolder folder = findFolderByFile(file, mediaType);
                        // Items whose directory got no folder in the folder pass are dropped.
                        if (folder == null) {
                            continue;
                        }
                        // allMedias and the folder lists are changed only on the main thread. The
                        // version check repeats because the post may run after a reset.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (currentVersion != loadVersion) {
                                    return;
                                }
                                folder.getMedias().add(media);
                                allMedias.add(media);
                            }
                        });
                    }
                    if (data != null) data.close();

                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            //在ui线程执行，排在之前发布的添加操作之后
                            removeEmptyFolders(folders);
                            fillMissingCovers(folders);
                        }
                    });

                    if (currentVersion != loadVersion) {
                        return;
                    }

                    System.currentTimeMillis();

                    mediasLoaded = true;
                    EventBus.getInstance().post(new CameraStateEvent());
                } catch (Exception e) {
                    // On failure mediasLoaded is still set true, but no CameraStateEvent is
                    // posted.
                    e.printStackTrace();
                    if (data != null) data.close();
                    mediasLoaded = true;
                }
            }
        }, 12);
    }

    /**
     * 标记选中状态
     */
    public void markSelected(LocalMedia media) {
        List<LocalMedia> medias = MediaSelector.Builder.getInstance().selectedMedias;
        // Membership uses List.contains and so depends on LocalMedia's equals. A match is set
        // selected and passed to select with false; any other item is explicitly unselected,
        // clearing state left from an earlier load.
        if (medias != null && medias.size() > 0 && medias.contains(media)) {
            media.setSelected(true);
            SelectionManager.getInstance().select(media, false);
        } else {
            media.setSelected(false);
        }
    }

    /**
     * Adjusts counts and covers only; the media lists are not touched, and the combined count
     * drops even when folderId matches no folder. Example: a missing file that was both its
     * folder's cover and the overall cover leaves both counts one lower and both covers empty, for
     * fillMissingCovers to refill.
     */
    public void removeMedia(String path, String folderId) {
        LocalMediaFolder folder = findFolderById(folderId);
        if (folder != null) {
            folder.setMediaNum(folder.getMediaNum() - 1);
            if (!TextUtils.isEmpty(folder.getCoverPath()) && folder.getCoverPath().equals(path)) {
                folder.setCoverPath("");
                folder.setCoverId("");
            }
        }

        allFolder.setMediaNum(allFolder.getMediaNum() - 1);
        if (!TextUtils.isEmpty(allFolder.getCoverPath()) && allFolder.getCoverPath().equals(path)) {
            allFolder.setCoverPath("");
            allFolder.setCoverId("");
        }
    }

    /**
     * 移除空文件夹
     */
    public void removeEmptyFolders(List<LocalMediaFolder> folders) {
        if (folders == null) {
            return;
        }
        // Folders with a count of zero or below are removed, including allFolder. Removal goes
        // through the iterator, which avoids ConcurrentModificationException, and the listener
        // hears once per removal.
        for (Iterator<LocalMediaFolder> it = folders.iterator(); it.hasNext(); ) {
            LocalMediaFolder folder = it.next();
            if (folder.getMediaNum() <= 0) {
                it.remove();

                if (listener != null) {
                    listener.onChange();
                }
            }
        }
    }

    /**
     * Each non-null item goes through addMedia under the same lock. Folders are then resorted so
     * one whose time was just updated moves up, and MediaDeleteEvent is posted. A null list does
     * nothing and posts no event.
     */
    public synchronized void addMedias(List<LocalMedia> medias, boolean isFirst) {
        if (medias != null) {
            for (LocalMedia media : medias) {
                if (media != null) {
                    addMedia(media, isFirst);
                }

            }
            sortFolders(folders);
            EventBus.getInstance().post(new MediaDeleteEvent());
        }
    }

    /**
     * Folders with an empty path are skipped, so an empty path never matches.
     */
    public synchronized LocalMediaFolder findFolderByPath(String path) {
        if (folders != null) {
            for (LocalMediaFolder folder : folders) {
                if (!TextUtils.isEmpty(folder.getPath()) && folder.getPath().equals(path)) {
                    return folder;
                }
            }
        }
        return null;
    }

    public interface OnChangeListener {
        void onChange();
    }

    /**
     * Called from the constructor; reset() and clearData() do the same linking themselves.
     */
    public void bindAllFolderMedias() {
        if (allMedias != null && allFolder != null) {
            allFolder.setMedias(allMedias);
        }
    }

    /**
     * For each folder without a cover, a task is posted to the main thread that takes the first
     * listed media as the cover and notifies the listener. A folder still empty when the task runs
     * stays without a cover.
     */
    public void fillMissingCovers(List<LocalMediaFolder> folders) {
        if (folders == null) {
            return;
        }
        for (final LocalMediaFolder target : folders) {
            if (TextUtils.isEmpty(target.getCoverPath())) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (target.getMedias().size() > 0 && target.getMedias().get(0) != null) {
                            target.setCoverPath(((LocalMedia) target.getMedias().get(0)).getPath());
                            target.setCoverId(((LocalMedia) target.getMedias().get(0)).getId());
                            if (listener != null) {
                                listener.onChange();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Bumping loadVersion makes running passes stop at their next check and makes queued additions
     * return without touching the lists. allMedias and allFolder are replaced rather than cleared,
     * and the listener is dropped, so it must be set again after a reset.
     */
    public void reset() {
        loadVersion++;
        allMedias = new ObservableArrayList<>();
        if (folders != null) {
            folders.clear();
        }
        allFolder = new LocalMediaFolder();
        allFolder.setMedias(allMedias);
        mediasLoaded = false;
        loadFinished = false;
        listener = null;
    }

    /**
     * Sorts in place: the combined folder, recognised by either fixed id, comes first, then the
     * rest by modify time, newest first. Example: times 300, 100 and 200 end up as 300, 200, 100,
     * and equal times keep their order because Collections.sort is stable.
     */
    public void sortFolders(List<LocalMediaFolder> folders) {
        Collections.sort(folders, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFolders((LocalMediaFolder) o1, (LocalMediaFolder) o2);
            }

            public int compareFolders(LocalMediaFolder lhs, LocalMediaFolder rhs) {
                long leftTime = lhs.getModifyTime();
                long rightTime = rhs.getModifyTime();
                if ("\u6240\u6709\u56fe\u7247".equals(lhs.getId()) ||
                        "\u6240\u6709\u89c6\u9891".equals(lhs.getId())) {
                    return -1;
                }

                if ("\u6240\u6709\u56fe\u7247".equals(rhs.getId()) ||
                        "\u6240\u6709\u89c6\u9891".equals(rhs.getId())) {
                    return 1;
                }

                return leftTime == rightTime ? 0 : (leftTime < rightTime ? 1 : -1);
            }
        });

    }
}
