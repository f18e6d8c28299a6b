/*
 * Shows a folder's media as a grid, with an optional camera or header cell at position 0. Taps on
 * media go to OnMediaClickListener and taps on the camera cell go to OnPhotoClickListener. In mode
 * 0 each cell has a checkbox that selects or deselects media through the SelectionManager
 * singleton, up to maxSelectable items; other modes show plain image cells. showCamera and
 * maxSelectable are static and every constructor copies them from the MediaSelector.Builder
 * singleton, so the last adapter built sets them for all instances.
 */
package com.tencent.reading.mediaselector.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.mediaselector.LocalMediaDataSource;
import com.tencent.reading.mediaselector.MediaSelector;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.reading.mediaselector.selection.SelectionManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.List;
import java.util.Locale;

public class GridMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: 0 is a mode 0 media cell with a checkbox, and typeItem is a plain cell in other
     * modes. typeCamera and typeHeader are the leading cell in mode 0 and in other modes.
     */
    private final int typeItem = 1;
    private final int typeCamera = 2;
    private final int typeHeader = 3;
    private List<LocalMedia> medias;
    private Context context;
    /**
     * Cell edge in pixels, cached on first use, -1 until computed.
     */
    private int itemWidth = -1;
    private boolean enableCompress;
    public static boolean showCamera = true;
    public static int maxSelectable = 9;
    public int mode;
    public OnPhotoClickListener itemClickListener;
    public OnMediaClickListener mediaClickListener;
    public LocalMediaFolder folder;
    private String tag = "GridMediaAdapter";

    /**
     * folder must be non-null because its media list is read at once; that list is held by
     * reference.
     */
    public GridMediaAdapter(int mode, Context context, LocalMediaFolder folder) {
        this.medias = folder.getMedias();
        this.mode = mode;
        this.folder = folder;
        this.context = context;
        this.enableCompress = LocalMediaDataSource.getInstance().loadFinished;
        maxSelectable = MediaSelector.Builder.getInstance().maxCount;
        showCamera = MediaSelector.Builder.getInstance().cameraEnabled;
    }

    private int getItemWidth() {
        if (itemWidth == -1) {
            // Four columns across the short screen side: a 1080 px short side gives 270 px cells.
            // This is also the decode size for each image.
            itemWidth = DeviceUtils2.getScreenShortSide() / 4;
        }
        return itemWidth;
    }

    private void loadImage(ImageLoaderView imageView, String path) {
        loadImageSized(imageView, path, getItemWidth());
    }

    public static void loadImageSized(ImageLoaderView imageView, String path, int size) {
        imageView
                .load(Uri.parse("file://" + path))
                .error(AppGlobals.getApplication().getResources().getDrawable(2131232323))
                .override(size, size)
                .recycle();
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the leading camera or header cell.
        return showCamera ? medias.size() + 1 : medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mode == 0) {
            // With showCamera off there is no leading cell, so every position is a media cell.
            return showCamera && position == 0 ? typeCamera : 0;
        } else {
            return showCamera && position == 0 ? typeHeader : typeItem;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // p is the index into medias. With showCamera on, adapter position 0 is the leading cell,
        // so position 5 maps to media 4; the leading cell gets p = -1 but never reads medias.
        int p = GridMediaAdapter.showCamera ? position - 1 : position;

        switch (getItemViewType(position)) {
            case 0:
                // Guards against a position that is past the end after medias has shrunk.
                if (p >= medias.size()) {
                    break;
                }
                final LocalMedia media = medias.get(p);
                if (media == null) {
                    break;
                }
                MediaViewHolder viewHolder = (MediaViewHolder) holder;

                loadImage(viewHolder.imageView, media.getPath());
                if (MediaSelector.Builder.getInstance().maxCount == 1) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                }
                // The checked state comes from SelectionManager on every bind, so a recycled
                // holder does not keep the previous media's state.
                viewHolder.checkBox.setSelected(SelectionManager.getInstance().isSelected(media));

                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DeviceUtils2.isRapidClick() && mediaClickListener != null) {
                            // position is the adapter position, not p, so with showCamera on it is
                            // one more than the media's index in medias.
                            mediaClickListener.onMediaClick(mode, position, media, folder);
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });

                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                        properties.put("from", "from_grid");
                        // The view's selected state, not SelectionManager, decides whether this
                        // tap deselects or selects.
                        if (((MediaViewHolder) holder).checkBox.isSelected()) {
                            SelectionManager.getInstance().deselect(media, true);
                            ((MediaViewHolder) holder).checkBox.setSelected(false);
                            properties.put("click_type", "unselect");
                            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_local_media_photo_checkbox_click", properties);
                        } else if (SelectionManager.getInstance().getSelectedMedias().size() >= maxSelectable) {
                            ToastHelper.getInstance().showSuccess(String.format(Locale.getDefault(), AppGlobals.getApplication().getString(2131756423), maxSelectable));
                        } else {
                            SelectionManager.getInstance().select(media, true);
                            ((MediaViewHolder) holder).checkBox.setSelected(true);
                            properties.put("click_type", "select");
                            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_local_media_photo_checkbox_click", properties);
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });

                // Enlarges the checkbox's touch area by 25 dp converted to pixels.
                DeviceUtils2.expandTouchArea(viewHolder.checkBox, DeviceUtils2.dipToPx(25));
                break;
            case typeItem:
                if (p >= medias.size()) {
                    break;
                }
                final LocalMedia itemMedia = medias.get(p);
                if (itemMedia == null) {
                    break;
                }
                GridItemViewHolder itemHolder = (GridItemViewHolder) holder;
                loadImage(itemHolder.imageView, itemMedia.getPath());
                itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DeviceUtils2.isRapidClick() && mediaClickListener != null) {
                            mediaClickListener.onMediaClick(mode, position, itemMedia, folder);
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
                break;
            case typeCamera:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DeviceUtils2.isRapidClick()) {
                            // Once the selection is full, a camera tap is refused with the same
                            // toast the checkbox uses.
                            if (SelectionManager.getInstance().getSelectedMedias().size() >= maxSelectable) {
                                ToastHelper.getInstance().showSuccess(String.format(Locale.getDefault(), AppGlobals.getApplication().getString(2131756423), maxSelectable));
                            } else if (itemClickListener != null) {
                                itemClickListener.onPhotoClick(mode);
                            }
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
                break;
            case typeHeader:
                // Header cells bind nothing.
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new MediaViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(2131558864, parent, false));
                break;
            case typeItem:
                holder = new GridItemViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(2131558866, parent, false));
                break;
            case typeCamera:
                holder = new CameraViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(2131558865, parent, false));
                break;
            case typeHeader:
                holder = new HeaderViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(2131558867, parent, false));
                break;
            // getItemViewType only returns 0 to 3, so this adapter's own types never reach this
            // branch.
            default:
                holder = null;
                break;
        }
        return holder;
    }

    public GridMediaAdapter setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public GridMediaAdapter setOnMediaClickListener(GridMediaAdapter.OnMediaClickListener listener) {
        this.mediaClickListener = listener;
        return this;
    }

    /**
     * Swaps both the folder and its media list, then rebinds every cell.
     */
    public void setFolder(LocalMediaFolder folder) {
        this.folder = folder;
        this.medias = folder.getMedias();
        notifyDataSetChanged();
    }

    /**
     * position is the adapter position passed from onBindViewHolder, and mode is the adapter's
     * mode read at click time.
     */
    public interface OnMediaClickListener {
        void onMediaClick(int mode, int position, LocalMedia media, LocalMediaFolder folder);
    }

    private class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageLoaderView imageView;
        public ImageView checkBox;

        public MediaViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(com.tencent.reading.R.id.checkView);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
        public CameraViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class GridItemViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView imageView;
        private TextView titleView;
        private View checkView;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(com.tencent.reading.R.id.imageView);
            titleView = itemView.findViewById(com.tencent.reading.R.id.titleView);
            checkView = itemView.findViewById(2131365126);
        }
    }

    public interface OnPhotoClickListener {

        void onPhotoClick(int mode);
    }

}
