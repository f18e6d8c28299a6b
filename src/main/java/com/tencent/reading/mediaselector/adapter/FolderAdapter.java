/*
 * Shows one row per media folder with its name, media count and a cover thumbnail, and reports row
 * taps to an OnFolderClickListener. Covers are resolved off the main thread: a type 0 folder uses
 * its cover path as it is, and other folders get a thumbnail from MediaThumbnails keyed by the
 * cover id. The result is loaded on the main thread only if the row's view still carries this
 * folder's cover path as its tag. The folder list is held by reference, and setFolders swaps it
 * and refreshes the rows.
 */
package com.tencent.reading.mediaselector.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.common.rx.RxObservables;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.reading.mediaselector.navigation.MediaThumbnails;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LocalMediaFolder> folders;
    private Context context;
    public OnFolderClickListener listener;
    /**
     * Pixel size cached on first read, -1 until then; the same value serves as both width and
     * height of the decoded cover.
     */
    private int coverSize = -1;
    private String tag = "MediaFolderAdapter";

    public FolderAdapter(Context context, List<LocalMediaFolder> folders) {
        this.folders = folders;
        this.context = context;
    }

    private int getCoverSize() {
        if (coverSize == -1) {
            coverSize = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131167374);
        }
        return coverSize;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * override makes the image loader decode at size×size, and the error drawable is shown when
     * loading fails.
     */
    public static void loadCover(ImageLoaderView imageView, String path, int size) {
        imageView
                .load(Uri.parse("file://" + path))
                .override(size, size)
                .error(AppGlobals.getApplication().getResources().getDrawable(2131232323))
                .recycle();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public ImageLoaderView coverView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(com.tencent.reading.R.id.nameView);
            countView = itemView.findViewById(com.tencent.reading.R.id.countView);
            coverView = itemView.findViewById(androidx.appcompat.R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a bind position past the end of the current list.
        if (position >= folders.size()) {
            return;
        }

        LocalMediaFolder folder = folders.get(position);
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        viewHolder.nameView.setText(folder.getName());
        viewHolder.countView.setText(String.format(Locale.getDefault(), "(%d)", folder.getMediaNum()));

        viewHolder.coverView.setImageBitmap(ImageUtil.decodeRawResource(context, 2131232324));
        // The tag records which cover this view is waiting for; the async callback below compares
        // against it to ignore results meant for a recycled row.
        viewHolder.coverView.setTag(com.tencent.reading.R.id.tag_map_key, folder.getCoverPath());

        loadCoverDefault(viewHolder.coverView, null);

        RxObservables.justOrEmpty(folder)
                .filter(new Predicate<LocalMediaFolder>() {
                    @Override
                    public boolean test(LocalMediaFolder folder) throws Exception {
                        return !TextUtils.isEmpty(folder.getCoverPath());
                    }
                })
                .observeOn(Schedulers.from(ThreadPoolHelper.getThreadPool(12)))
                .map(new Function<LocalMediaFolder, Optional<String>>() {
                    @Override
                    public Optional<String> apply(LocalMediaFolder folder) throws Exception {
                        // 类型为 0 时直接使用封面路径
                        if (folder.getType() == 0) {
                            return Optional.of(folder.getCoverPath());
                        }
                        // 其他类型根据封面 ID 获取缩略图
                        String cover = MediaThumbnails.getOrCreateThumbnail(folder.getCoverPath(), Long.parseLong(folder.getCoverId()));
                        return Optional.of(cover);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<String>>() {
                    @Override
                    public void accept(Optional<String> opt) throws Exception {
                        String cover = opt.orElse(null);
                        // A holder that was recycled and rebound to another folder has a different
                        // tag, so a late result for this folder is dropped.
                        if (!TextUtils.isEmpty(cover)
                                && !TextUtils.isEmpty((String) viewHolder.coverView.getTag(com.tencent.reading.R.id.tag_map_key))
                                && viewHolder.coverView.getTag(com.tencent.reading.R.id.tag_map_key).equals(folder.getCoverPath())) {
                            loadCoverDefault(viewHolder.coverView, cover);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged only in debuggable builds, and a null message is
                        // logged as "exception".
                        if (DeviceUtils2.isDebuggable()) {
                            LogUploader.logDebug(tag, throwable.getMessage() == null ? "exception" : throwable.getMessage());
                        }
                    }
                });

        holder.itemView.setBackgroundResource(2131231943);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while DeviceUtils2.isRapidClick() returns true; EventCollector
                // is told of every click either way.
                if (!DeviceUtils2.isRapidClick() && listener != null) {
                    listener.onFolderClick(folder);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(2131558863, parent, false));
    }

    public FolderAdapter setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public FolderAdapter setFolders(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
        return this;
    }


    public void loadCoverDefault(ImageLoaderView imageView, String path) {
        loadCover(imageView, path, getCoverSize());
    }

    public interface OnFolderClickListener {

        void onFolderClick(LocalMediaFolder folder);
    }

}
