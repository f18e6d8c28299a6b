/*
 * Implements IDownloadSupplier on top of a UniversalResDownloader. startDownloadTask records each
 * DownloadTask by url, converts it with taskConverter and reports the start to the loader. State
 * queries ask the loader by url, reading state code 2 as downloading and 4 as complete. Loader
 * callbacks reach DownloadListenerHub, which looks the task up again through tasksByUrl and fans
 * the event out to every registered DownloadTaskListener. The hub exists only while it has
 * listeners.
 */
package com.tencent.reading.startup.twatch;

import android.os.Bundle;

import androidx.core.util.Consumer;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.RxObservables;
import com.tencent.reading.kbcontext.log.ILogsdkService;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.ur.DownloadInfoConverter;
import com.tencent.reading.module.download.ur.UniversalResDownloadInfo;
import com.tencent.reading.module.download.ur.UniversalResDownloadInfoConverter;
import com.tencent.reading.module.download.ur.UniversalResDownloadListener;
import com.tencent.reading.module.download.ur.UniversalResDownloadManager;
import com.tencent.reading.module.download.ur.UniversalResDownloader;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.supplier.download.DownloadTask;
import com.tencent.supplier.download.DownloadTaskListener;
import com.tencent.supplier.download.IDownloadSupplier;
import com.tencent.supplier.download.PauseReason;
import com.tencent.supplier.download.RemovePolicy;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class KbDownloadSupplier implements IDownloadSupplier {
   /**
    * Converts a DownloadTask into the UniversalResDownloadInfo that each loader call takes.
    */
   public DownloadInfoConverter<DownloadTask> taskConverter;
   public UniversalResDownloader<UniversalResDownloadInfo> resLoader;
   private KbDownloadSupplier.DownloadListenerHub listenerHub;
   /**
    * Filled only by startDownloadTask and keyed by task.url. Hub events look tasks up by
    * info.dowloadUrl, so a task is found only when both URLs match.
    */
   private ConcurrentHashMap<String, DownloadTask> tasksByUrl;

   private KbDownloadSupplier() {
      this.taskConverter = UniversalResDownloadInfoConverter.getInstance();
      this.tasksByUrl = new ConcurrentHashMap<>();
      UniversalResDownloadManager downloadManager = new UniversalResDownloadManager();
      this.resLoader = new UniversalResDownloader<>("kb_universal_res_loader", downloadManager);
   }

   public static KbDownloadSupplier getInstance() {
      return KbDownloadSupplier.InstanceHolder.instance;
   }

   @Override
   public void addDownloadTaskListener(DownloadTaskListener listener) {
      // The hub is built on the first listener and set as resLoader.listener. Until then the
      // loader has no listener to deliver events to.
      if (this.listenerHub == null) {
         this.listenerHub = new KbDownloadSupplier.DownloadListenerHub();
         this.resLoader.listener = this.listenerHub;
      }

      this.listenerHub.addListener(listener);
   }

   @Override
   public DownloadTask getDownloadTaskByUrl(String url) {
      return this.tasksByUrl.get(url);
   }

   @Override
   public long getTaskTotalSize(DownloadTask task) {
      if (task == null) {
         return 0L;
      } else {
         // The size is the loader's mTotalDataLen, or 0 when the task is null or the loader has no
         // state for its url.
         Optional<TMAssistantDownloadTaskInfo> downloadState = this.resLoader.queryTaskState(task.url);
         return downloadState.isPresent() ? downloadState.get().mTotalDataLen : 0L;
      }
   }

   @Override
   public boolean isDownloadTaskDownloading(String url) {
      Optional<TMAssistantDownloadTaskInfo> downloadState = this.resLoader.queryTaskState(url);
      if (!downloadState.isPresent()) {
         return false;
      } else {
         // Only state code 2 counts as downloading. A missing state or any other code gives false.
         return downloadState.get().mState == 2;
      }
   }

   @Override
   public boolean isTaskComplete(DownloadTask task) {
      if (task == null) {
         return false;
      } else {
         Optional<TMAssistantDownloadTaskInfo> downloadState = this.resLoader.queryTaskState(task.url);
         // State code 4 counts as complete, the same code onStartResult treats as finished.
         return downloadState.isPresent() && downloadState.get().mState == 4;
      }
   }

   @Override
   public void pauseDownloadTask(DownloadTask task, PauseReason reason) {
      UniversalResDownloadInfo info = this.taskConverter.toUniversalInfo(task);
      // The converted info is passed to reportTaskInfo, and the result, completion and any error
      // are all ignored.
      this.resLoader.reportTaskInfo(info, null).subscribe(new BaseObserver<Integer>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
         }

         @Override
         public void onNext(Integer result) {
         }
      });
   }

   @Override
   public void removeDownloadTask(DownloadTask task, RemovePolicy removePolicy) {
      UniversalResDownloadInfo info = this.taskConverter.toUniversalInfo(task);
      // As with pausing, the onTaskDeleted result and any error are discarded.
      this.resLoader.onTaskDeleted(info).subscribe(new BaseObserver<Integer>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
         }

         @Override
         public void onNext(Integer result) {
         }
      });
   }

   @Override
   public void removeDownloadTaskListener(DownloadTaskListener listener) {
      if (this.listenerHub != null) {
         this.listenerHub.removeListener(listener);
         // Removing the last listener drops the hub and detaches it from the loader. A later
         // addDownloadTaskListener then creates a fresh hub.
         if (ListUtils.isEmpty(this.listenerHub.listeners)) {
            this.listenerHub = null;
            this.resLoader.listener = null;
         }
      }

   }

   @Override
   public void startDownloadTask(DownloadTask task) {
      // The task is recorded before the start is reported, so loader events for this url can find
      // it.
      this.tasksByUrl.put(task.url, task);
      UniversalResDownloadInfo info = this.taskConverter.toUniversalInfo(task);
      this.resLoader.reportDownloadStart(info, null).subscribe(new BaseObserver<Integer>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
         }

         @Override
         public void onNext(Integer result) {
         }
      });
   }

   /**
    * A null info yields a new empty DownloadTask, not null. An unrecorded url yields null from the
    * map.
    */
   public DownloadTask findTaskByInfo(UniversalResDownloadInfo info) {
      if (info == null) {
         return new DownloadTask();
      } else {
         return this.tasksByUrl.get(info.dowloadUrl);
      }
   }

   public class DownloadListenerHub implements UniversalResDownloadListener<UniversalResDownloadInfo> {
      /**
       * Guards adding, removing and iterating, so a notification pass never overlaps a listener
       * change.
       */
      private final Object lock = new Object();
      public List<DownloadTaskListener> listeners = new CopyOnWriteArrayList<>();

      @Override
      public void onStartResult(UniversalResDownloadInfo info, int state, Bundle data) {
         // Every listener gets onTaskCreated first. Then state 4 treats the download as already
         // done.
         DownloadTask task = KbDownloadSupplier.this.findTaskByInfo(info);
         this.forEachListener(listener -> listener.onTaskCreated(task));
         if (state == 4 && info != null) {
            // Converts the recorded task back, rather than reusing the incoming info, before
            // setting its sizes and finishing it.
            UniversalResDownloadInfo downloadInfo = KbDownloadSupplier.this.taskConverter.toUniversalInfo(task);
            // The total size is copied as a long, so sizes above 2,147,483,647 bytes are kept.
            task.downloadedSize = task.totalSize;
            this.onTaskFinished(downloadInfo);
         }

      }

      @Override
      public void onProgress(UniversalResDownloadInfo info, int state, long tempTaskSize, long taskSize) {
         DownloadTask task;
         // Progress for a url that was never started is ignored. Otherwise the task is updated in
         // place, for example tempTaskSize 512 and taskSize 2048 give downloadedSize 512 and
         // totalSize 2048.
         if ((task = KbDownloadSupplier.this.findTaskByInfo(info)) == null) {
            return;
         }

         task.state = state;
         task.totalSize = taskSize;
         task.downloadedSize = tempTaskSize;
         this.forEachListener(listener -> listener.onTaskProgress(task));
      }

      @Override
      public void reportTaskState(UniversalResDownloadInfo info, TMAssistantDownloadTaskInfo downloadState) {
         DownloadTask task = KbDownloadSupplier.this.findTaskByInfo(info);
         this.forEachListener(listener -> listener.onTaskRemoved(task));
      }

      @Override
      public void onTaskPaused(UniversalResDownloadInfo info, Bundle result) {
         DownloadTask task = KbDownloadSupplier.this.findTaskByInfo(info);
         // Listeners always get -1 as the pause reason.
         this.forEachListener(listener -> listener.onTaskPaused(task, -1));
      }

      @Override
      public void onTaskFinished(UniversalResDownloadInfo info) {
         // The lookup and the file copy run on the io scheduler. The result is observed on the
         // main thread, so onTaskCompleted is called there.
         KbDownloadSupplier.this.resLoader.queryTaskInfo(info).subscribeOn(Schedulers.io()).flatMap((holderOptional) -> {
            DownloadTaskHolder<UniversalResDownloadInfo> holder = holderOptional.orElse(null);
            // Only a holder that reports isDownloaded continues. Otherwise the stream ends in an
            // error and onNext, and so every onTaskCompleted call, is never reached.
            if (holder != null && holder.isDownloaded()) {
               String savePath = holder.taskInfo.mSavePath;
               // move the finished download to the path the resource expects
               FileUtil2.copyFile(new File(savePath), new File(info.getFullFilePath()));
               DownloadTask task = KbDownloadSupplier.this.findTaskByInfo(info);
               // The task is marked completed on the io thread before it is emitted to listeners.
               task.completed = true;
               return RxObservables.just(task);
            }
            return Observable.error(new NullPointerException("downloadState is null"));
         }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<DownloadTask>() {
            @Override
            public void onNext(DownloadTask downloadTask) {
               super.onNext(downloadTask);
               DownloadListenerHub.this.forEachListener(new Consumer<DownloadTaskListener>() {
                  @Override
                  public void accept(DownloadTaskListener downloadTaskListener) {
                     downloadTaskListener.onTaskCompleted(downloadTask);
                  }
               });
            }
         });
      }

      @Override
      public void onTaskFailed(UniversalResDownloadInfo info) {
         DownloadTask task = KbDownloadSupplier.this.findTaskByInfo(info);
         // Listeners always get -1 as the failure code.
         this.forEachListener(listener -> listener.onTaskFailed(task, -1));
      }

      @Override
      public void onTaskDeleted(UniversalResDownloadInfo info) {
         DownloadTask task = KbDownloadSupplier.this.findTaskByInfo(info);
         this.forEachListener(listener -> listener.onTaskRemoved(task));
      }

      public void addListener(DownloadTaskListener listener) {
         synchronized(this.lock) {
            this.listeners.add(listener);
         }
      }

      public void removeListener(DownloadTaskListener listener) {
         synchronized(this.lock) {
            this.listeners.remove(listener);
         }
      }

      /**
       * A null notifier or a null listener is skipped. An exception from any listener ends the
       * pass for the listeners after it, then gets printed and reported to CrashReporter, and
       * triggers a log upload.
       */
      public void forEachListener(Consumer<DownloadTaskListener> notifier) {
         if (notifier != null) {
            try {
               synchronized(this.lock) {
                  for (DownloadTaskListener listener : this.listeners) {
                     if (listener != null) {
                        notifier.accept(listener);
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
               CrashReporter.getInstance().reportException(e);
               AppManifest.getInstance().queryService(ILogsdkService.class).uploadKuaiBaoLogs("kbDownloadSuppiler");
            }

         }
      }
   }

   /**
    * Holder idiom: the singleton is built the first time getInstance touches this class.
    */
   private static class InstanceHolder {
      public static KbDownloadSupplier instance = new KbDownloadSupplier();
   }
}
