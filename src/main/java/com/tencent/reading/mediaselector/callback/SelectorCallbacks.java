/*
 * Declares, in a nested interface, the calls a selector view accepts: taking a folder list,
 * load-finished notices, item and count refreshes, a visibility query and quitting.
 */
package com.tencent.reading.mediaselector.callback;

import com.tencent.reading.mediaselector.model.LocalMediaFolder;

import java.util.List;

public interface SelectorCallbacks {

    interface SelectorViewCallback {
        void setFolderList(List<LocalMediaFolder> folderList);

        void quit();

        void onMediaFolderLoadFinish();

        void onMediaDetailLoadFinish();

        boolean isVisible();

        void notifyItemChange(int position);

        void updateSelectNum(int count);

        void refreshFolderList();
    }

}
