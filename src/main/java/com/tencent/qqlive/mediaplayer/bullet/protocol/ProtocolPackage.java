/*
 * Static helpers that turn JCE structs into bytes and back, always using the utf-8 server
 * encoding. packageRequest wraps a serialized body in a RequestHead, which carries ids, an app id
 * chosen by cmdId, the guid, device info (QUA), login tokens and a log report. buildPostData then
 * serializes the whole command for the HTTP post. On the way back, unpackageResponse decodes the
 * envelope, and unpageageJceResponse decodes a body into a response class whose name is derived
 * from the request class name. The remaining helpers store structs in files and read an errCode
 * field by reflection.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.bullet.BulletController;
import com.tencent.qqlive.mediaplayer.bullet.CriticalPathLog;
import com.tencent.qqlive.mediaplayer.bullet.Utils;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.LogReport;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.LoginToken;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.QUA;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.RequestCommand;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.RequestHead;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.ResponseCommand;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.network.NetworkUtil;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 协议打包解包帮助类
 * 
 */
public class ProtocolPackage {

	public static final String TokenAppID_QQ = "3000501";
	/**
	 * This field is not final. It supplies the app id of the tokens built in the WeChat-login
	 * branch of createTokenList.
	 */
	public static String TokenAppID_WX = "";
	
	public static final byte TokenKeyType_SKEY = 1;
	public static final byte TokenKeyType_LSKEY = 7;
	public static final byte TokenKeyType_Circle = 9;	
	public static final byte TokenKeyType_WX = 100;
	
	/**
	 * Every input and output stream in this class is set to this encoding.
	 */
	public static final String ServerEncoding = "utf-8";

	/**
	 * 协议打包,待发送的
	 * 
	 * @param cmdId
	 * @param requestId
	 * @param request
	 */
	public static RequestCommand packageRequest(int cmdId, int requestId, JceStruct request, int isAuto) {
		if (request == null) {
			return null;
		}

		RequestCommand requestCommand = new RequestCommand();
		requestCommand.head = createRepHead(cmdId, requestId, isAuto);
		// The body is serialized on its own, so the command carries it as nested bytes next to the
		// structured head.
		requestCommand.body = jceStructToUTF8Byte(request);

		return requestCommand;
	}

	/**
	 * 构建http post需要用的
	 * 
	 * @param requestCommand
	 */
	public static byte[] buildPostData(RequestCommand requestCommand) {
		if (requestCommand == null) {
			return null;
		}

		byte[] buf = jceStructToUTF8Byte(requestCommand);
		return buf;
	}

	/**
	 * 协议解包,接收到的
	 * 
	 * @param data
	 */
	public static ResponseCommand unpackageResponse(byte[] data) {
		// Input shorter than 4 bytes is rejected before parsing. Both this case and a parse
		// exception return null, so callers cannot tell them apart.
		if (data == null || data.length < 4 ) {
			return null;
		}
		ResponseCommand responseCommand = new ResponseCommand();
		try {
			JceInputStream jis = new JceInputStream(data);
			jis.setServerEncoding(ServerEncoding);
			responseCommand.readFrom(jis);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseCommand;
	}

	/**
	 * 根据Jce协议结构获取cmdId
	 * 
	 * @param jceStruct
	 */
	public static int getCmdId(JceStruct jceStruct) {
		String cmdStr = jceStruct.getClass().getSimpleName();
		int len = cmdStr.length();
		// Assumes the simple name ends in "Request"; for example, "FooRequest" becomes "Foo"
		// before the lookup. An unknown name gives -1.
		cmdStr = cmdStr.substring(0, len - 7);//"Request".length();
		QQVideoJCECmd cmd = QQVideoJCECmd.convert(cmdStr);
		if (cmd != null) {
			return cmd.value();
		}
		return -1;
	}

	/**
	 * 根据本地的携带Jce协议请求内容的数据包结构解包
	 * 
	 * @param requestStruct
	 * @param data
	 */
	public static JceStruct unpageageJceResponse(JceStruct requestStruct, byte[] data, ClassLoader classloader) {
		if (requestStruct == null || data == null) {
			return null;
		}

		JceStruct responseStruct = createFromRequest(requestStruct, classloader);
		if (responseStruct == null) {
			return null;
		}

		try {
			JceInputStream jis = new JceInputStream(data);
			jis.setServerEncoding(ServerEncoding);
			responseStruct.readFrom(jis);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return responseStruct;
	}

	/**
	 * Jce协议结构数据转换为utf-8编码的byte
	 * 
	 * @param jceStruct
	 */
	public static byte[] jceStructToUTF8Byte(JceStruct jceStruct) {
		if (jceStruct == null) {
			return null;
		}
		JceOutputStream jceOutputStream = new JceOutputStream();
		jceOutputStream.setServerEncoding(ServerEncoding);
		jceStruct.writeTo(jceOutputStream);
		return jceOutputStream.toByteArray();
	}

	private static QUA createQUA() {
		QUA qua = new QUA();
		qua.platformVersion = Utils.platformVersion;
		qua.screenWidth = Utils.currentDeviceWidth;
		qua.screenHeight = Utils.currentDeviceHeight;
		qua.versionCode = Utils.appVersionbuildCode;
		qua.versionName = Utils.appVersionName;
		qua.platform = 3;
		qua.markerId = 1;
		qua.networkMode = NetworkUtil.getGroupNetType();
		qua.imei = Utils.getDeviceIMEI();
		qua.imsi = Utils.getDeviceIMSI();
		// dpi is read lazily from the display metrics. If reading it throws, dpi stays 0 and the
		// read is retried on the next call.
		if ( dpi == 0 ) {
		    try {
		    	dpi = TencentVideo.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
			} catch (Exception e) {
				//ignore.
			}
		}
		qua.densityDpi = dpi;
		return qua;
	}

	private static LogReport createLogReport(int isAuto) {
		LogReport logReport = new LogReport();
		logReport.callType = CriticalPathLog.getCallType();
		logReport.from = CriticalPathLog.getFrom();
		logReport.pageId = CriticalPathLog.getPageId();
		logReport.refPageId = CriticalPathLog.getRefPageId();
		logReport.pageStep = CriticalPathLog.getPageStep();
		logReport.vid = CriticalPathLog.getVid();
		logReport.pid = CriticalPathLog.getPid();
		logReport.isAuto = isAuto;
		logReport.mid = CriticalPathLog.getMid();
		return logReport;
	}

	private static RequestHead createRepHead(int cmdId, int requestId, int isAuto) {
		RequestHead head = new RequestHead();
		head.requestId = requestId;
		head.cmdId = cmdId;
		// The app id depends only on cmdId. For example, 59645 gives "1100008" and any cmdId
		// outside these four gives "1000005".
		if ( 60940 == cmdId || 59645 == cmdId || 59560 == cmdId || 59687 == cmdId ) {
			head.appId = String.valueOf(1100008);
		} else {
			head.appId = String.valueOf(1000005);
		}
		head.guid = TencentVideo.getStaGuid();
		// QUA, tokens and the log report are built fresh for each request, so they reflect the
		// account and device state at packaging time.
		head.qua = createQUA();
		head.token = createTokenList();
		
		head.logReport = createLogReport(isAuto); //上报日志		

		return head;
	}

	private static ArrayList<LoginToken> createTokenList() {
		ArrayList<LoginToken> tokenList = new ArrayList<LoginToken>();
		// A non-empty WeChat open id takes priority, and the QQ branch runs only when it is empty.
		// If neither is set, the list is empty.
		if ( !TextUtils.isEmpty(TencentVideo.getWxOpenID()) ) {
			//主帐号access token
			String uin = BulletController.QQAcountInfo.getInstance().getOpenid();
			String sissionValue = BulletController.QQAcountInfo.getInstance().getAccess_tocken();
			// In this branch, a token is added only when both its uin and its value are non-empty.
			if ( !TextUtils.isEmpty(uin) && !TextUtils.isEmpty(sissionValue)) {
				LoginToken token = new LoginToken();
				token.TokenAppID = TokenAppID_WX;
				token.TokenKeyType = TokenKeyType_WX;
				token.TokenUin = uin;
				// String.getBytes() with no argument uses the platform default charset, not
				// ServerEncoding.
				token.TokenValue = sissionValue.getBytes();
				token.IsMainLogin = true;
				tokenList.add(token);
			}
			
			//主帐号的子session
			uin = BulletController.QQAcountInfo.getInstance().getUserid();
			sissionValue = BulletController.QQAcountInfo.getInstance().getUsersession();
			if ( !TextUtils.isEmpty(uin) && !TextUtils.isEmpty(sissionValue)) {
				LoginToken token = new LoginToken();
				token.TokenAppID = TokenAppID_QQ;
				token.TokenKeyType = TokenKeyType_Circle;
				token.TokenUin = uin;
				token.TokenValue = sissionValue.getBytes();
				token.IsMainLogin = false;
				tokenList.add(token);
			}
		} else if (!TextUtils.isEmpty(TencentVideo.getQQ())) {
			BulletController.QQAcountInfo qqInfo = BulletController.QQAcountInfo.getInstance();
			if (qqInfo != null) {
				String uin = qqInfo.getUin();
				String skey = qqInfo.getSkey();
				// Here only the key is checked, so a token may carry an empty uin.
				if (!TextUtils.isEmpty(skey)) {
					LoginToken token = new LoginToken();
					token.TokenAppID = TokenAppID_QQ;
					token.TokenKeyType = TokenKeyType_SKEY;
					token.TokenUin = uin;
					token.TokenValue = skey.getBytes();
					token.IsMainLogin = true;
					tokenList.add(token);
				}

				String lskey = qqInfo.getLskey();
				if (!TextUtils.isEmpty(lskey)) {
					LoginToken token = new LoginToken();
					token.TokenAppID = TokenAppID_QQ;
					token.TokenKeyType = TokenKeyType_LSKEY;
					token.TokenUin = uin;
					token.TokenValue = lskey.getBytes();
					token.IsMainLogin = true;
					tokenList.add(token);
				}

			}
		}
		return tokenList;
	}

	private static JceStruct createFromRequest(JceStruct request, ClassLoader classLoader) {
		if (request == null) {
			return null;
		}

		String requestClassName = request.getClass().getName();
		// 去掉类名末尾的"Request"，换成"Response"
		String newClassName = requestClassName.substring(0, requestClassName.length() - 7) + "Response";
		return (JceStruct) createObject(newClassName, classLoader);
	}
	
	/**
	 * Needs an accessible no-argument constructor. A missing class or a failed instantiation is
	 * printed and yields null. The three-argument forName initializes the class through the given
	 * loader.
	 */
	private static Object createObject(String className, ClassLoader classLoader) {
		Object object = null;
		try {
		    Class<?> objecClass = null;
		    
			if(classLoader==null) {
			    objecClass = Class.forName(className);
			} else {
			    objecClass = Class.forName(className, true, classLoader);
			}
			
			object = objecClass.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 从cache中去读取数据
	 * 
	 * @param jceStruct
	 * @param url
	 */
	public static boolean readFromCache(JceStruct jceStruct, String url) {
		
		if (jceStruct == null || TextUtils.isEmpty(url)){
			return false;
		}
		

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// A failed read or an empty file returns false before any decoding, leaving jceStruct
		// untouched.
		if (!Utils.readFile(url, output) || output.size() <= 0) {
			return false;
		}
		
		try {
			JceInputStream jceInputStream = new JceInputStream(output.toByteArray());
			jceInputStream.setServerEncoding(ServerEncoding);
			// Decodes in place into the caller's struct rather than creating a new one.
			jceStruct.readFrom(jceInputStream);

		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		} finally {
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public static boolean writeToCache(JceStruct jceStruct, String url) {
		if (jceStruct == null || TextUtils.isEmpty(url)){
			return false;
		}
		byte[] data = jceStructToUTF8Byte(jceStruct);
		// Nothing is written when serialization yields no bytes.
		if (data == null || data.length <= 0) {
			return false;
		}
		return Utils.write2File(data, url);
	}
	
	public static int getErrCodeFromObject(Object obj) {
		if (obj == null) {
			return 0;
		}
		
		// getDeclaredFields covers only the object's own class, so an errCode inherited from a
		// superclass is not found.
		Field[] fs = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			fs[i].setAccessible(true); // 设置些属性是可以访问的

			// The first field named errCode of type int or Integer wins. A null Integer, a null
			// object or no such field all give 0. An access failure is printed and the scan moves
			// on.
			if (fs[i].getName().equals("errCode") && (fs[i].getType().getName().equals(Integer.class.getName()) || fs[i].getType().getName().equals("int"))) {
				try {
					Object value = fs[i].get(obj); // 得到此属性的值
					int errCode = value == null ? 0 : ((Integer) value).intValue();
					return errCode;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
	
	
	/**
	 * 0 means the density has not been read yet; see createQUA.
	 */
	private static int dpi;
}
