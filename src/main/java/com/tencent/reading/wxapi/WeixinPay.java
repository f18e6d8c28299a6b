/*
 * Singleton service that starts a WeChat payment in two steps. callPay checks the WeChat client
 * and the four required parameters, then queues a signed order request with this object as the
 * HTTP listener. On a successful reply with retcode 0, sendPayReq copies the order fields into a
 * PayReq and sends it through the registered WeChat API. Every failure path shows a toast through
 * showToast, which posts to the main thread because the HTTP callbacks may arrive elsewhere.
 */
package com.tencent.reading.wxapi;

import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.mainfacade.IWeixinPayService;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import org.json.JSONObject;

/**
 * 微信支付
 */
public class WeixinPay implements IWeixinPayService, HttpRecvListener {

    private IWXAPI api;
    /**
     * Created eagerly when the class loads, so the WeChat API is created and registered once at
     * that point.
     */
    private static WeixinPay instance = new WeixinPay();

    public WeixinPay() {
        api = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), WXEntryActivity.APP_ID);
        api.registerApp(WXEntryActivity.APP_ID);
    }

    public synchronized static WeixinPay getInstance() {
        return instance;
    }

    /**
     * 校验参数后请求下单，返回结果后发起微信支付
     */
    @Override
    public void callPay(String iappid, String iapikey, String itxt, String inum, String itime,
                        String iraw, String isuburl, String iuin, String isession, String ifrom,
                        String ipayType) {
        // All later calls use api, so nothing is done without it.
        if (null == api) {
            return;
        }
        if (!api.isWXAppInstalled()) {
            showToast( "您还没有安装微信,暂不支持此功能!");
            return;
        } else if (api.getWXAppSupportAPI() < 0x22000001) {
            showToast( "您安装的微信版本不支持当前API,请下载更新最新版本微信!");
            return;
        }

        // 必传参数
        if (iappid == null || iappid.trim().length() == 0) {
            showToast("支付类型不能为空！");
            return;
        }

        if (iapikey == null || iapikey.trim().length() == 0) {
            showToast("支付类型不能为空！");
            return;
        }

        if (itxt == null || itxt.trim().length() == 0) {
            showToast("支付类型不能为空！");
            return;
        }

        if (inum == null || inum.trim().length() == 0) {
            showToast("支付类型不能为空！");
            return;
        }
        // This toast is shown directly on the calling thread, unlike the showToast messages.
        Toast.makeText(AppGlobals.getApplication(), "正在打开微信支付中......", Toast.LENGTH_LONG)
                .show();
        // 调用
        SignedRequest bgRequestBusi3 = NewsRequestBuilder.getInstance().buildWeixinPayOrder(iappid, iapikey, itxt,
                inum, itime, iraw, isuburl, iuin, isession, ifrom, ipayType);
        // The reply arrives through onHttpRecvOK, onHttpRecvError or onHttpRecvCancelled on this
        // object.
        TaskExecutor.enqueue(bgRequestBusi3, this);
    }

    private void showToast(final String message) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread, so showToast can be called from any thread.
                ToastManager.ToastHelper.getInstance().showDislike(message);
            }
        });
    }
    

	@Override
	public void onHttpRecvOK(SignedRequest request, Object resObj) {
		try {
			// A response that is not a String or not valid JSON throws here and ends in the error
			// toast.
			JSONObject json = new JSONObject((String) resObj);
			// A missing retcode also throws and lands in the catch, so only an explicit 0 leads to
			// payment.
			if (json.getInt("retcode") == 0) {
                sendPayReq(json);
			} else {
				showToast("支付异常，请稍后处理！");
			}
		} catch (Exception e) {
			showToast("支付异常，请稍后处理！");
		}
	}
	
	@Override
    public void sendPayReq(JSONObject json) {
        // The client checks are repeated because sendPayReq is public and can be called directly
        // with a JSON object.
        if (!api.isWXAppInstalled()) {
            showToast( "您还没有安装微信,暂不支持此功能!");
            return;
        } else if(api.getWXAppSupportAPI() < 0x22000001) {
            showToast( "您安装的微信版本不支持当前API,请下载更新最新版本微信!");
            return;
        }
        try {
        	PayReq req = new PayReq();
            // All seven keys must be present; the first missing one throws before sendReq and
            // shows the error toast.
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            api.sendReq(req);
            // The sub start source is set only after sendReq returns without an exception.
            StartFromManager.setSubStartFrom("weixinOther");
        } catch (Exception e) {
        	showToast("支付异常，请稍后处理！");
        }
    }
	
	@Override
	public void onHttpRecvError(SignedRequest request, HttpCode retCode, String errMsg) {
		// Network errors and cancellations both show the same generic payment error toast.
		showToast("支付异常，请稍后处理！");
	}

	@Override
	public void onHttpRecvCancelled(SignedRequest request) {
		showToast("支付异常，请稍后处理！");
	}

}
