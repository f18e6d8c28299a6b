/*
 * Test screen for SDK abilities, all driven by one text field. The openurl button passes the typed
 * URL to WxApiHelper. The qqopenurl button Base64-encodes the URL into a forward link handed to
 * jsapiUtil. The addcard button sends the typed card ids as a network command whose reply arrives
 * in onHttpRecvOK. That reply is parsed, cards of type 1 go to WxApiHelper.addCards, and request
 * errors show the error tip as a toast.
 */
package com.tencent.reading.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.net.NetConstants;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.command.NetCommand;
import com.tencent.reading.http.network.HttpCode;
import com.tencent.reading.job.http.HttpManager;
import com.tencent.reading.model.pojo.WxCardItem;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.wxapi.helper.WxApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

public class WxSdkTestActivity extends BaseActivity implements View.OnClickListener {

	private EditText input;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxsdktest);
		initViews();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		input = (EditText) findViewById(R.id.edittext);
		titleBar.setTitleText("微信sdk能力测试");
		titleBar.showBackButton();
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quitActivity();
			}
		});
		findViewById(R.id.openurl).setOnClickListener(this);
		findViewById(R.id.qqopenurl).setOnClickListener(this);
		findViewById(R.id.addcard).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.openurl:
				openUrl();
				break;
			case R.id.qqopenurl:
				openQqUrl();
				break;
			case R.id.addcard:
				addCard();
				break;
		}
	}

	private void openQqUrl(){
		String urlString= input.getText().toString().trim();
		// Input that is empty after trimming shows a prompt toast and stops.
		if (TextUtils.isEmpty(urlString)){
			ToastManager.getInstance()
                    .showTips("输入要跳转的url");
			return;
		}

		// The Base64 text of the URL's bytes, in the platform default charset, becomes the
		// url_prefix value.
		String base64String = new String(Base64.encodeBase64(urlString.getBytes()));
		jsapiUtil.interceptForWxSdkTest("mqqopensdkapi://forward/url?url_prefix="+base64String+"&version=1&src_type=web");
	}

	private void openUrl() {
		String urlString= input.getText().toString().trim();
		if (TextUtils.isEmpty(urlString)){
			ToastManager.getInstance()
                    .showTips("输入要跳转的url");
			return;
		}

		WxApiHelper.getInstance().openUrl(urlString);
	}

	private void addCard() {
		// The whole trimmed string, for example "a,b", goes to getWxCardMore as one argument; this
		// activity receives the dispatched command's callbacks.
		String cardIds = input.getText().toString().trim();
		if (TextUtils.isEmpty(cardIds)){
			ToastManager.getInstance()
                    .showTips("输入卡券ids，多个卡券id用英文逗号隔开");
			return;
		}
		NetCommand command = NetConstants.getInstance()
                .getWxCardMore(cardIds);
		HttpManager.getInstance()
                .dispatchCommand(command, this);
	}

	@Override
	public void onHttpRecvOK(NetCommand cmd, Object httpData) {
		super.onHttpRecvOK(cmd, httpData);
		// Only replies tagged GET_WX_CARD_MORE are handled. The payload is cast to a JSON string,
		// ret 0 means success, and any other ret is ignored.
		if (HttpTag.GET_WX_CARD_MORE.equals(cmd.getHttpTag())) {
			try {
				JSONObject sourceJsonObj = new JSONObject((String)httpData);
				int ret = sourceJsonObj.getInt("ret");
				if (ret == 0){
					JSONArray cardArray = sourceJsonObj.getJSONArray("card");
					List<WxCardItem> cardList = new ArrayList<>();
					// Only entries of type 1 are kept, each giving card_id and cardExtMsg. A
					// missing field throws, and the catch below then drops the whole reply.
					for (int i=0;i<cardArray.length();i++){
						JSONObject o = cardArray.getJSONObject(i);
						int type = o.getInt("type");
						if (type == 1){
							WxCardItem cardItem = new WxCardItem();
							cardItem.cardId = o.getString("card_id");
							cardItem.cardExtMsg = o.getString("cardExtMsg");
							cardList.add(cardItem);
						}
					}

					// Called even when no entry had type 1, in which case the list is empty.
					WxApiHelper.getInstance()
                            .addCards(cardList, null);
				}
			}catch (Exception e) {
			}
		}
	}

	@Override
	public void onHttpRecvError(NetCommand cmd, HttpCode httpCode, String httpTip) {
		super.onHttpRecvError(cmd, httpCode, httpTip);
		// Shows the tip text supplied with the error after the base class has handled it.
		ToastManager.getInstance()
                .showTips(httpTip);
	}

}
