/*
 * Collects a name and an 11-digit mobile number for a house sign-up, and runs an SMS code check
 * before saving when the number is not already verified. onCreate runs initViews, initData and
 * initListeners in that order, so the prefill's setText calls happen before any text watcher is
 * attached. The watchers and the update methods switch between the confirm and next buttons. Next
 * opens the code panel and requests an SMS, while confirm either saves directly or submits the
 * entered code. The HTTP callbacks turn send and check results into handler messages, and
 * saveMobileAndFinish stores the pair through CityManager2 and quits with RESULT_OK.
 */
package com.tencent.reading.house.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.model.BaseResponse;
import com.tencent.reading.house.model.NameAndMobile;
import com.tencent.reading.house.api.HouseRequestFactory;
import com.tencent.reading.house.view.ClearContentEditText;
import com.tencent.reading.house.view.HouseStatusView;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

/**
 * 报名填写手机号界面
 */
@SuppressLint("ResourceAsColor")
public class HouseSignUpActivity extends BaseActivity implements View.OnClickListener{
    private InputMethodEventView inputMethodView;
	private TitleBar titleBar;
	/**
	 * Package-visible so helper classes built with this activity can read the fields.
	 */
	ClearContentEditText nameEdit, mobileEdit, codeEdit;
	ScrollView scrollView;
	private TextView nameLabel, mobileLabel, codeLabel;
    TextView countdownText, verificationTips;//验证码倒计时

	private RelativeLayout mainLayout;
	private LinearLayout nameLayout;
	private View verificationLayout;
	private LinearLayout verificationPanel;
	private Button cancelButton, confirmButton, nextButton;
	/**
	 * nameWatcher is attached to both the name and mobile fields; codeWatcher watches only the
	 * code field.
	 */
	private SignUpTextWatcher nameWatcher, codeWatcher;
	private ThemeHelper themeHelper = null;


	Handler handler = new SignUpHandler(this);
    HouseStatusView smsHelper;
    /**
     * Starting countdown value, set to 60 in initData.
     */
    int countdownSeconds;
    Button resendButton;//重新获取验证码按钮

    /**
     * originalName and originalMobile are trimmed snapshots taken right after prefill;
     * updateNextButtonState and onClick compare the current input against them.
     */
    private String originalName;//原始的姓名
    private String originalMobile;//原始的手机号码
    /**
     * Copied from the stored record in initData; it stays false when no record was saved.
     */
    boolean verified;//是否验证过

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_house_signup);
		initViews();
		initData();
		initListeners();
	}

	//控件初始化
	private void initViews(){
		this.inputMethodView = (InputMethodEventView) findViewById(R.id.forInputMethod);
		this.titleBar = (TitleBar) findViewById(R.id.house_signup_title_bar);
		// sign_up_status defaults to 0 when absent, and values 0, 1 and 2 each choose a title. Any
		// other value leaves the layout's title unchanged.
		if ( getIntent().getIntExtra("sign_up_status", 0)==0) {
			this.titleBar.setTitleText(R.string.group_question_title);
		}else if (1==getIntent().getIntExtra("sign_up_status", 0)) {
			this.titleBar.setTitleText(R.string.discount_getPrivilege_title);
		}else if (2==getIntent().getIntExtra("sign_up_status", 0)) {
			this.titleBar.setTitleText(R.string.group_attend_title);
		}
		this.titleBar.showBackButton();

		mainLayout = (RelativeLayout) findViewById(R.id.layout_main);
		scrollView = (ScrollView) findViewById(R.id.house_signup_scollview);

		// 报名信息框
		nameLayout = (LinearLayout) findViewById(R.id.view_name);
		// 下一步验证码面板
		verificationPanel = (LinearLayout)findViewById(R.id.layout_verification);
		// 验证码框
		verificationLayout = findViewById(R.id.view_verification_code);
		// 三个按钮
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm_signup);
		nextButton = (Button) findViewById(R.id.btn_next_step);

        countdownText = (TextView)findViewById(R.id.txt_verification_time);//倒计时
        resendButton = (Button)findViewById(R.id.btn_send_again);//重新获取验证码
		codeEdit = (ClearContentEditText) findViewById(R.id.edit_verification_code);//验证码的输入框
		verificationTips = (TextView)findViewById(R.id.txt_get_verification_tips);//中间的提示语

		// 文字提示
		nameLabel = (TextView) findViewById(R.id.txt_name);
		mobileLabel = (TextView) findViewById(R.id.txt_mobile);
		codeLabel = (TextView) findViewById(R.id.txt_verification_code);
		// 编辑框
		nameEdit = (ClearContentEditText) findViewById(R.id.edit_name);
		mobileEdit = (ClearContentEditText) findViewById(R.id.edit_mobile);

        smsHelper = new HouseStatusView(this);
        themeHelper = ThemeHelper.getInstance();
	}

	//初始化数据
	private void initData(){
        countdownSeconds = 60;
		nameWatcher = new SignUpTextWatcher(this, true);
		codeWatcher = new SignUpTextWatcher(this, false);

		// 预填上上次保存的用户信息
		NameAndMobile mobileAndName = CityManager2.getNameAndMobile();
		if (mobileAndName!=null) {
			nameEdit.setText(mobileAndName.getName());
			mobileEdit.setText(mobileAndName.getMobile());
			// Puts the cursor after the prefilled name.
			nameEdit.setSelection(nameEdit.getText().toString().trim().length());
            verified = mobileAndName.isVerification();
		}

		originalName = nameEdit.getText().toString().trim();
		originalMobile = mobileEdit.getText().toString().trim();

        initButtonState();
	}

    //初始化按钮状态
    private void initButtonState(){
        //如果是立即获取按钮，修改提交按钮字样
        if (1==getIntent().getIntExtra("sign_up_status", 0)) {
            confirmButton.setText("立即获取");
        }

        // With both a stored name and mobile, a verified record shows confirm and an unverified
        // one shows next. Otherwise confirm is shown but disabled until the input is valid.
        if (!TextUtils.isEmpty(originalMobile) && !TextUtils.isEmpty(originalName)){
            this.showSubmitButton(verified);
        }else{
            this.showSubmitButton(true);
            confirmButton.setEnabled(false);
        }
    }

	//初始化监听器
	private void initListeners(){
		titleBar.setBackClickListener(new SignUpBackListener(this));
		inputMethodView.setmInputMethodChangeLinstener(new SignUpInputMethodListener(this));

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);

		nameEdit.addTextChangedListener(nameWatcher);
		mobileEdit.addTextChangedListener(nameWatcher);
		codeEdit.addTextChangedListener(codeWatcher);
	}

	// 根据输入状态，更新下一步按钮的可用状态
	final void updateNextButtonState() {
		String name = nameEdit.getText().toString().trim();
		String mobile = mobileEdit.getText().toString().trim();

        // Whenever the name or mobile is unusable, confirm is shown disabled, so a half-filled
        // form can never be submitted.
        if (TextUtils.isEmpty(name)) {//如果姓名为空，提交按钮置灰
			this.showSubmitButton(true);
			confirmButton.setEnabled(false);
		} else {
			// The number must be exactly 11 characters and also pass isValidMobile; for example, a
			// 10-digit "1380013800" stops here and confirm stays disabled.
			if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || !StringUtils2.isValidMobile(mobile)) {
				this.showSubmitButton(true);
                confirmButton.setEnabled(false);
			} else {
                // An unverified record always goes through next; this branch changes only
                // visibility and leaves confirm's enabled flag as it was.
                if (!verified) {//如果未验证过,需要点击下一步进行验证
                    this.showSubmitButton(false);
                } else {
                    // A changed number needs a fresh check even if the old one was verified.
                    if (!mobile.equals(originalMobile)) {//新的电话号码需要重新验证
                        this.showSubmitButton(false);
                    } else {
                        // Both remaining branches enable confirm. onClick then sees the unchanged,
                        // verified mobile and saves without a code check, even when only the name
                        // changed.
                        if (!name.equals(originalName)) {//新的姓名确定按钮可点击,直接用原来的手机号
                            this.showSubmitButton(true);
                            confirmButton.setEnabled(true);
                        } else {//姓名和电话都没有修改，确定按钮可用，点击直接关闭，回退到上个页面
                            this.showSubmitButton(true);
                            confirmButton.setEnabled(true);
                        }
                    }
                }
			}
		}

	}

	//根据验证码输入数字的位数更新提交按钮的状态
	final void updateSubmitState() {
		String code = codeEdit.getText().toString();
		// Enables confirm only for exactly 6 characters: "12345" keeps it disabled and "123456"
		// enables it. Digits are not checked here.
		if (!TextUtils.isEmpty(code) && code.length() == 6) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

    /**
     * 显示提交按钮或者下一步按钮
     *
     * @param isSubmit
     *            Ture:提交 False:下一步
     */
    private void showSubmitButton(boolean isSubmit) {
        // Exactly one of confirm and next is visible at any time.
        confirmButton.setVisibility(isSubmit ? View.VISIBLE : View.GONE);
        nextButton.setVisibility((!isSubmit) ? View.VISIBLE : View.GONE);
    }

	//显示姓名信息面板或者验证码面板
	private void showInfoPanel(boolean isInfo) {
		// Exactly one of the info panel and the code panel is visible.
		nameLayout.setVisibility(isInfo ? View.VISIBLE : View.GONE);
		verificationPanel.setVisibility((!isInfo)?View.VISIBLE : View.GONE);


	}

	//提交验证码
	private void submitVerificationCode(){
        // Message 1001 is posted before the request is queued. The result comes back through
        // onHttpRecvOK, onHttpRecvError or onHttpRecvCancelled, tagged CHECK_SMS.
        handler.sendEmptyMessage(1001);
        String code = codeEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        TaskManager.submit(HouseRequestFactory.getInstance().checkSms(mobile, code), this);
	}

    //重新请求获取验证码
    private void requestVerificationCode(){
        // Message 4 goes out before the SEND_SMS request is submitted; both next and resend come
        // through here.
        handler.sendEmptyMessage(4);
        String mobile = mobileEdit.getText().toString().trim();
        TaskManager.submit(HouseRequestFactory.getInstance().sendSms(mobile), this);
    }

	//保存电话并关闭本页面
	final void saveMobileAndFinish() {
		String name = nameEdit.getText().toString().trim();
		String mobile = mobileEdit.getText().toString().trim();

        // Re-reads the stored record instead of using the snapshots, so the comparison is against
        // what is saved now.
        NameAndMobile mobileAndName = CityManager2.getNameAndMobile();
		if (mobileAndName != null) {//检查姓名和电话号码是否已经验证,保存数据，直接关闭页面
			// If the name and mobile match the stored record, it is marked verified no matter what
			// the verified field holds.
			if (name.equals(mobileAndName.getName()) && mobile.equals(mobileAndName.getMobile())) {
				mobileAndName.setVerification(true);//已验证
				CityManager2.saveNameAndMobile(mobileAndName);
			}else {//如果保存过，但保存的数据和现在姓名电话不一样，验证状态和本次保存时候的状态一致
				// A changed pair keeps the current verified flag. If that flag is false, a later
				// visit shows next again.
				mobileAndName.setMobile(mobile);
				mobileAndName.setName(name);
				mobileAndName.setVerification(verified);
				CityManager2.saveNameAndMobile(mobileAndName);
			}
			
		}else {//首次保存
			mobileAndName = new NameAndMobile();
			mobileAndName.setMobile(mobile);
			mobileAndName.setName(name);
            mobileAndName.setVerification(verified);
			 CityManager2.saveNameAndMobile(mobileAndName);
		}
		
		

		// RESULT_OK is set before quitting so the caller can tell a save from a cancel.
		this.setResult(RESULT_OK);
		quitActivity();
	}


	@Override
	public void onClick(View v) {
		if (confirmButton == v) {//点击确定按钮，包括两种情况，一种是号码已通过验证，直接确定保存即可，第二种情况是提交验证码
            String mobile = mobileEdit.getText().toString().trim();
            // Saves directly only when the trimmed mobile equals the original and the record was
            // verified; a new or unverified number submits the typed code instead.
            if (mobile.equals(originalMobile) && verified) {//电话已验证,直接保存退出
                saveMobileAndFinish();
            }else{//新电话提交验证码,或者未验证，需要提交获取的验证码
                submitVerificationCode();
            }
		}else if (nextButton == v) {//点击下一步按钮
			// 隐藏姓名信息面板，打开验证码面板，下一步按钮改为提交按钮
			this.showInfoPanel(false);
			this.showSubmitButton(true);
			this.updateSubmitState();
            requestVerificationCode();
        } else if (resendButton == v) {//重新获取验证码
            requestVerificationCode();
        } else if (cancelButton == v) {//点击取消按钮
            // Cancel returns RESULT_CANCELED and skips saving.
            this.setResult(RESULT_CANCELED);
            quitActivity();
        }
    }

	@Override
	public void onHttpRecvOK(HttpCommand command, Object attachment) {
        // A retcode of 0 means success. A null attachment or any other retcode posts the failure
        // message, and responses with other tags are ignored.
        if (HttpTag.SEND_SMS.equals(command.getTag())){
            BaseResponse response = (BaseResponse)attachment;
            if (response!=null && 0 == response.getRetcode()){
                handler.sendEmptyMessage(2);//获取验证码成功
            }else{
                handler.sendEmptyMessage(3);//验证码获取失败
            }
        }else if (HttpTag.CHECK_SMS.equals(command.getTag())){
            BaseResponse response =(BaseResponse)attachment;
            if (response!=null && 0==response.getRetcode()){
                handler.sendEmptyMessage(5);//验证码提交成功
            }else{
                handler.sendEmptyMessage(6);//验证码提交失败
            }
        }
	}

	@Override
	public void onHttpRecvError(HttpCommand command, HttpCode error, String ret) {
        // Transport errors post the same failure messages, 3 and 6, as a non-zero retcode, so the
        // handler treats them alike.
        if (HttpTag.SEND_SMS.equals(command.getTag())){
            handler.sendEmptyMessage(3);//验证码获取失败
        }else if (HttpTag.CHECK_SMS.equals(command.getTag())){
            handler.sendEmptyMessage(6);//验证码提交失败
        }
	}

	@Override
	public void onHttpRecvCancelled(HttpCommand command) {
        // Cancelled requests count as failures too.
        if (HttpTag.SEND_SMS.equals(command.getTag())){
            handler.sendEmptyMessage(3);//验证码获取失败
        }else if (HttpTag.CHECK_SMS.equals(command.getTag())){
            handler.sendEmptyMessage(6);//验证码提交失败
        }
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		if (titleBar != null) {
			this.titleBar.applyTheme(this);
		}

		// The labels, hints and buttons get fixed colors in every theme; only the title bar and
		// the main background go through theme helpers.
		themeHelper.applyColor(this, mainLayout,
				R.color.timeline_home_bg_color);
		nameLabel.setTextColor(Color.parseColor("#000000"));
		mobileLabel.setTextColor(Color.parseColor("#000000"));
		codeLabel.setTextColor(Color.parseColor("#000000"));

		nameLayout.setBackgroundResource(R.drawable.signup_edittxt_bg);
        verificationLayout.setBackgroundResource(R.drawable.verification_edittxt_bg);

        codeEdit.setHintTextColor(Color.parseColor("#828282"));
        countdownText.setTextColor(Color.parseColor("#828282"));

        // The padding is saved first because setBackgroundResource can replace it with the
        // drawable's own padding. It is restored right after the new background is set.
        int left = resendButton.getPaddingLeft();
		int right = resendButton.getPaddingRight();
		int top = resendButton.getPaddingTop();
		int bottom = resendButton.getPaddingBottom();
		resendButton.setTextColor(Color.parseColor("#ffffff"));
		resendButton.setBackgroundResource(R.drawable.btn_send_again);
		resendButton.setPadding(left, top, right, bottom);

        cancelButton.setTextColor(Color.parseColor("#646464"));
		cancelButton.setBackgroundResource(R.drawable.btn_reset);

        confirmButton.setTextColor(Color.parseColor("#ffffff"));
		confirmButton.setBackgroundResource(R.drawable.btn_big);
        nextButton.setTextColor(Color.parseColor("#ffffff"));
		nextButton.setBackgroundResource(R.drawable.btn_big);
	}

	//滑动退出
	private float downX, downY, upX, upY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = x;
			upY = y;
			// A rightward horizontal swipe over 100dp quits without calling setResult, unlike the
			// cancel button.
			if (upX > downX && Math.abs(upX - downX) > DisplayUtils.dipToPx(100) && Math.abs(upX - downX) > Math.abs(upY - downY)) {
				this.quitActivity();
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back quits, menu is consumed doing nothing, and every other key goes to the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			quitActivity();
		} else if (keyCode != KeyEvent.KEYCODE_MENU){
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}
}
