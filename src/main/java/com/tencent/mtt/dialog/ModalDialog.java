/*
 * Builds a two-button dialog from values stored by the setters. onCreate inflates the layout,
 * looks up the views, copies the stored text, colors and visibility onto them, then wires the
 * buttons. applyContent runs only in onCreate, so content setters must be called before the dialog
 * is first created. Button listeners, by contrast, are read when a click happens. Clicks never
 * dismiss the dialog by themselves, and touches outside it are ignored.
 */
package com.tencent.mtt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import qb.weapp.R;

/**
 * 对话框(无关闭事件)
 */
public class ModalDialog extends Dialog {

	private String titleText;
	private String messageText;
	private String yesText;
	private String noText;
	
	private TextView titleView;
	private TextView messageView;
	private Button yesButton;
	private Button noButton;
	
	/**
	 * Read at click time, so a listener can be swapped while the dialog is showing; a null
	 * listener makes its button do nothing.
	 */
	private ButtonListener yesListener;
	private ButtonListener noListener;
	
	/**
	 * Colors default to 0, a fully transparent ARGB value, and applyContent applies them only when non-zero.
	 */
	private int yesColor;
	private int noColor;
	
	private boolean noButtonVisible = true;

	public ModalDialog(Context context) {
		super(context, R.style.ModalDialog);
	}

	/**
	 * A null text keeps the earlier label, or the layout's own text if none was set, but the
	 * listener is replaced even when it is null.
	 */
	public void setNoButton(String text, ButtonListener l) {
		if (text != null) {
			noText = text; 
		}
		noListener = l;
	}
	
	public void setYesButton(String text, ButtonListener l) {
		if (text != null) {
			yesText = text;
		}
		yesListener = l;
	}
	
	public void setNoColor(int color) {
		noColor = color;
	}
	
	public void setYesColor(int color) {
		this.yesColor = color;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modal_dialog);
		setCanceledOnTouchOutside(false);
		// findViews must run before applyContent and bindListeners, which use the view fields
		// directly.
		findViews();
		applyContent();		
		bindListeners();		
	}

	private void bindListeners() {
		yesButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (yesListener != null) {
					yesListener.onButtonClick(ModalDialog.this);
				}
			}
		});
		
		noButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (noListener != null) {
					noListener.onButtonClick(ModalDialog.this);
				}
			}
		});
	}

	private void applyContent() {
		if (messageText != null) {
			messageView.setText(messageText);
		}
		
		if (yesText != null) {
			yesButton.setText(yesText);
		}
		
		if (noText != null) {
			noButton.setText(noText);
		}
		
		if (noColor != 0) {
			noButton.setTextColor(noColor);
		}
		if (yesColor != 0) {
			yesButton.setTextColor(yesColor);
		}
		
		// A null or empty title hides the title view. A real title also switches the yes button
		// background to the selector drawable, so the button looks different depending on whether
		// a title is set.
		if (TextUtils.isEmpty(titleText)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(titleText);
			yesButton.setBackgroundDrawable(
					getContext().getResources().getDrawable(R.drawable.selector_modal_dialog_btn));
		}
		
		// Stays visible unless setNoButtonVisible(false) was called before creation.
		if (!noButtonVisible) {
			noButton.setVisibility(View.GONE);
		}
	}

	private void findViews() {
		yesButton = (Button) findViewById(R.id.yes);
		noButton = (Button) findViewById(R.id.no);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
	}

	public static interface ButtonListener {
		
		public void onButtonClick(ModalDialog dialog);
		
	}

	public void setTitleText(String title) {
		this.titleText = title;
	}

	public void setMessageText(String message) {
		this.messageText = message;
	}

	public void setNoButtonVisible(boolean visible) {
		this.noButtonVisible = visible;
	}
}
