/*
 * Declares a two-method service contract for starting a payment.
 */
package com.tencent.reading.mainfacade;

import com.tencent.common.manifest.annotation.Service;

import org.json.JSONObject;

/**
 * 微信支付服务：由 wxapi.WeixinPay 实现（登录模块的 manifest 注册），网页的 ScriptInterface 通过它发起支付。
 */
@Service
public interface IWeixinPayService {

  /**
   * Every value arrives as a separate string; the interface defines no parsing or checks.
   */
  void callPay(String iappid, String iapikey, String itxt, String inum, String itime,
               String iraw, String isuburl, String iuin, String isession, String ifrom,
               String ipayType);

  /**
   * Takes the request as one JSON object instead of as separate strings.
   */
  void sendPayReq(JSONObject json);
}
