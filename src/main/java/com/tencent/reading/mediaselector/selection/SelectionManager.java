/*
 * Tracks selected media through lists held by the shared LocalMediaDataSource. The owning folder's
 * select list and allFolder's list are kept in step. Each select or deselect sets the media's own
 * flag, updates both lists, and posts an ImagePreviewEvent with the folder's select count before
 * and after. The single instance is created lazily by the holder class.
 */
package com.tencent.reading.mediaselector.selection;

import com.tencent.reading.mediaselector.LocalMediaDataSource;
import com.tencent.reading.mediaselector.event.ImagePreviewEvent;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

public class SelectionManager {

    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public List<LocalMedia> getSelectedMedias() {
        // The live list from allFolder is returned, so changes made to it alter the selection
        // itself.
        return LocalMediaDataSource.getInstance().allFolder.getSelectMedias();
    }

    public void clear() {
        // do nothing
    }

    /**
     * The flag is set even when no folder matches the media's folder id; in that case the lists
     * stay unchanged and no event is posted.
     */
    public void select(LocalMedia media, boolean singlePreview) {
        media.setSelected(true);
        LocalMediaFolder folder = LocalMediaDataSource.getInstance().findFolderById(media.getFolderId());
        if (folder == null) {
            return;
        } else {
            int previousSize = folder.getSelectMedias().size();
            folder.getSelectMedias().add(media);
            LocalMediaDataSource.getInstance().allFolder.getSelectMedias().add(media);
            int newSize = folder.getSelectMedias().size();
            EventBus.getInstance().post(new ImagePreviewEvent(ImagePreviewEvent.TYPE_SELECT, folder, media, newSize, previousSize, singlePreview));
        }
    }

    public boolean isSelected(LocalMedia preview) {
        return LocalMediaDataSource.getInstance().allFolder.getSelectMedias().contains(preview);
    }

    /**
     * List.remove(Object) drops only the first matching entry in each list. If the folder cannot
     * be found, only the flag is cleared.
     */
    public void deselect(LocalMedia media, boolean singlePreview) {
        media.setSelected(false);
        LocalMediaFolder folder = LocalMediaDataSource.getInstance().findFolderById(media.getFolderId());
        if (folder == null) {
            return;
        }
        int previousSize = folder.getSelectMedias().size();
        folder.getSelectMedias().remove(media);
        LocalMediaDataSource.getInstance().allFolder.getSelectMedias().remove(media);
        int newSize = folder.getSelectMedias().size();
        EventBus.getInstance().post(new ImagePreviewEvent(ImagePreviewEvent.TYPE_DESELECT, folder, media, newSize, previousSize, singlePreview));
    }

    private static class SingletonHolder {
        public static final SelectionManager INSTANCE = new SelectionManager();
    }

}
