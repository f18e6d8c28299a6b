/*
 * Shows a long-press action bar for a comment in a popup window. show positions the popup near the
 * touched comment, highlights the row, and fills the UpAndTransBar with labels and numeric ids.
 * Those choices depend on ownership, share, copy and report state. When the popup is dismissed,
 * the CommentOperator's performOperation is called. The popup is created lazily once and reused on
 * later calls, and dismissDelayed closes it later through the handler.
 */
package com.tencent.reading.module.comment.action;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.CommentUtils;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.ui.view.UpAndTransBar;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.ArrayList;

public class CommentPopupMenu {
    private Context context;
    private Handler handler;
    public CommentOperator listener;
    public PopupWindow popupWindow;
    private UpAndTransBar upAndTransBar;

    public CommentPopupMenu(Context context, Handler handler, UpAndTransBar upAndTransBar, CommentOperator commentOperator) {
        this.context = context;
        this.handler = handler;
        this.upAndTransBar = upAndTransBar;
        this.listener = commentOperator;
    }

    /**
     * Labels and ids are kept in parallel lists, so index i of each describes the same button.
     * Share, copy and report eligibility are judged on the last comment in the array. Ownership
     * and comment type 2 are judged on the selected comment. On null or empty input the bar is
     * left unchanged.
     */
    private void buildMenuItems(Comment comment, Comment[] comments, View view, boolean hideDelete) {
        if (comments == null || comment == null || comments.length == 0) {
            return;
        }
        Comment lastComment = comments[comments.length - 1];
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        UserInfoManager.getInstance().getUserInfo();
        boolean isMine = com.tencent.reading.comment.display.CommentUtils.isOwnComment(comment);
        if (isMine && !hideDelete) {
            arrayList.add("删除");
            arrayList2.add(11);
        }
        if (CommentUtils.isShareEnabled(lastComment)) {
            arrayList.add("分享");
            arrayList2.add(9);
        }
        if (lastComment.getCommentShowLayout() != null && !StringUtils2.isEmpty(lastComment.getCommentShowLayout().getText())) {
            arrayList.add("复制");
            arrayList2.add(7);
        }
        // Reporting is offered only for someone else's reportable comment, where the last comment
        // is not type 8 and the selected one is not type 2. If the comment is already flagged in
        // memory or in saved prefs, the label with id 99 is shown instead of id 5.
        if (lastComment.getCommentType() != 8 && AdEventReporter.isCommentReportable(lastComment) && comment.getCommentType() != 2 && !isMine) {
            if (lastComment.isReported || CommentPrefs.isCommentReported(lastComment.getCommentID(), lastComment.getReplyId())) {
                arrayList.add("已举报");
                arrayList2.add(99);
            } else {
                arrayList.add("举报");
                arrayList2.add(5);
            }
        }
        // Unboxed into an int array in list order, so each id stays aligned with its label.
        int[] ids = new int[arrayList2.size()];
        for (int i = 0; i < arrayList2.size(); i++) {
            ids[i] = ((Integer) arrayList2.get(i)).intValue();
        }
        this.upAndTransBar.setButtons((String[]) arrayList.toArray(new String[0]), ids);
    }

    private void ensurePopup() {
        if (this.popupWindow != null) {
            return;
        }
        // Width is 90% of the screen's short side, so a 1080 px short side gives 972 px. The
        // height -2 is WRAP_CONTENT.
        this.popupWindow = new CommentPopupWindow(this.upAndTransBar, DeviceUtils2.getScreenShortSide() * 9 / 10, -2);
    }

    /**
     * Runs 20 ms later on the handler's thread. Exceptions from dismiss are swallowed, and other
     * Throwables are rethrown.
     */
    public void dismissDelayed() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (CommentPopupMenu.this.popupWindow != null && CommentPopupMenu.this.popupWindow.isShowing()) {
                        CommentPopupMenu.this.popupWindow.dismiss();
                    }
                } catch (Exception ignored) {
                } catch (Throwable th) {
                    throw th;
                }
            }
        }, 20L);
    }

    /**
     * Sets both optional child views to the same highlight or normal color, and skips a view when
     * it is not found.
     */
    public void updateTheme(boolean highlighted, View view) {
        View findViewById = view.findViewById(2131362329);
        View findViewById2 = view.findViewById(2131362630);
        ActivityStack.getInstance();
        if (findViewById != null) {
            Resources resources = view.getContext().getResources();
            findViewById.setBackgroundColor(highlighted ? resources.getColor(2131099823) : resources.getColor(2131100174));
        }
        if (findViewById2 != null) {
            findViewById2.setBackgroundColor(highlighted ? this.context.getResources().getColor(2131099823) : this.context.getResources().getColor(2131100174));
        }
    }

    /**
     * comments[index] is read before any bounds check, so index must already be a valid position
     * in comments.
     */
    public void show(Comment[] comments, View view, int touchY, int index, boolean hideDelete) {
        ensurePopup();
        Comment comment = comments[index];
        View findViewById = view.findViewById(com.tencent.reading.R.id.comment_back_item_comment);
        int[] location = new int[2];
        if (findViewById != null) {
            findViewById.getLocationOnScreen(location);
        }
        int anchorTop = location[1];
        // If the touch is at or below the comment view's top, or the top is unknown (0 or less),
        // the popup goes 61 dp above the touch. Otherwise it goes 49 dp above the view top.
        // Example: touchY 800 with the top at 500 gives 800 minus 61 dp.
        int y = (anchorTop <= 0 || touchY >= anchorTop) ? (touchY - DeviceUtils2.dipToPx(49)) - DeviceUtils2.dipToPx(12) : anchorTop - DeviceUtils2.dipToPx(49);
        // A position less than 30 dp from the top aborts the whole show, with nothing highlighted
        // or displayed.
        if (y < DeviceUtils2.dipToPx(30) || index < 0 || comment == null) {
            return;
        }
        // Clamps the popup so it stays above a bottom margin of 40 dp plus a dimension resource.
        int maxY = (DeviceUtils2.getScreenHeight() - DeviceUtils2.dipToPx(40)) - this.context.getResources().getDimensionPixelSize(2131166549);
        if (y > maxY) {
            y = maxY;
        }
        updateTheme(true, view);
        buildMenuItems(comment, comments, view, hideDelete);
        // x is half the short side minus half the popup width, which centers the popup
        // horizontally.
        this.popupWindow.showAtLocation(view, 0, (DeviceUtils2.getScreenShortSide() / 2) - (this.popupWindow.getWidth() / 2), y);
        // The listener is set again on each show, replacing the previous one. Every dismissal,
        // whatever its cause, triggers performOperation.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommentPopupMenu.this.listener.performOperation();
            }
        });
    }
}
