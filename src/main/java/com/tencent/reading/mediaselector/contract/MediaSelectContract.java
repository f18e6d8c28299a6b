package com.tencent.reading.mediaselector.contract;

import com.tencent.reading.mediaselector.model.LocalMediaFolder;

import java.util.List;

/**
 * The media grid as MediaSelectPresenter drives it: folder loading, selection counts, previews
 * coming back, and leaving the selector.
 */
public interface MediaSelectContract {

    interface View {
        void onMediaFolderLoadFinish();

        void onMediaDetailLoadFinish();

        void setFolderList(List<LocalMediaFolder> folders);

        void refreshFolderList();

        void updateSelectNum(int size);

        void notifyItemChange(int position);

        boolean isVisible();

        void quit();
    }
}
