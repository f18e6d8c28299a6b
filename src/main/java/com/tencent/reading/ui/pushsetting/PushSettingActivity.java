/*
 * Lets the user choose which of six news channels send push notifications, keeping the live choice
 * in the boolean fields and mirroring it in each row's check icon. onCreate finds the views, loads
 * the stored PushSettingItem (falling back to defaults when nothing valid was saved), then binds
 * listeners. Pressing back runs saveSettings, which writes the states locally as "1"/"0" with the
 * dirty flag set, starts a server request and updates the push switch in the user profile. A
 * successful server reply clears the dirty flag in storage.
 */
package com.tencent.reading.ui.pushsetting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.BaseRet;
import com.tencent.reading.model.pojo.PushSettingItem;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.startup.boot.PushReporter;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager2;

public class PushSettingActivity extends NavActivity {

	private Context context;

	private RelativeLayout rootLayout;
	private PushSettingItem pushSettingItem;
	private TitleBar titleBar;
	private TextView introText;
	SettingItemView topChannelItem, financeChannelItem, entChannelItem, sportsChannelItem,
			techChannelItem, sshChannelItem;
	
	/**
	 * Initial values match resetDefaults (top and ent on); they stay in effect only when the
	 * stored setting cannot be read.
	 */
	boolean topChecked = true, financeChecked = false, entChecked = true,
			sportsChecked = false, techChecked = false, sshChecked = false;
	private View maskView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_setting_layout);
		context = getApplicationContext();
		// initViews must run first, because loadSettings paints icons on the rows it finds and
		// bindListeners attaches listeners to them.
		initViews();
		loadSettings();
		bindListeners();
	}

	private void bindListeners() {
		titleBar.setBackClickListener(new BackClickListener(this));
		
		topChannelItem.setOnClickListener(new TopItemClickListener(this));

		financeChannelItem.setOnClickListener(new FinanceItemClickListener(this));

		entChannelItem.setOnClickListener(new EntItemClickListener(this));

		sportsChannelItem.setOnClickListener(new SportsItemClickListener(this));

		techChannelItem.setOnClickListener(new TechItemClickListener(this));

		sshChannelItem.setOnClickListener(new SshItemClickListener(this));
	}

	/**
	 * Copies the six booleans into pushSettingItem as "1" or "0"; ret 0 is what loadSettings,
	 * applyPushSetting and onHttpRecvOK treat as valid. The saved flag is set only when the local
	 * write succeeds, but the submit and profile update run either way.
	 */
	protected void saveSettings() {
			if (pushSettingItem == null) {
				pushSettingItem = new PushSettingItem();
			}

			pushSettingItem.setRet(0);
			pushSettingItem.getStates().setNews_news_top(topChecked ? "1" : "0");
			pushSettingItem.getStates().setNews_news_finance(financeChecked ? "1" : "0");
			pushSettingItem.getStates().setNews_news_ent(entChecked ? "1" : "0");
			pushSettingItem.getStates().setNews_news_sports(sportsChecked ? "1" : "0");
			pushSettingItem.getStates().setNews_news_tech(techChecked ? "1" : "0");
			pushSettingItem.getStates().setNews_news_ssh(sshChecked ? "1" : "0");
			pushSettingItem.setDirtyData(true);

			if (CityManager2.writePushSetting(pushSettingItem)) {
				// 返回true，表示数据写入成功，将标识设置为true
				ChannelVersionPrefs.setPushSettingSaved(true);
			}

			// 提交到服务器
			submitSettings();

			// 根据上面的状态，更新用户资料
			applyPushSetting(pushSettingItem);

	}

	// 根据推送配置更新用户资料中的推送开关，并保存
	private void applyPushSetting(PushSettingItem pushSettingItem1) {
		SettingInfo userProfile = FontSizeSetting.getInstance().getSettingInfo();

		// Requires ret 0, non-null states and a profile; otherwise nothing is changed or saved.
		if (pushSettingItem1 != null && pushSettingItem1.getRet() == 0 && pushSettingItem1.getStates() != null && userProfile != null) {

			// Push counts as on when the item's string form contains the character "1" anywhere,
			// otherwise off; the result is reported before the profile is saved.
			if ( pushSettingItem1.toString().indexOf("1") >= 0) {// 进行push开关统计
				userProfile.setIfPush(true);
				reportPushSwitch(true);

			} else {
				userProfile.setIfPush(false);
				reportPushSwitch(false);

			}
			SettingPrefs.saveSettings(userProfile);

		}
	}

	private void reportPushSwitch(boolean on) {
		// Any exception from the reporter is swallowed, so a reporting failure cannot interrupt
		// saveSettings.
		try {
			if (on) {
				PushReporter.getInstance().reportPushInfo();
			} else {
				PushReporter.getInstance().reportPushInfo();
			}

		} catch (Exception e) {
		}
	}

	private void submitSettings() {
		// The request is built without passing pushSettingItem; this activity receives the
		// callbacks, and the reply is recognised by its SET_PUSH_STATE tag in onHttpRecvOK.
		TaskManager.startTask(ApiRequestFactory.getInstance().createSetPushStateRequest(), this);
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.push_setting_root);
		titleBar = (TitleBar) findViewById(R.id.push_setting_title_bar);
		introText = (TextView) findViewById(R.id.push_setting_intro);
		topChannelItem = (SettingItemView) findViewById(R.id.push_setting_channel_top_layout);
		financeChannelItem = (SettingItemView) findViewById(R.id.push_setting_channel_fin_layout);
		entChannelItem = (SettingItemView) findViewById(R.id.push_setting_channel_ent_layout);
		sportsChannelItem = (SettingItemView) findViewById(R.id.push_setting_channel_spo_layout);
		techChannelItem = (SettingItemView) findViewById(R.id.push_setting_channel_tec_layout);
		sshChannelItem = (SettingItemView) findViewById(R.id.push_setting_channel_ssh_layout);
		maskView = findViewById(R.id.mask_view);
		titleBar.showBackButton();
		titleBar.setTitleText(R.string.push_setting_title);
	}

	private void loadSettings() {
		// Stored data is used only when the saved flag is set and the read gives an item with ret
		// 0; otherwise defaults are written, which also sets the flag if that write succeeds.
		if (ChannelVersionPrefs.isPushSettingSaved()) {
			pushSettingItem = CityManager2.readPushSetting();
			if (pushSettingItem == null || pushSettingItem.getRet() != 0) {
				resetDefaults();
			}
		} else {
			resetDefaults();
		}
		refreshChannelStates();
	}

	private void refreshChannelStates() {
		// Reads storage again, so the checkboxes show what was actually persisted; if the read
		// yields null or no states, the boolean fields keep their current values and the icons are
		// drawn from those.
		pushSettingItem = CityManager2.readPushSetting();
		if (pushSettingItem != null && pushSettingItem.getStates() != null) {
			topChecked = isChecked(pushSettingItem.getStates().getNews_news_top());
			financeChecked = isChecked(pushSettingItem.getStates().getNews_news_finance());
			entChecked = isChecked(pushSettingItem.getStates().getNews_news_ent());
			sportsChecked = isChecked(pushSettingItem.getStates().getNews_news_sports());
			techChecked = isChecked(pushSettingItem.getStates().getNews_news_tech());
			sshChecked = isChecked(pushSettingItem.getStates().getNews_news_ssh());
		}

		applyChannelIcon(topChannelItem, topChecked);
		applyChannelIcon(financeChannelItem, financeChecked);
		applyChannelIcon(entChannelItem, entChecked);
		applyChannelIcon(sportsChannelItem, sportsChecked);
		applyChannelIcon(techChannelItem, techChecked);
		applyChannelIcon(sshChannelItem, sshChecked);
	}

	final void applyChannelIcon(SettingItemView siv, boolean open) {
		if (siv != null) {
			// Checked rows show the selected box drawable and others the plain box; null rows or
			// icons are skipped.
			int resId = open ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
			ImageView v = siv.getRightIcon();
			if (v != null) {
				themeSettingsHelper.setImageViewSrc(context, v, resId);
			}
		}
	}

	private boolean isChecked(String state) {
		// Only the exact string "1" counts as checked; null, "0" or any other value is unchecked.
		return state != null && "1".equals(state);
	}

	// 取缺省配置
	private void resetDefaults() {
		// Defaults have only top and ent set to "1" and are marked dirty, a mark that only a
		// successful SET_PUSH_STATE reply clears.
		pushSettingItem = new PushSettingItem();
		pushSettingItem.setRet(0);
		pushSettingItem.getStates().setNews_news_top("1");
		pushSettingItem.getStates().setNews_news_finance("0");
		pushSettingItem.getStates().setNews_news_ent("1");
		pushSettingItem.getStates().setNews_news_sports("0");
		pushSettingItem.getStates().setNews_news_tech("0");
		pushSettingItem.getStates().setNews_news_ssh("0");

		pushSettingItem.setDirtyData(true);
		// 写入，并将标识置为true
		if (CityManager2.writePushSetting(pushSettingItem)) {
			ChannelVersionPrefs.setPushSettingSaved(true);
		}
	}

	@Override
	public void applyTheme() {
		if (titleBar != null) {
			titleBar.applyTheme(context);
		}
		themeSettingsHelper.setViewBackgroundColor(context,rootLayout, R.color.setting_scroll_view_bg_color);
		themeSettingsHelper.setTextViewColor(context,introText, R.color.push_setting_intro);

		// Rows get top, middle and bottom block selectors by their position, top first and ssh
		// last.
		themeSettingsHelper.setViewBackground(this,topChannelItem, R.drawable.setting_top_block_selector);

		themeSettingsHelper.setViewBackground(this,financeChannelItem, R.drawable.setting_mid_block_selector);
		themeSettingsHelper.setViewBackground(this,entChannelItem, R.drawable.setting_mid_block_selector);
		themeSettingsHelper.setViewBackground(this,sportsChannelItem, R.drawable.setting_mid_block_selector);
		themeSettingsHelper.setViewBackground(this,techChannelItem, R.drawable.setting_mid_block_selector);

		themeSettingsHelper.setViewBackground(this,sshChannelItem, R.drawable.setting_bottom_block_selector);
		
		topChannelItem.applyTheme(context);
		financeChannelItem.applyTheme(context);
		entChannelItem.applyTheme(context);
		sportsChannelItem.applyTheme(context);
		techChannelItem.applyTheme(context);
		sshChannelItem.applyTheme(context);
		
		themeSettingsHelper.setViewBackgroundColor(this,maskView, R.color.mask_page_color);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// Back saves before quitting; a repeated menu key-up is consumed with no action, and other
		// keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			saveSettings();
			quitActivity();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getRepeatCount() > 0) {
		} else {
			consumed = super.onKeyUp(keyCode, event);
		}
		return consumed;
	}
	
	@Override
	public void onHttpRecvOK(HttpCommand httpTask, Object rspData) {

		Object tag = httpTask.getTag();
		if (HttpTag.SET_PUSH_STATE.equals(tag)) {
			// 更新成功，将数据更新置为false，并不再提交
			BaseRet ret = (BaseRet) rspData;
			// Only a reply with ret 0 is acted on; errors and cancellations fall to the empty
			// handlers below.
			if (ret != null && ret.getRet() == 0) {
				PushSettingItem psi = CityManager2.readPushSetting();
				// If the stored copy is unreadable, defaults are written and that new item is
				// used, so the write below always gets a non-null item.
				if (psi == null || psi.getRet() != 0) {
					resetDefaults();
					psi = pushSettingItem;
				}

				// Rewriting with dirty false marks the stored states as accepted by the server;
				// the saved flag is left untouched.
				psi.setDirtyData(false);
				CityManager2.writePushSetting(psi);
			}
		}
	}

	@Override
	public void onHttpRecvError(HttpCommand httpTask, HttpCode returnCode, String msg) {
	}

	@Override
	public void onHttpRecvCancelled(HttpCommand httpTask) {
	}

}
