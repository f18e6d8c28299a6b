/*
 * Presents a screen whose only job is an "identity expired" dialog asking whether to log in again
 * to post a comment. onCreate copies the writing extras (request id, item, comment, channel, media
 * ids, location) into fields and shows dialog 1. Cancel, Back or any other dismissal finishes the
 * activity. Re-login starts LoginActivity. When that returns RESULT_OK, the draft identified by
 * requestId is published through CommentManager before finishing.
 */
package com.tencent.reading.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;

/*
 * 刷新登录, 空Activity实现, 等待登录后发评论
 */
public class ReLoginActivity extends BaseActivity {

    /**
     * Starts empty and is replaced by the passed comment's cattr when a comment is supplied.
     */
    private String cattr = "";

    /**
     * Static, so it outlives this activity. onCreate resets it before copying the incoming
     * location, so a previous value is not carried over.
     */
    private static LocationItem locationItem = new LocationItem();

    Item item;
    Comment comment;
    String commentQqWeibo;
    String tranQqWeibo;
    String shareType;
    String requestId;
    String tempText;
    Dialog loginDialog = null;
    String imageUrl = "";
    String videoId = "";
    String graphicLiveId = "";
    String specialId = "";
    String graphicLiveChannelId = "";
    String sourceType = "";// 用来做订阅区分
    String channel;
    int whichUI;// 从哪个界面过来的

    /**
     * requestId starts empty, so publishDraft receives an empty id if the extra was never passed.
     */
    public ReLoginActivity() {
        super();
        this.tempText = "";
        this.requestId = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A single ImageView with the transparent_pic background is the whole content; the dialog
        // is the only interactive element.
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.transparent_pic);
        setContentView(imageView);

        locationItem.reset();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("com.tencent.reading.write.requestID")) {
                this.requestId = intent.getStringExtra("com.tencent.reading.write.requestID");
            }
            if (intent.hasExtra("com.tencent.reading.write")) {
                this.item = (Item)intent.getParcelableExtra("com.tencent.reading.write");
                // A null item leaves graphicLiveId and specialId at their empty defaults. An RSS
                // item sets sourceType to "dingyue".
                if (item != null) {
                    this.graphicLiveId = item.getGraphicLiveID();
                    this.specialId = item.getSpecialID();
                    if (item.getIsRss()) {
                        sourceType = "dingyue";
                    }
                }
            }
            if (intent.hasExtra("com.tencent.reading.write.channel")) {
                this.channel = intent.getStringExtra("com.tencent.reading.write.channel");
            }
            if (intent.hasExtra("com.tencent.reading.write.img")) {
                this.imageUrl = intent.getStringExtra("com.tencent.reading.write.img");
            }
            if (intent.hasExtra("com.tencent.reading.write.vid")) {
                this.videoId = intent.getStringExtra("com.tencent.reading.write.vid");
            }
            if (intent.hasExtra("com.tencent.reading.write.graphiclivechlid")) {
                this.graphicLiveChannelId = intent.getStringExtra("com.tencent.reading.write.graphiclivechlid");
            }
            if (intent.hasExtra("com.tencent.reading.write.shareType")) {
                this.shareType = intent.getStringExtra("com.tencent.reading.write.shareType");
            }
            if (intent.hasExtra("com.tencent.reading.write.commentqqweibo")) {
                this.commentQqWeibo = intent.getStringExtra("com.tencent.reading.write.commentqqweibo");
            }
            if (intent.hasExtra("com.tencent.reading.write.tranqqweibo")) {
                this.tranQqWeibo = intent.getStringExtra("com.tencent.reading.write.tranqqweibo");
            }
            if (intent.hasExtra("com.tencent.reading.write.tran")) {
                this.comment = (Comment) intent.getParcelableExtra("com.tencent.reading.write.tran");
                if (comment != null) {
                    cattr = comment.getCattr();
                }
            }
            if (intent.hasExtra("com.tencent.reading.write.whichUI")) {
                // whichUI keeps its default 0 when the extra is absent. -1 applies only if
                // getIntExtra cannot read the value as an int.
                this.whichUI = intent.getIntExtra("com.tencent.reading.write.whichUI", -1);
            }
            if (intent.hasExtra("com.tencent.locationitem")) {
                locationItem.setValue((LocationItem) intent.getParcelableExtra("com.tencent.locationitem"));
            }
        }
        // Managed dialog id 1, built in onCreateDialog; onKeyUp dismisses the same id.
        showDialog(1);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 1 returns whatever loginDialog currently holds, which may be null.
        if (id == 1) { // 帐号身份过期时弹出的对话框
            loginDialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setTitle("天天快报")
                    .setMessage("帐号身份已过期，是否重新登录发表评论？")
                    .setNegativeButton("取消", new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel finishes directly, and the dismiss listener set below also
                            // fires and finishes.
                            finish();
                            if (ReLoginActivity.this.loginDialog != null) {
                                ReLoginActivity.this.loginDialog.dismiss();
                                ReLoginActivity.this.loginDialog = null;
                            }
                        }
                    })
                    .setPositiveButton("重新登录", new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Dialog) dialog).setOnDismissListener(null);
                            // The dismiss listener is cleared first, so dismissing the dialog here
                            // does not finish the activity before LoginActivity's result reaches
                            // onActivityResult.
                            Intent intent = new Intent(ReLoginActivity.this, LoginActivity.class);
                            // onActivityResult does not check request code 101; any RESULT_OK
                            // triggers the republish.
                            startActivityForResult(intent, 101);
                            if (ReLoginActivity.this.loginDialog != null) {
                                ReLoginActivity.this.loginDialog.dismiss();
                                ReLoginActivity.this.loginDialog = null;
                            }
                        }
                    }).create();
            // Dismissing the dialog finishes the activity, except after the re-login button.
            loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        return loginDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) { // 登录成功后重新提交评论
            CommentManager.getInstance().publishDraft(this.requestId, this);
        }
        // The activity finishes whatever the result, so a cancelled login returns to the caller
        // without posting.
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
        // Back is consumed on key-up: dialog 1 is dismissed and the activity finished. Every other
        // key gets the default handling.
        case KeyEvent.KEYCODE_BACK: {
            ret = true;
            dismissDialog(1);
            finish();
        }
            break;
        default:
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }
}
