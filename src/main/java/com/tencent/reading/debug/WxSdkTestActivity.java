/*
 * Debug screen that drives WxApiHelper, jsapiUtil and QRCodeHelper from one text field. The typed
 * text is opened as a URL through WxApiHelper, wrapped Base64-encoded into a forward URL for
 * jsapiUtil, or sent as card ids in a network request. The card request runs asynchronously:
 * HttpManager calls back into onHttpRecvOK or onHttpRecvError on this activity, and a successful
 * reply is parsed into WxCardItem objects for WxApiHelper.addCards. Empty input shows a toast
 * instead of acting, and the QR button renders a fixed address into an image.
 */
package com.tencent.reading.debug;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.api.NetworkConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.WxCardItem;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.selection.QRCodeHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.wxapi.helper.WxApiHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpDataRequest;
import com.tencent.renews.network.http.task.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

public class WxSdkTestActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private EditText inputEditText;
	private Button createQrButton;
	private ImageView qrCodeImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxsdktest);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		inputEditText = (EditText)findViewById(R.id.edittext);
		titleBar.setTitleText("微信sdk能力测试");
		titleBar.applyDefaultStyle();
		createQrButton = (Button) findViewById(R.id.create_qr);
		qrCodeImage = (ImageView) findViewById(R.id.qrCode);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WxSdkTestActivity.this.finish();
			}
		});

		findViewById(R.id.openurl).setOnClickListener(this);
		findViewById(R.id.qqopenurl).setOnClickListener(this);
		findViewById(R.id.addcard).setOnClickListener(this);
		createQrButton.setOnClickListener(this);

		ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.openurl:
				openWxUrl();
				break;
			case R.id.qqopenurl:
				openQqUrl();
				break;
			case R.id.addcard:
				addCards();
				break;
			case R.id.create_qr:
				// Encodes a fixed address with size argument 500 and shows the image, which is
				// otherwise hidden.
				Bitmap qrCode = QRCodeHelper.createQRCode("http://static.example/www/res/deviceInfo.html", 500);
				qrCodeImage.setImageBitmap(qrCode);
				qrCodeImage.setVisibility(View.VISIBLE);
				break;
		}

	}

	private void openQqUrl() {
		String urlString = inputEditText.getText().toString().trim();
		if(TextUtils.isEmpty(urlString)){
			ToastHelper.getInstance().showToast("输入要跳转的url");
		} else {
			// The typed URL's bytes are Base64-encoded into the url_prefix parameter, followed by
			// fixed version and src_type parameters.
			String url = "mqqopensdkapi://forward/url?url_prefix=" +
							new String(Base64.encodeBase64(urlString.getBytes())) +
							"&version=1&src_type=web";
			jsapiUtil.interceptForWxSdkTest(url);
		}
	}

	private void openWxUrl() {
		String url = inputEditText.getText().toString().trim();
		if(TextUtils.isEmpty(url)){
			ToastHelper.getInstance().showToast("输入要跳转的url");
		} else {
			WxApiHelper.getInstance().openUrl(url);
		}
	}

	private void addCards(){
		String cardIds = inputEditText.getText().toString().trim();
		if(TextUtils.isEmpty(cardIds)){
			ToastHelper.getInstance().showToast("输入卡券ids，多个卡券id用英文逗号隔开");
		} else {
			// The typed id string goes unchanged into the request. This activity receives the
			// reply through the callbacks below.
			HttpDataRequest request = NetworkConfig.getInstance().createWxCardRequest(cardIds);
			HttpManager.getInstance().execute(request, this);
		}
	}

    @Override
    public void onHttpRecvOK(HttpDataRequest request, Object result) {
        super.onHttpRecvOK(request, result);
        // super runs first for every reply, and only replies tagged GET_WX_CARD_MORE are parsed
        // here.
        if(HttpTag.GET_WX_CARD_MORE.equals(request.getTag())){
	        try{
		        // Expects the result to be a JSON string. Any exception, such as a missing key or
		        // a non-String result, abandons the whole reply, so no cards are added.
		        JSONObject json = new JSONObject((String) result);
		        // A "ret" value other than 0 means the card array is ignored.
		        if(json.getInt("ret") == 0){
			        JSONArray cards = json.getJSONArray("card");
			        List<WxCardItem> itemList = new ArrayList<>();
			        for(int i = 0 ; i < cards.length(); i++){
				        JSONObject cardItemJson = cards.getJSONObject(i);
				        // Only entries with type 1 are kept. Each one needs both card_id and
				        // cardExtMsg, or getString throws and the whole reply is dropped.
				        if(cardItemJson.getInt("type") == 1){
					        WxCardItem item = new WxCardItem();
					        item.cardId = cardItemJson.getString("card_id");
					        item.cardExtMsg = cardItemJson.getString("cardExtMsg");
					        itemList.add(item);
				        }
			        }
			        // Called even when no entry had type 1, in which case the list is empty. The
			        // second argument is passed as null.
			        WxApiHelper.getInstance().addCards(itemList, null);
		        }
	        } catch (Exception e){

	        }
        }
    }

    @Override
    public void onHttpRecvError(HttpDataRequest request, HttpCode code, String msg) {
        super.onHttpRecvError(request, code, msg);
	    // Shows the error message for every failed request, whatever its tag.
	    ToastHelper.getInstance().showToast(msg);
    }
}
