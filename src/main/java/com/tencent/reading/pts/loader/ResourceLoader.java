/*
 * Merges concurrent loads of the same resource id. The first load creates a ResourceDownloader
 * that reports back to this loader, plus a MultiListener for the callers. Later loads for an id
 * still in the table only add their listener. When the downloader reports back, the entry is
 * removed first and the result is then fanned out, so the next load of that id starts fresh.
 */
package com.tencent.reading.pts.loader;

import com.tencent.reading.log.LogUploader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源加载器，依托于资源下载，对重复请求进行合并 <br>
 */
public class ResourceLoader implements ResourceDownloader.LoadListener {
    private LoaderConfig config;
    private ResourceInfoStore store;
    /**
     * One entry per id whose download is still in flight.
     */
    private ConcurrentHashMap<String, TaskEntry> tasks;

    public ResourceLoader(LoaderConfig config, ResourceInfoStore store) {
        this.config = config;
        this.store = store;

        this.tasks = new ConcurrentHashMap<String, TaskEntry>();
    }

    //获取当前Task的Loader
    private MultiListener getLoader(String id) {
        TaskEntry entry = tasks.get(id);
        if (entry != null) {
            return entry.loader;
        }
        return null;
    }

    private TaskEntry removeTask(String id) {
        return tasks.remove(id);
    }

    //获取当前的Task
    private ResourceDownloader getTask(String id) {
        TaskEntry entry = tasks.get(id);
        if (entry != null) {
            return entry.task;
        }
        return null;
    }

    @Override
    public void onSuccess(String id) {
        // Removing before dispatch means a listener that calls load again for this id gets a new
        // download; a null entry means the id already finished, and the result is ignored.
        TaskEntry entry = removeTask(id);
        if (entry == null) {
            return;
        }
        MultiListener loader = entry.loader;
        if (loader == null) {
            return;
        }
        loader.onSuccess(id);
    }

    /**
     * 开始下载资源
     */
    public synchronized void load(String id, ResourceDownloader.LoadListener listener) {
        try {
            ResourceDownloader task = getTask(id);
            // load is synchronized through to the put below, so two loads of one id cannot both
            // create a downloader.
            if (task != null) {
                //任务已存在 加入队列
                MultiListener loader = getLoader(id);
                if (loader != null) {
                    loader.addListener(listener);
                }
                LogUploader.logError("Resource.Loader.pts", "id:" + id + " already downloading");
                return;
            }

            //构建下载任务
            task = new ResourceDownloader(config, store, id, this);
            //构建监听者队列
            MultiListener loader = new MultiListener(PtsExecutors.getDirectExecutor());
            // The fan-out uses the direct executor, so listeners run on the thread delivering the
            // result, which is the main thread because ResourceDownloader posts there.
            loader.addListener(listener);

            TaskEntry entry = new TaskEntry(task, loader);
            // Registered before start so loads arriving during the download join this entry.
            tasks.put(id, entry);

            //开启下载任务
            task.start();
        } catch (Throwable e) {
            LogUploader.logError("Resource.Loader.pts", e.getMessage(), e);
        }
    }

    @Override
    public void onError(String id, Throwable t) {
        TaskEntry entry = removeTask(id);
        if (entry == null) {
            return;
        }
        MultiListener loader = entry.loader;
        if (loader == null) {
            return;
        }

        loader.onError(id, t);
    }

    private class TaskEntry {
        ResourceDownloader task;
        MultiListener loader;

        public TaskEntry(ResourceDownloader task, MultiListener loader) {
            this.task = task;
            this.loader = loader;
        }
    }
}
