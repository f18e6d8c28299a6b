/*
 * Shows local media folders in a RecyclerView, each row with the folder name, its media count in
 * parentheses and a cover image. Binding first shows a default bitmap and tags the image view with
 * the folder's cover path. It then resolves the cover off the main thread: type 0 uses the cover
 * path itself, and any other type asks ThumbnailHelper using the path and the cover id. The result
 * is loaded on the main thread only if the tag still matches. Clicks go to the
 * OnFolderClickListener passed to setListener. setFolders swaps the list and redraws every row.
 */
package com.tencent.reading.mediaselector.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.RxObservables;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mediaselector.util.ThumbnailHelper;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class FolderMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LocalMediaFolder> folders;
    private OnFolderClickListener listener;
    private Context context;
    /**
     * -1 means the dimension has not been read yet; see getImageSize.
     */
    private int imageSize = -1;
    private String TAG = "MediaFolderAdapter";


    public FolderMediaAdapter(Context context, List<LocalMediaFolder> folders) {
        this.folders = folders;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.mg, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Guards against a position past the end of the current list, in which case the row is
        // left unbound.
        if (position >= folders.size()) {
            return;
        }
        final LocalMediaFolder folder = folders.get(position);
        final FolderHolder folderHolder = (FolderHolder) holder;
        folderHolder.name.setText(folder.getName());
        folderHolder.count.setText(String.format(Locale.getDefault(), "(%d)", folder.getMediaNum()));
        folderHolder.image.setImageBitmap(ImageUtil.decodeRawResource(context, R.drawable.ajh));
        folderHolder.image.setTag(R.id.local_media_folder_path_id, folder.getCoverPath());
        loadImage(folderHolder.image, null);
        RxObservables
                .justOrEmpty(folder)
                .filter(new Predicate<LocalMediaFolder>() {
                    @Override
                    public boolean test(LocalMediaFolder localMediaFolder) throws Exception {
                        return !TextUtils.isEmpty(folder.getCoverPath());
                    }
                })
                .observeOn(Schedulers.from(TaskExecutor.getExecutor(12)))
                .map(new Function<LocalMediaFolder, Optional<String>>() {
                    @Override
                    public Optional<String> apply(LocalMediaFolder localMediaFolder) throws Exception {
                        if (localMediaFolder.getType() == 0) {
                            return Optional.of(localMediaFolder.getCoverPath());
                        } else {
                            // The cover id is parsed as a long; a non-numeric id throws
                            // NumberFormatException, which ends up in the error consumer below.
                            return Optional.of(ThumbnailHelper.getThumbnail(localMediaFolder.getCoverPath(), Long.parseLong(localMediaFolder.getCoverId())));
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<String>>() {
                    @Override
                    public void accept(Optional<String> pathOpt) throws Exception {
                        final String path = pathOpt.orElse(null);
                        // Only load when the holder still shows the folder this cover belongs to
                        if (!TextUtils.isEmpty(path)
                                && !TextUtils.isEmpty((String) ((FolderHolder) holder).image.getTag(R.id.local_media_folder_path_id))
                                && ((FolderHolder) holder).image.getTag(R.id.local_media_folder_path_id).equals(folder.getCoverPath())) {
                            // Example: a row is bound to folder A and then recycled for folder B
                            // before A's cover resolves. The tag now holds B's cover path, which
                            // does not equal A's, so A's cover is not drawn into B's row.
                            loadImage(((FolderHolder) holder).image, path);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged in debuggable builds and are otherwise swallowed,
                        // leaving the row on its default image.
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.debug(TAG, throwable.getMessage() == null ? "exception" : throwable.getMessage());
                        }
                    }
                });

        holder.itemView.setBackgroundResource(R.drawable.ni);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the last one are dropped.
                if (MobileUtil.isRapidRepeat())
                    return;
                // The listener is read at click time, so calling setListener after rows are bound
                // still takes effect.
                if (listener != null) {
                    listener.onFolderClick(folder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Returns this for chaining. notifyDataSetChanged rebinds every row, since no finer change
     * information is available.
     */
    public FolderMediaAdapter setFolders(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
        return this;
    }

    public FolderMediaAdapter setListener(OnFolderClickListener listener) {
        this.listener = listener;
        return this;
    }

    private void loadImage(
            final ImageLoaderView imageView,
            final String path) {
        displayImage(imageView, path, getImageSize());
    }

    public static void displayImage(
            final ImageLoaderView imageView,
            final String path,
            final int resource) {
        imageView.setUri(Uri.parse("file://" + path))
                .setErrorResource(resource)
                .setPlaceholderDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.ajg))
                .release();
    }

    private int getImageSize() {
        // Read once from application resources on first use, then cached in imageSize.
        if (imageSize == -1) {
            imageSize = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.azd);
        }
        return imageSize;
    }

    public interface OnFolderClickListener {
        void onFolderClick(LocalMediaFolder folder);
    }

    /**
     * Inner class; the name, count and image views are looked up once, when the holder is created,
     * and reused on every bind.
     */
    public class FolderHolder extends RecyclerView.ViewHolder {
        private TextView name, count;
        private ImageLoaderView image;

        public FolderHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            image = itemView.findViewById(R.id.image);
        }
    }

}
