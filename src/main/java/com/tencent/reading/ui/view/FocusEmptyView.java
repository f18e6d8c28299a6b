/*
 * Empty-state view that inflates its own layout into itself, keeps the main and hint images, and
 * redraws the main image from the current theme when applyTheme is called.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeAware;
import com.tencent.reading.utils.ThemeHelper;

public class FocusEmptyView extends RelativeLayout implements ThemeAware {
    private LinearLayout rootLayout;

    private ImageView image;
    private ImageView hintImage;
    
    private Context context;
    private ThemeHelper themeHelper;

	public FocusEmptyView(Context context) {
		// Both shorter constructors delegate to the three-argument one, which does all setup.
		this(context,null);
	}

	public FocusEmptyView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public FocusEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		themeHelper = ThemeHelper.getInstance();
		initView();
	}
	
	private void initView() {
		// Attached directly to this view, so the lookups below find the inflated children.
		LayoutInflater.from(context).inflate(R.layout.focus_empty_view, this, true);
		rootLayout = (LinearLayout) findViewById(R.id.focus_empty_root);
		image = (ImageView) findViewById(R.id.empty_image);
		hintImage = (ImageView) findViewById(R.id.empty_hint2);
		// Keeps the hint image drawn above its siblings.
		hintImage.bringToFront();
	}

	public ImageView getmImage() {
		return image;
	}

	public void setmImage(ImageView image) {
		this.image = image;
	}
	
	@Override
	public void applyTheme() {
		// Reloads the empty image through ThemeHelper for the current theme.
		themeHelper.applyThemeDrawable(context, image, R.drawable.focus_empty_image);
	}
	
}
