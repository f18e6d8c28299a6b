package com.tencent.reading.utils;

import com.tencent.reading.model.pojo.Draft;
import com.tencent.reading.shareprefrence.DraftPrefs;

/**
 * Saves the comment being typed as a draft, keyed by how the comment targets the item.
 */
final class DraftSaveRunnable implements Runnable {
    final boolean val$hadAttachedPhoto;
    final String val$input;
    final String val$itemId;
    final int val$type;
    final String val$photoPath;
    final String val$sendRequestId;
    final String val$replyId;

    DraftSaveRunnable(boolean hadAttachedPhoto, String photoPath, String sendRequestId, String input, int type, String itemId, String replyId) {
        this.val$hadAttachedPhoto = hadAttachedPhoto;
        this.val$photoPath = photoPath;
        this.val$sendRequestId = sendRequestId;
        this.val$input = input;
        this.val$type = type;
        this.val$itemId = itemId;
        this.val$replyId = replyId;
    }

    @Override // java.lang.Runnable
    public void run() {
        Draft draft = new Draft();
        // The photo path is kept only when a photo was attached, even if a path was given.
        if (this.val$hadAttachedPhoto) {
            draft.setPhotoPath(this.val$photoPath);
        } else {
            draft.setPhotoPath("");
        }
        draft.setSendRequestID(this.val$sendRequestId);
        draft.setText(this.val$input);
        if (this.val$type == 1) {
            draft.setId(this.val$itemId);
            DraftPrefs.saveDraft(draft, "sp_draft");
        } else if (this.val$type == 2) {
            // A reply draft is keyed by the two ids joined as text, e.g. "123" + "45" gives
            // "12345".
            draft.setId(this.val$itemId + this.val$replyId);
            DraftPrefs.saveDraft(draft, "sp_draft");
        } else {
            // Any other type keeps only the text under "suggest", so the photo path and request id
            // are dropped.
            DraftPrefs.saveDraftText("suggest", this.val$input, "sp_draft");
        }
    }
}
