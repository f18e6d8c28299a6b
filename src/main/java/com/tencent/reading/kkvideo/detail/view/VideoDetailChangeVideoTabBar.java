/*
 * A bar in the video detail list whose click switches the user to the video tab. When the hosting
 * context is the splash activity, it relaunches that activity with a deep link. Otherwise it
 * leaves dark mode, reports a click and posts a VideoCommentEvent on the event bus. The layout and
 * the partly colored text are built once in initView, which the base class calls from its
 * constructors. setData ignores its arguments.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.module.comment.video.VideoCommentEvent;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 视频详情页tab
 */
public class VideoDetailChangeVideoTabBar extends VideoDetailListBaseView {

	private LinearLayout container;//包含整个tab的区域
	private TextView tabTextView;
	
	public VideoDetailChangeVideoTabBar(Context context) {
		super(context);
	}

	public VideoDetailChangeVideoTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoDetailChangeVideoTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setData(Object... objs) {
		//设置bar的属性变化，暂时不需要设置
	}

	@Override
	public void initView(final Context context) {
		// With this view as root, inflate attaches the layout and returns this view, so the click
		// listener below covers the whole bar.
		View view = LayoutInflater.from(context).inflate(R.layout.video_detail_change_video_tabbar, this);
		container = (LinearLayout) view.findViewById(R.id.change_container);
		tabTextView = (TextView) view.findViewById(R.id.change_tab_textview);
		String text = getResources().getString(R.string.change_tabbar_text);
		SpannableString spannableString = new SpannableString(text);
		// Characters from index 2 up to, but not including, 6 get h4_color. The string resource
		// must be at least 6 characters long, or setSpan throws IndexOutOfBoundsException.
		spannableString.setSpan( new ForegroundColorSpan(getResources().getColor(R.color.h4_color)), 2, 6, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		tabTextView.setText(spannableString);

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isInstance tests the view's context directly, so a context that only wraps the
				// splash activity takes the else branch.
				if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(getContext())) {//从splash 跳转,直接跳到视频tab
					Uri uri = Uri.parse(String.format("qnreading://tab_video?mode=0&chlid=%s", "kb_video_news"));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.putExtra("splash_activity_intent_from_article_block", true);
					// CLEAR_TOP finishes any activities above an existing instance of the target
					// in the task instead of stacking a new one on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					KBIntentAgent.setComponentClass(intent, "SplashActivity");
					getContext().startActivity(intent);
				} else {//其它位置，通过事件通知切换
					// Dark mode is exited only when the context is an Activity. The report and the
					// event are sent in either case.
					if (v.getContext() instanceof Activity) {
						DarkModeHelper.exitDarkMode((Activity) v.getContext());
					}
					VideoReportHelper.reportBossEvent("guideBar", "entrance");
					EventBus.getInstance().post(new VideoCommentEvent(0));
				}
				// Runs on both branches, after the navigation work, so every click reaches the
				// event collector.
				EventCollector.getInstance().onViewClicked(v);
			}
		});

		
	}
	
}
