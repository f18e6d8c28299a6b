/*
 * A section title in the video detail list that holds two ViewStubs and inflates each at most
 * once, when first needed. Type 4 shows the other-title layout. Any other type shows the count
 * layout with the count in parentheses. Each valid setData call shows at most one layout and hides
 * the other if it was already inflated.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

/**
 * 通用标题试图
 *
 */
public class VideoDetailCommonTitleView extends VideoDetailListBaseView {

	private RelativeLayout countLayout;//显示数目时的布局
	private RelativeLayout otherLayout; //显示其它的标题
	private ViewStub countStub;
	private ViewStub otherStub;
	private TextView countText;
	private TextView otherText;

	public VideoDetailCommonTitleView(Context context) {
		super(context);
	}

	public VideoDetailCommonTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoDetailCommonTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setData(Object... objs) {
		// A null or empty argument list, or a non-Integer first argument, leaves both layouts as
		// they were.
		if (objs == null || objs.length <= 0 || !(objs[0] instanceof Integer)) {
			return;
		}
		int type = (Integer) objs[0];
		if (type == 4) {
			// A ViewStub can be inflated only once, so the layout reference doubles as the
			// already-inflated marker.
			if (otherLayout == null) {
				otherLayout = (RelativeLayout) otherStub.inflate();
				otherText = (TextView) otherLayout.findViewById(R.id.video_title);
			}
			if (otherLayout != null) {
				otherLayout.setVisibility(VISIBLE);
			}
			if (countLayout == null) {
				// The count layout was never inflated, so there is nothing to hide.
				return;
			}
			countLayout.setVisibility(GONE);
		} else {
			if (countLayout == null) {
				countLayout = (RelativeLayout) countStub.inflate();
				countText = (TextView) countLayout.findViewById(R.id.video_title);
			}
			if (countLayout != null) {
				countLayout.setVisibility(VISIBLE);
				// The count shows only for a positive Integer second argument. setData(1, 12)
				// shows "(12)", while setData(1, 0) or setData(1) hides the count layout. In both
				// of those cases the other layout is hidden too, so no title is visible.
				if (objs.length>1 && objs[1] instanceof Integer) {
					int count = (Integer) objs[1];
					if (count > 0){
						countLayout.setVisibility(VISIBLE);
						countText.setText("(" + count + ")");
					} else {
						countLayout.setVisibility(GONE);
					}
				} else {
					countLayout.setVisibility(GONE);
				}
			}
			if (otherLayout == null) {
				return;
			}
			otherLayout.setVisibility(GONE);
		}
	}

	@Override
	public void initView(Context context) {
		// Only the stubs are looked up here; their layouts stay uninflated until setData needs
		// them.
		View view = LayoutInflater.from(context).inflate(R.layout.video_detail_common_title, this);
		countStub = (ViewStub) view.findViewById(R.id.video_title_viewstub);
		otherStub = (ViewStub) view.findViewById(R.id.video_title_other_viewstub);
	}
}
