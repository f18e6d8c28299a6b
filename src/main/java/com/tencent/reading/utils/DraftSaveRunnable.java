/*
 * Builds a Draft from comment input and stores it in the "sp_draft" prefs. The draft id is chosen
 * by type, and any other type stores only the text.
 */
package com.tencent.reading.utils;

import com.tencent.reading.model.pojo.Draft;
import com.tencent.reading.shareprefrence.DraftPrefs;

final class DraftSaveRunnable implements Runnable {
    final boolean hadAttachedPhoto;
    final String input;
    final String itemId;
    final int type;
    final String photoPath;
    final String sendRequestId;
    final String replyId;

    DraftSaveRunnable(boolean hadAttachedPhoto, String photoPath, String sendRequestId, String input, int type, String itemId, String replyId) {
        this.hadAttachedPhoto = hadAttachedPhoto;
        this.photoPath = photoPath;
        this.sendRequestId = sendRequestId;
        this.input = input;
        this.type = type;
        this.itemId = itemId;
        this.replyId = replyId;
    }

    @Override // java.lang.Runnable
    public void run() {
        Draft draft = new Draft();
        // Without an attached photo the path is set to "", so the saved draft never carries a
        // stale photo path.
        if (this.hadAttachedPhoto) {
            draft.setPhotoPath(this.photoPath);
        } else {
            draft.setPhotoPath("");
        }
        draft.setSendRequestID(this.sendRequestId);
        draft.setText(this.input);
        // Type 1 keys the draft by item id. Type 2 keys it by item id plus reply id, for example
        // "a1" + "r9" gives "a1r9". Any other type saves the input text under "suggest" and builds
        // no draft id.
        if (this.type == 1) {
            draft.setId(this.itemId);
            DraftPrefs.saveDraft(draft, "sp_draft");
        } else if (this.type == 2) {
            draft.setId(this.itemId + this.replyId);
            DraftPrefs.saveDraft(draft, "sp_draft");
        } else {
            DraftPrefs.saveDraftText("suggest", this.input, "sp_draft");
        }
    }
}
