/*
 * Shows a comment full screen with a fade in and out, and closes on any single tap or the back
 * key. onCreate first reads the comment array and back span from the intent, then finds the views
 * and renders the last comment, then attaches one gesture detector to the text and the root
 * layout. This order matters because each step uses what the previous one set. The ImmersiveConfig
 * methods ask for a transparent, light, full-screen status bar. Immersive mode is enabled only
 * when isImmersiveAllowed returns true and ImmersiveHelper reports support.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.comment.util.CommentUtil;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.utils.immersive.ImmersiveHelper;

public class FullScreenActivity extends FragmentActivity implements View.OnTouchListener, ImmersiveHelper.ImmersiveConfig {
    
    private RelativeLayout fullScreenLayout;
    private TextView titleTextView;
    private TextView contentTextView;
    private ScrollView contentScrollView;
    private View maskView;
    private Comment[] comments;
    private int backSpan = 0;
    protected boolean immersiveEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
        setContentView(R.layout.full_screen_layout);
        readIntent();
        initViews();
        setupTouchListeners();
        applyImmersive(isImmersiveAllowed());
        ImmersiveHelper.setupTitleView(titleTextView, this, 0);
    }

    /**
     * Subclasses can turn immersive mode off by overriding isImmersiveAllowed; immersiveEnabled is
     * settled before ImmersiveHelper.setupTitleView runs in onCreate.
     */
    protected void applyImmersive(boolean allowed) {
        if (allowed) {
            immersiveEnabled = ImmersiveHelper.isImmersiveSupported(this);
        } else {
            immersiveEnabled = false;
        }
    }

    @Override
    public boolean isImmersiveEnabled() {
        return immersiveEnabled;
    }

    protected boolean isImmersiveAllowed() {
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    private GestureDetector gestureDetector;
    
    /**
     * Returning true consumes every touch on the text view and root layout, so their own touch
     * handling does not run and only the tap callbacks of GestureListener act on it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);
        return true;
    }

    private void readIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("com.tencent.reading.comment.fullscreencontent")) {
                final Parcelable[] all = intent.getParcelableArrayExtra("com.tencent.reading.comment.fullscreencontent");
                if (all != null) {
                    // Null entries stay as null slots, and each non-null element must be a Comment
                    // or the cast throws. A missing extra leaves comments null, and nothing is
                    // rendered.
                    comments = new Comment[all.length];
                    for (int i = 0; i < all.length; i++) {
                        if (all[i]!= null)
                            comments[i] = (Comment) ((Comment) all[i]);
                    }
                }
                    
            }
            
            if (intent.hasExtra("backSpan")) {
                backSpan = intent.getIntExtra("backSpan", 0);
            }
            
        }
    }
    
    private void initViews() {
        fullScreenLayout = (RelativeLayout) findViewById(R.id.layout_fullscreen);
        titleTextView = (TextView) findViewById(R.id.txt_title);
        contentTextView = (TextView) findViewById(R.id.txt_content);
        contentScrollView = (ScrollView) findViewById(R.id.content_scrollview);
        maskView = (View) findViewById(R.id.mask_view);
        
        // The last comment is the one shown; the full array and backSpan are passed along with it
        // to CommentUtil.setCommentText.
        if (comments != null && comments.length > 0) {
            Comment comment = comments[comments.length-1];
            if (contentTextView != null && comment != null)
                CommentUtil.setCommentText(this, contentTextView, comment, comments, false, 0, backSpan);
        }
        
    }
    
    /**
     * The fade transition is set after finish so it applies to this activity's exit.
     */
    protected void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
    }
    
    private void setupTouchListeners() {
        // gesture detector
        gestureDetector = new GestureDetector(this, new GestureListener());
        contentTextView.setOnTouchListener(this);
        fullScreenLayout.setOnTouchListener(this);
    }
    
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            closeWithAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and consumed, so it closes with the same fade as a tap.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithAnimation();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
