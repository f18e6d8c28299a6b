/*
 * Connects the media-selection screen to app-wide events and to the local media data source. The
 * constructor subscribes to bus events and forwards them to the view; the chained setters supply
 * the folder and type that the handlers read later. loadFolders queries on a pooled thread and
 * delivers the folders to the view on the main thread. destroy cancels the subscriptions and any
 * pending load, then clears the shared selection and data-source state.
 */
package com.tencent.reading.mediaselector.presenter;

import android.content.Context;

import com.tencent.reading.event.QuitMediaSelectEvent;
import com.tencent.reading.mediaselector.LocalMediaDataSource;
import com.tencent.reading.mediaselector.adapter.GridMediaAdapter;
import com.tencent.reading.mediaselector.contract.MediaSelectContract;
import com.tencent.reading.mediaselector.event.CameraStateEvent;
import com.tencent.reading.mediaselector.event.ImagePreviewEvent;
import com.tencent.reading.mediaselector.event.MediaDeleteEvent;
import com.tencent.reading.mediaselector.event.MediaLoadEvent;
import com.tencent.reading.mediaselector.event.MediaSelectedEvent;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.reading.mediaselector.selection.SelectionManager;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectPresenter {
    public MediaSelectContract.View view;
    public int mediaType;
    public LocalMediaFolder folder;
    public String folderName;
    public ArrayList<LocalMedia> selectedMedias;
    private CompositeDisposable disposables;
    private LocalMediaDataSource mediaManager;
    private Context context;

    public MediaSelectPresenter(Context context, MediaSelectContract.View view) {
        this.view = view;
        this.context = context;
        this.mediaManager = LocalMediaDataSource.getInstance();
        subscribeEvents();
    }

    private void subscribeEvents() {
        disposables = new CompositeDisposable();
        // This subscription and the camera-state one have no observeOn, so the view is called on
        // whichever thread posts the event.
        disposables.add(EventBus.getInstance().toObservable(MediaLoadEvent.class).subscribe(new Consumer<MediaLoadEvent>() {
            @Override
            public void accept(MediaLoadEvent event) throws Exception {
                view.onMediaFolderLoadFinish();
            }
        }));
        disposables.add(EventBus.getInstance().toObservable(CameraStateEvent.class).subscribe(new Consumer<CameraStateEvent>() {
            @Override

            public void accept(CameraStateEvent event) throws Exception {
                view.onMediaDetailLoadFinish();
            }
        }));
        disposables.add(EventBus.getInstance().toObservable(QuitMediaSelectEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<QuitMediaSelectEvent>() {
            @Override
            public void accept(QuitMediaSelectEvent event) throws Exception {
                view.quit();
            }
        }));
        disposables.add(EventBus.getInstance().toObservable(MediaDeleteEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MediaDeleteEvent>() {
            @Override
            public void accept(MediaDeleteEvent event) throws Exception {
                view.refreshFolderList();
            }
        }));
        disposables.add(EventBus.getInstance().toObservable(ImagePreviewEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImagePreviewEvent>() {
            @Override
            public void accept(ImagePreviewEvent event) throws Exception {
                // Events are ignored until setFolder has been called.
                if (folder == null || event.folder == null) {
                    return;
                }
                int selectSize = SelectionManager.getInstance().getSelectedMedias().size();
                view.updateSelectNum(selectSize);
                LocalMedia media = event.media;
                // The item is redrawn unless the change came from a checked event while this view
                // is visible.
                boolean isSinglePreview = (event.checked && view.isVisible()) ? false : true;
                if (isSinglePreview && folder.getMedias().contains(media)) {
                    int index = folder.getMedias().indexOf(media);
                    // When showCamera is set, adapter positions are shifted by one. For example,
                    // media at index 3 refreshes item 4.
                    index = GridMediaAdapter.showCamera ? index + 1 : index;
                    view.notifyItemChange(index);
                }
            }
        }));
        disposables.add(EventBus.getInstance().toObservable(MediaSelectedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MediaSelectedEvent>() {
            @Override
            public void accept(MediaSelectedEvent event) throws Exception {
                // Any type-0 event, or any event not from the camera, closes the screen. Only
                // unfinished type-1 camera results carrying medias are added to the data source.
                if (event.type == 0 || !event.fromCamera) {
                    view.quit();
                } else if (event.type == 1 && !event.finished && event.medias != null) {
                    LocalMediaDataSource.getInstance().addMedias(event.medias, true);
                    view.onMediaDetailLoadFinish();
                }
            }
        }));
    }

    public MediaSelectPresenter setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public MediaSelectPresenter setFolder(LocalMediaFolder folder) {
        this.folder = folder;
        return this;
    }

    public MediaSelectPresenter setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public MediaSelectPresenter setSelectedMedias(ArrayList<LocalMedia> selectedMedias) {
        this.selectedMedias = selectedMedias;
        return this;
    }

    /**
     * Disposing also cancels an in-flight loadFolders, so its result never reaches the view.
     */
    public void destroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        SelectionManager.getInstance().clear();
        LocalMediaDataSource.getInstance().reset();
    }

    public void loadFolders(int type) {
        Disposable disposable = mediaManager.loadFolders(context, type)
                .subscribeOn(Schedulers.from(ThreadPoolHelper.getThreadPool(12)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalMediaFolder>>() {
                    @Override
                    public void accept(List<LocalMediaFolder> folders) throws Exception {
                        view.setFolderList(folders);
                    }
                });
        // Added to the composite so destroy can cancel it. A composite that is already disposed
        // disposes the new entry at once.
        disposables.add(disposable);
    }

}
