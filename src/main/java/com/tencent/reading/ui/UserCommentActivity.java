/*
 * Shows one user's comments in a GuestCommentFragment under a title bar labelled with the user's
 * nick. onCreate reads uid, uin, nick and optional ranked-comment groups from the intent before it
 * builds any views, because initViews reads nick and hasRankList. When the intent carries
 * lastRankReplyId, the title switches to a ranked-comment heading, and a colored underline is
 * drawn under it 25 ms later. The Back key and a long rightward horizontal swipe both quit with
 * the push-right animation.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.ui.fragment.GuestCommentFragment;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.ui.view.CommentTitleListener;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The CommentTitleListener callbacks change or restore the title bar and show its underline.
 */
public class UserCommentActivity extends StackActivity implements CommentTitleListener{
	private TitleBar titleBar;
	private RelativeLayout myCommentLayout;
	private CommentTitleBarUnderline titleBarUnderline;
	private String userId = "";
	private String userUin = "";
	private String nick = "";
	/**
	 * The fields start as empty strings, but initFromIntent sets them to null when an extra is
	 * missing, so each getter routes them through StringUtils2.nullToEmpty instead of returning
	 * them directly.
	 */
	public String getNick() {
		return StringUtils2.nullToEmpty(nick);
	}

	public String getUserId() {
		return StringUtils2.nullToEmpty(userId);
	}

	public String getUserUin() {
		return StringUtils2.nullToEmpty(userUin);
	}
	
	// 上榜评论 -- * begin
	private boolean hasRankList = false;
	/**
	 * Stays null unless the intent bundle had a lastRankReplyId key; each entry is one group of
	 * comments read from a single rank key.
	 */
	private List<Comment[]> rankComments;
	private String lastRankReplyId;
	/**
	 * True exactly when the bundle contained the lastRankReplyId key, even if that key's value is
	 * null.
	 */
	public boolean hasRankList() {
		return hasRankList;
	}
	public List<Comment[]> getRankComments() {
		return rankComments;
	}
	public String getLastRankReplyId() {
		return lastRankReplyId;
	}
	// 上榜评论 -- * end

    GuestCommentFragment guestCommentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before any findViewById, intent data must be
        // read before initViews uses nick and hasRankList, and listeners are attached only after
        // titleBar has been found.
        setContentView(R.layout.user_comment_layout);
		initFromIntent();
		initViews();
		initListeners();
	}
	
	// 上榜评论 -- * begin
    private void initFromIntent() {
        userId = getIntent().getStringExtra("uid");
        userUin = getIntent().getStringExtra("uin");
        nick = getIntent().getStringExtra("nick");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Uses containsKey, so rank mode turns on from the key's presence alone, whatever its
            // value.
            if (bundle.containsKey("lastRankReplyId")) {
                hasRankList = true;
                lastRankReplyId = bundle.getString("lastRankReplyId");
                rankComments = new ArrayList<Comment[]>();
                String key = "rank";
                // Probes the keys rank0 to rank19 and skips missing ones, so gaps close up. For
                // example, if only rank0 and rank3 exist, the list has 2 entries and index 1 holds
                // the rank3 group.
                for (int i = 0; i < 20; i++) {
                    Parcelable[] pros = bundle.getParcelableArray(key + i);
                    if (null != pros) {
                        // Copies element by element because the array from getParcelableArray
                        // cannot be cast to Comment[] as a whole; each element must be a Comment,
                        // or the cast throws ClassCastException.
                        Comment[] comments = new Comment[pros.length];
                        for (int j = 0; j < pros.length; j++) {
                            comments[j] = (Comment) pros[j];
                        }

                        rankComments.add(comments);
                    }
                }
            }
        }
    }
    // 上榜评论 -- * end

	@Override
	protected void onDestroy() {
        // Clears red dot 3 before the base teardown runs.
        RedDotManager.getInstance().clearRedDot(3);
		super.onDestroy();
	}

	/**
	 *  初始化所有视图
	 */
	private void initViews(){
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		// nick may still be null here if the intent had no nick extra.
		titleBar.showBackAndHideRank(nick);
		myCommentLayout = (RelativeLayout) findViewById(R.id.my_comment_layout);
        // The fragment must be declared in user_comment_layout under this id. It receives
        // commentHandler, which already exists because field initializers run before onCreate.
        guestCommentFragment = (GuestCommentFragment) getSupportFragmentManager().findFragmentById(R.id.mycomment);
        guestCommentFragment.setHandler(commentHandler);
		titleBarUnderline = (CommentTitleBarUnderline)findViewById(R.id.comment_title_bar_underline);

		// 上榜评论
		if(hasRankList){
            // The fontColor string is passed on to changeTitle, which converts it with
            // StringUtils2.toColorString and Color.parseColor.
            changeTitle("上榜评论", null, "16145742",0);
		}
	}
	
	/**
	 * 注册并添加各种监听
	 */
	private void initListeners(){
		titleBar.setBackClickListener(new BackClickListener(this));
		titleBar.setTopClickListener(new TopClickListener(this));
	}
	
	/**
	 * Back quits on key up and Menu is swallowed with no action. Every other key is passed to
	 * super.onKeyUp and that result is returned.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 菜单键直接消费
		boolean consume = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			quitActivity();
		} else if(keyCode != KeyEvent.KEYCODE_MENU){
			consume = super.onKeyUp(keyCode, event);
		}
		return consume;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme(){
		titleBar.applyTheme(this);
		if(myCommentLayout!=null){
			themeSettingsHelper.applyBackground(this, myCommentLayout,R.color.timeline_home_bg_color);
		}
	}

	@Override
	public void quitActivity() {
		super.quitActivity();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Only the last ACTION_DOWN and ACTION_UP positions are kept, and they are compared when the
	 * finger lifts.
	 */
	protected float downX, downY;
	protected float upX, upY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float ax = ev.getX(), ay = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ax;
			downY = ay;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			upX = ax;
			upY = ay;
			// A swipe quits when it moves right by more than 100 dp and its vertical-to-horizontal
			// ratio is under 0.4. For example, with 100 dp = 300 px, down at (50,300) and up at
			// (400,380) gives dx 350 > 300 and a ratio of 80/350 ≈ 0.23, so the activity quits.
			// The division runs only after dx has passed the size test, so dx is never zero there.
			if(upX > downX && Math.abs(upX-downX) > DisplayUtils.dipToPx(100) && Math.abs(upY-downY)/Math.abs(upX-downX) < 0.4)
				quitActivity();
		}
		// The event is still dispatched to the views even when the swipe has just quit the
		// activity.
		return super.dispatchTouchEvent(ev);
	}

    String extraText = "";

	@Override
	public void changeTitle(String rankTitle, String title, final String fontColor,int treeHole) {
		// The rank title is set at once, while the underline is posted to run 25 ms later on the
		// title bar's thread, so it reads the rank title position after the title change.
		titleBar.setRankTitle(rankTitle,fontColor);
		titleBar.postDelayed(new Runnable() {

            @Override
            public void run() {
                // An unparseable color makes Color.parseColor throw IllegalArgumentException; it
                // is caught and printed, and no underline is shown.
                try{
                    showCommentTitleBarUnderline(Color.parseColor(StringUtils2.toColorString(fontColor)));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 25);
	}
	
	@Override
	public void resumeTitleBar() {
		// titleBar is null until initViews runs, so a call before then does nothing;
		// titleBarUnderline is assumed to be set together with titleBar.
		if(titleBar != null) {
			titleBar.showBackAndHideRank(nick);
			titleBarUnderline.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showCommentTitleBarUnderline(int fontColor) {
		// The underline is placed at the rank title's x position, with a 30 dp icon and a 6 dp
		// height.
		int pointX = titleBar.getRankTitlePointX();
		int height = DisplayUtils.dipToPx(6);
		titleBarUnderline.setIconPointX(pointX);
		titleBarUnderline.setIconWidth(DisplayUtils.dipToPx(30));
		titleBarUnderline.setHeight(height);
		titleBarUnderline.setTextColor(fontColor);
		// Day and night themes use different bar and triangle colors; the text color always comes
		// from the caller.
		if(themeSettingsHelper.isDayTheme()) {
			titleBarUnderline.setBackgroundColor(getResources().getColor(R.color.news_detail_title_bar));
			titleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.news_detail_triangle_color));
		} else {
			titleBarUnderline.setBackgroundColor(getResources().getColor(R.color.night_news_detail_title_bar));
			titleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.night_news_detail_triangle_color));
		}
		titleBarUnderline.setVisibility(View.VISIBLE);
		titleBarUnderline.invalidate();
	}

    private Handler commentHandler = new CommentHandler(this);

}
