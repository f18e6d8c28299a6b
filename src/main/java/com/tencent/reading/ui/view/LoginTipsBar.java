/*
 * Inflates a tips bar layout into this LinearLayout and keeps references to its text, its arrow
 * image and its clickable inner layout. It also attaches a click listener to that inner layout.
 * Each time the bar is made visible, setVisibility queues a delayed message on a handler. When the
 * message arrives, the handler sets the inner layout to GONE, not the bar itself. The handler
 * reaches the bar only through a weak reference, so a pending message does not keep the bar
 * reachable.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;

import java.lang.ref.WeakReference;

public class LoginTipsBar extends LinearLayout {

	private TextView tipsText;

	private ImageView arrowImage;

	private LinearLayout tipsLayout;

	Context context;

	/**
	 * Built during field initialization, which runs after the superclass constructor and before
	 * initViews.
	 */
	Handler hideHandler = new HideHandler(this);

	public LoginTipsBar(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		initViews();
	}
	
	public LoginTipsBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		this.context = context;
		initViews();
	}
	
	public LoginTipsBar(Context context) {
		this(context, null);
	}

	/**
	 * inflateLayout must run first, because setClickListener dereferences tipsLayout, which is
	 * only found after inflation.
	 */
	private void initViews() {
		inflateLayout(context);
		setClickListener();
	}

	private void inflateLayout(Context context) {
		LayoutInflater.from(context).inflate(R.layout.login_tips_bar, this,
				true);
		tipsLayout = (LinearLayout) this.findViewById(R.id.login_tips_layout);
		tipsText = (TextView) this.findViewById(R.id.login_tips_text);
		arrowImage = (ImageView) this.findViewById(R.id.login_tips_img_arrow);
	}

	private void setClickListener() {
		tipsLayout.setOnClickListener(new TipsClickListener(this));
	}

	@Override
	public void setVisibility(int visibility) {
		scheduleHide(visibility);
		super.setVisibility(visibility);
	}
	
	// Hides the tips layout ten seconds after the bar becomes visible
	private void scheduleHide(int visibility) {
		// Only VISIBLE schedules a hide; INVISIBLE and GONE cancel nothing, and each VISIBLE call
		// queues another message without removing earlier ones.
		if (visibility == View.VISIBLE) {
			hideHandler.sendEmptyMessageDelayed(0, 10000L);
		}
	}
	
	private final static class HideHandler extends Handler {
		private WeakReference<LoginTipsBar> barRef;
		
		public HideHandler(LoginTipsBar bar) {
			super();
			if (bar != null) {
				barRef = new WeakReference<LoginTipsBar>(bar);
			}
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (barRef != null) {
				LoginTipsBar loginTipsBar = barRef.get();
				if (loginTipsBar != null) {
					switch (msg.what) {
					case 0:
						// Acts on whatever tipsLayout holds when the message arrives, so a layout
						// passed to setmLayout is the one that gets hidden.
						loginTipsBar.tipsLayout.setVisibility(View.GONE);
						break;
					}
				}
			}
		}
	}

	public TextView getmText() {
		return tipsText;
	}

	public void setmText(TextView mText) {
		this.tipsText = mText;
	}

	public ImageView getmImage() {
		return arrowImage;
	}

	public void setmImage(ImageView mImage) {
		this.arrowImage = mImage;
	}

	public LinearLayout getmLayout() {
		return tipsLayout;
	}

	/**
	 * Replaces only the field; the click listener stays on the previously inflated layout.
	 */
	public void setmLayout(LinearLayout mLayout) {
		this.tipsLayout = mLayout;
	}
	
}
