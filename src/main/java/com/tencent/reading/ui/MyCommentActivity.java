/*
 * Shows a comment page under a title bar that closes the screen from its back button or the back
 * key. On destroy it clears red dot 3, and applyTheme repaints the title bar and the page
 * background.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.ui.view.TitleBar;

public class MyCommentActivity extends StackActivity {
    
    private RelativeLayout commentLayout;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comment_layout);
        initViews();
        setListeners();
    }
    
    
    @Override
    protected void onDestroy() {
        // The red dot with key 3 is cleared when this page is destroyed, before super.onDestroy().
        RedDotManager.getInstance().clearRedDot(3);
        super.onDestroy();
    }
  

    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.showBackAndHideRank(getResources().getString(R.string.mycomment_comment_title));
        commentLayout = (RelativeLayout) findViewById(R.id.my_comment_layout);
    }
    
    private void setListeners() {
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
    }
    
    /**
     * Back closes the screen through quitActivity and menu is consumed with no action. Every other
     * key falls through to StackActivity.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 返回
            quitActivity();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {// MENU菜单
           
        } else {
            return super.onKeyUp(keyCode, event);
        }

        return true;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void applyTheme() {
        // The title bar is themed without a check. The page background is repainted only once
        // commentLayout has been found.
        titleBar.applyTheme(this);
        if (commentLayout != null) {
            themeSettingsHelper.setBackgroundColor(this,commentLayout, R.color.timeline_home_bg_color);
        }
        
    }
}
