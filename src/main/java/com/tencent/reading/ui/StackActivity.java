/*
 * A base activity whose quitActivity finishes the activity and then applies the push-right slide
 * animation pair as the exit transition.
 */
package com.tencent.reading.ui;

import com.tencent.reading.R;

/**
 * 有推拉效果的Activity
 */
public abstract class StackActivity extends BaseActivity {
	@Override
	public void quitActivity(){
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
