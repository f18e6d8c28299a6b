/*
 * Adapts the shared download-task list to at most three rows, each showing a game's name, icon,
 * progress and a delete button. Binding wires throttled click handlers that read the task state at
 * click time. The progress bar installs, pauses or restarts the task through the shared
 * downloader, the whole row only installs, and delete first asks for confirmation in a dialog.
 * Restarting while not on wifi also asks for confirmation, and every bind records an exposure
 * through DownloadReporter. Downloader results are only logged here; row contents change only when
 * new items are set or a notify arrives from outside.
 */
package com.tencent.reading.minetab.download;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.thinker.imagelib.RoundingParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RecentDownloadAdapter extends RecyclerView.Adapter {
    /**
     * Computed once, when the class loads, from application resources, and used as the corner
     * rounding of each row's icon.
     */
    public static final float ITEM_SPACING = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165600);
    private final Context context;
    /**
     * setItems stores the caller's list reference as it is, so later changes to that list appear
     * on the next notify.
     */
    private List<DownloadTaskHolder<GameInfo>> items;

    public RecentDownloadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Shows the smaller of the list size and the configured maximum of 3. For example, a list
        // of 5 tasks gives 3 rows, so only indices 0 to 2 are ever bound.
        return Math.min(ListUtils.size(this.items), DownloadConfig2.getInstance().getMaxCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((RecentDownloadHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public RecentDownloadHolder createItemHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row inflates the same layout.
        return new RecentDownloadHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558739, viewGroup, false));
    }

    /**
     * Builds and shows the delete dialog: cancel does nothing, and confirm deletes the task for
     * this row's position. The delete exposure is reported as soon as the dialog is shown, before
     * the user picks either button.
     */
    public void confirmDelete(final Context context, final GameInfo gameInfo, final int i) {
        String string = AppGlobals.getApplication().getResources().getString(2131755853, gameInfo.gameName);
        String string2 = AppGlobals.getApplication().getResources().getString(2131755216);
        String string3 = AppGlobals.getApplication().getResources().getString(2131755213);
        new CustomCommonDialog(this.context).setTitle(string).setConfirmTextColor(Color.parseColor("#ff4a2d")).setCancelTextColor(Color.parseColor("#4c4c4c")).setCancelButton(string3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setConfirmButton(string2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecentDownloadAdapter.this.deleteTask(gameInfo, i);
                EventCollector.getInstance().onViewClicked(view);
            }
        }).show();
        DownloadReporter.getInstance().reportDelete(gameInfo);
    }

    /**
     * Shows the confirmation used before a download that is not on wifi; only the confirm button
     * starts the download, passing z through.
     */
    public void confirmStartDownload(final Context context, final GameInfo gameInfo, final boolean z) {
        String string = AppGlobals.getApplication().getResources().getString(2131755308);
        String string2 = AppGlobals.getApplication().getResources().getString(2131755307);
        String string3 = AppGlobals.getApplication().getResources().getString(2131755215);
        String string4 = AppGlobals.getApplication().getResources().getString(2131755213);
        new CustomCommonDialog(this.context).setTitle(string).setMessage(string2).setConfirmButton(string3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecentDownloadAdapter.this.startDownload(gameInfo, z);
                EventCollector.getInstance().onViewClicked(view);
            }
        }).setCancelButton(string4, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Runs the deletion on the io scheduler and delivers its result to the base observer on the
     * main thread. Nothing in this adapter removes the row, so the list changes only when new
     * items are set.
     */
    public void deleteTask(GameInfo gameInfo, int i) {
        if (gameInfo == null) {
            return;
        }
        PublicDownloader.getInstance().deleteTask(gameInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
            }

            @Override
            public void onNext(Object obj) {
                handleResult((Integer) obj);
            }

            public void handleResult(Integer num) {
                super.onNext(num);
            }
        });
    }

    /**
     * Subscribes without choosing a scheduler of its own. Both the success result code and any
     * error are written through LogUploader.logError.
     */
    public void startDownload(final GameInfo gameInfo, boolean z) {
        if (gameInfo == null) {
            return;
        }
        PublicDownloader.getInstance().startDownload(gameInfo, DownloadDialogUtils.createBundle(true)).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer num) throws Exception {
                handleResult(num);
            }

            public void handleResult(Integer num) {
                LogUploader.logError("recentdownloaditem", "start download success. ret = " + num);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                handleError(th);
            }

            public void handleError(Throwable th) {
                LogUploader.logError("recentdownloaditem", "error when start download.", th);
            }
        });
    }

    /**
     * The position must be below getItemCount, which also keeps it inside the list. A null holder
     * or null game returns before any view is touched, so the row keeps what it showed before.
     */
    public void bindItem(RecentDownloadHolder recentDownloadHolder, final int i) {
        final DownloadTaskHolder<GameInfo> downloadTaskHolder = this.items.get(i);
        if (downloadTaskHolder == null || downloadTaskHolder.item == null) {
            return;
        }
        final GameInfo gameInfo = (GameInfo) downloadTaskHolder.item;
        recentDownloadHolder.nameView.setText(StringUtils2.nullToEmpty(gameInfo.gameName));
        // The icon uses a placeholder bitmap from resources and has its corners rounded by
        // ITEM_SPACING.
        recentDownloadHolder.icon.setUrl(ImageRequest.from(gameInfo.gameIcon, null, BitmapUtils2.getBitmap(2131231031), -1).setCallback(RoundingParams.of(ITEM_SPACING)).build());
        recentDownloadHolder.deleteButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // gameInfo and i are captured at bind time, so the dialog acts on the task this
                // row was last bound to.
                RecentDownloadAdapter.this.confirmDelete(view.getContext(), gameInfo, i);
            }
        });
        // Sets the progress bar and the status text from the holder's current task info.
        recentDownloadHolder.bind(downloadTaskHolder);
        ThrottledClickListener throttledClickListener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Reads taskInfo when clicked rather than at bind time, so state changes the
                // presenter has written since the last bind decide the action.
                TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo = downloadTaskHolder.taskInfo;
                if (tMAssistantDownloadTaskInfo == null) {
                    return;
                }
                // Reports the state as it was before the action. For example, a click in state 2
                // is reported as my_download_downloading and then pauses the task.
                DownloadReporter.getInstance().reportStateChange(downloadTaskHolder, tMAssistantDownloadTaskInfo.mState);
                if (tMAssistantDownloadTaskInfo.mState == 4) {
                    PublicDownloader.getInstance().installDownloadedGame(gameInfo);
                } else if (tMAssistantDownloadTaskInfo.mState == 2) {
                    RecentDownloadAdapter.this.pauseDownload(gameInfo, i);
                } else if (tMAssistantDownloadTaskInfo.mState == 3 || tMAssistantDownloadTaskInfo.mState == 5) {
                    if (!NetStatusReceiver.isNetworkAvailable()) {
                        ToastHelper.getInstance().showSuccess(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
                    } else if (NetStatusReceiver.isWifi()) {
                        RecentDownloadAdapter.this.startDownload(gameInfo, true);
                    } else {
                        RecentDownloadAdapter.this.confirmStartDownload(view.getContext(), gameInfo, true);
                    }
                }
            }
        };
        // Sets a 1000 ms interval for progress-bar clicks only; the delete and row listeners keep
        // ThrottledClickListener's own default.
        throttledClickListener.setIntervalMs(1000);
        recentDownloadHolder.progressBar.setOnClickListener(throttledClickListener);
        // Reports an exposure for this task's package and state unless one was already sent for
        // that pair.
        DownloadReporter.getInstance().track(downloadTaskHolder);
        recentDownloadHolder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Tapping the row outside the progress bar acts only on a task in state 4, which
                // it installs.
                TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo = downloadTaskHolder.taskInfo;
                if (tMAssistantDownloadTaskInfo == null) {
                    return;
                }
                if (tMAssistantDownloadTaskInfo.mState == 4) {
                    PublicDownloader.getInstance().installDownloadedGame(gameInfo);
                }
            }
        });
    }

    /**
     * Replaces the list reference and redraws every row; bindItem later reads from this list
     * directly.
     */
    public void setItems(List<DownloadTaskHolder<GameInfo>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Pauses the task through the shared downloader with the same bundle as startDownload and logs
     * either outcome; a null game does nothing.
     */
    public void pauseDownload(GameInfo gameInfo, int i) {
        if (gameInfo == null) {
            return;
        }
        PublicDownloader.getInstance().pauseTask(gameInfo, DownloadDialogUtils.createBundle(true)).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer num) throws Exception {
                handleResult(num);
            }

            public void handleResult(Integer num) {
                LogUploader.logError("recentdownloaditem", "pause download success. ret = " + num);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                handleError(th);
            }

            public void handleError(Throwable th) {
                LogUploader.logError("recentdownloaditem", "error when pause download.", th);
            }
        });
    }
}
