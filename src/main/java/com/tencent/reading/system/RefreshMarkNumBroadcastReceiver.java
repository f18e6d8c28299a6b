/*
 * Receives app-wide broadcasts about item counters and pinned items, and forwards each one to the
 * news list adapter. For comment counts it also forwards to a special-list adapter and an article
 * web view. onReceive dispatches on the intent action. Each branch reads its own extras, falls
 * back to defaults when they are absent, and calls the matching BaseNewsAdapter update method. The
 * adapter comes from the constructor, while the web view, item id, pinned channel id and
 * special-list adapter fields gate extra work at receive time.
 */
package com.tencent.reading.system;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.comment.util.CommentUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special.SpecialListAdapter;
import com.tencent.reading.ui.AbsNewsActivity;
import com.tencent.reading.ui.adapter.BaseNewsAdapter;
import com.tencent.reading.utils.StringUtil;

import java.util.ArrayList;

/**
 * 更新评论数的广播接收机
 */
public class RefreshMarkNumBroadcastReceiver  extends BroadcastReceiver{
    /**
     * Id of the item whose comment count is pushed into webView; a broadcast for any other id
     * leaves the web view untouched.
     */
    private String markItemId = "";
    private WebView webView = null;
    BaseNewsAdapter<Item> adapter = null;

    /**
     * 置顶频道名
     */
    private String stickChannelId = "";

    /**
     * Second listener for comment-count updates; when set, it receives the same item id and count
     * as adapter.
     */
    private SpecialListAdapter rssListener = null;

    /**
     * The adapter given here receives every kind of update; a null adapter is allowed and only
     * skips those calls.
     */
    public RefreshMarkNumBroadcastReceiver(BaseNewsAdapter<Item> adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onReceive(Context context, Intent intent) {

        // Each branch below handles one action string and wraps its work in its own try block, so
        // a malformed or wrongly typed extra is only logged and never escapes onReceive.
        if (intent != null && "refresh.mark.number.action".equals(intent.getAction())) {
            // This local shadows the field. When the extra is missing it stays an empty string and
            // markNum stays 0, and the adapters are still called with those values.
            String markItemId = "";
            int markNum = 0;
            try {
                if (intent.hasExtra("refresh_mark_item_id")) {
                    markItemId = intent.getStringExtra("refresh_mark_item_id");
                }

                if (intent.hasExtra("refresh_mark_number")) {
                    markNum = intent.getIntExtra("refresh_mark_number", 0);
                }

                // Only the item named by the markItemId field updates the web view. The activity
                // refreshes its own count first, then the page's JavaScript receives the raw
                // number and the CommentUtil-formatted text as two string arguments.
                if (null != this.markItemId && this.markItemId.equals(markItemId)) {
                    if (null != webView) {
                        if(context instanceof AbsNewsActivity){
                            AbsNewsActivity newsActivity = (AbsNewsActivity) context;
                            newsActivity.getCommentCount();
                            webView.loadUrl("javascript:tna.updateMarkCount('" + Integer.toString(markNum) + "','" + CommentUtil.formatCount(String.valueOf(markNum)) + "')");
                        }
                    }
                }

                if (adapter != null) {
                    adapter.updateCommentCount(markItemId, markNum);

                }

                if (rssListener != null) {
                    rssListener.updateCommentCount(markItemId, markNum);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (intent != null && "refresh.up.count.action".equals(intent.getAction())) {
            Item item = null;
            try {
                if (intent.hasExtra("refresh_up_count_item")) {
                    // The cast throws ClassCastException if the extra is not an Item, and the
                    // catch below absorbs it; without the extra, updateUpCount is called with
                    // null.
                    item = (Item) intent.getSerializableExtra("refresh_up_count_item");
                }

                if (adapter != null) {
                    adapter.updateUpCount(item);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if (intent != null && "refresh_stick_item_action".equals(intent.getAction())) {
            try {

                // Only the presence of the stick type extra is checked; a missing item list or
                // channel id reaches updateStickItems as null.
                if (intent.hasExtra("refresh_stick_type")) {

                    ArrayList<Item> items = intent.getParcelableArrayListExtra("refresh_stick_item");
                    int stickType = intent.getIntExtra("refresh_stick_type", 0);
                    String stickChannelId = intent.getStringExtra("refresh_stick_chlid");

                    if (adapter != null) {
                        adapter.updateStickItems(items, stickType, stickChannelId);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (intent != null && "refresh_list_rose_action".equals(intent.getAction())) {
            try {

                // Both extras must be present, otherwise the broadcast is ignored.
                if (intent.hasExtra("refresh_list_rose_item") && intent.hasExtra("refresh_list_rose_chlid")) {

                    Item item = intent.getParcelableExtra("refresh_list_rose_item");
                    String channelId = intent.getStringExtra("refresh_list_rose_chlid");

                    if (adapter != null) {
                        adapter.updateRoseItem(channelId, item);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (intent != null && "show_stick_alert_action".equals(intent.getAction())) {
            try {
                if (intent.hasExtra("refresh_stick_item") && intent.hasExtra("refresh_stick_chlid")) {

                    ArrayList<Item> items = intent.getParcelableArrayListExtra("refresh_stick_item");
                    String channelId = intent.getStringExtra("refresh_stick_chlid");

                    // The prompt appears only on the splash screen, and only for a non-empty item
                    // list whose channel id is non-empty and equals the stickChannelId field; any
                    // other case does nothing.
                    if (context != null && context instanceof SplashActivity
                            && items != null && items.size() > 0
                            && !StringUtil.isEmpty((CharSequence) channelId) && channelId.equals(stickChannelId)) {

                        new AlertDialog.Builder(context, R.style.Common_Dialog)
                                .setTitle("添加置顶？")
                                .setMessage("置顶后可在首页快速找到")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("置顶", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (adapter != null) {
                                            // Accepting the prompt pins the items with stick type
                                            // 1, using the list and channel id captured when the
                                            // broadcast arrived.
                                            adapter.updateStickItems(items, 1, channelId);
                                        }

                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (intent != null && "refresh.like.number.action".equals(intent.getAction())) {
            // Like counts reuse the same item id and number extras as comment counts, with the
            // same empty-string and zero defaults, but go only to the news adapter.
            String markItemId = "";
            int markNum = 0;
            try {
                if (intent.hasExtra("refresh_mark_item_id")) {
                    markItemId = intent.getStringExtra("refresh_mark_item_id");
                }

                if (intent.hasExtra("refresh_mark_number")) {
                    markNum = intent.getIntExtra("refresh_mark_number", 0);
                }

                if (adapter != null) {
                    adapter.updateLikeCount(markItemId, markNum);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
