/*
 * Receives results from the host services and routes them to overridable hooks.
 * callbackCommonResponse wraps a CallbackType and a payload into an envelope,
 * callbackHandlerResponse takes such an envelope directly, and parseHandlerResponse reads the type
 * and hands the payload to the share, login, scan or permission handler. The login and scan
 * handlers pick an action name and fields out of the payload and call one of the empty hooks,
 * which subclasses override. Parsing errors are caught and logged, so malformed messages are
 * dropped.
 */
package com.tencent.ads.view;

import com.tencent.ads.utility.SLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdServiceListener {
	public final static String CALLBACK_TYPE = "callbackType";
	public final static String CALLBACK_RESPONSE = "callbackResponse";
	
	public final static String SHARE_ACTION = "shareAction";
	public final static String SHARE_TYPE = "shareItem";
	
	public final static String LOGIN_ACTION = "loginAction";
	public final static String LOGIN_IS_MAIN_ACCOUNT = "loginIsMainAccount";
	public final static String LOGIN_TYPE = "loginType";
	public final static String LOGIN_ERR_CODE = "loginErrCode";
	public final static String LOGIN_ERR_MESSAGE = "loginErrMessage";
	public final static String LOGIN_USER_INFO = "loginUserInfo";
	
	public final static String SCAN_ACTION = "scanAction";
	public final static String SCAN_DATA_TYPE = "scanDataType";
	public final static String SCAN_DATA_URI = "scanDataUri";
	public final static String SCAN_ERR_CODE = "scanErrCode";
	public final static String SCAN_ERR_MESSAGE = "scanErrMsg";

	public final static String PERMISSION_KEY = "permissionKey";
	public final static String PERMISSION_GRANTED = "permissionGranted";
	public final static String PERMISSION_NO_ASK = "permissionNoAsk";
	
	public enum CallbackType {
		Share,
		Login,
		Scan,
		Permission
	}
	
    public enum ShareAction {
    	fetchImgCancel,
    	shareLaunched,
    	shareClicked,
    	shareSuccess,
    	shareFailed,
    	shareCanceled
    }
    
    public enum ShareType {
    	refresh,
    	wx,
    	wxFriend,
    	wxCircle,
    	qq,
    	qzone,
    	weibo,
    	qqWeibo
    }
    
    public enum LoginAction {
    	loginFinish,
    	loginCancel,
    	logoutFinish,
    	getUserVIPInfoFinish,
    	getTickTotalFinish,
    	refreshTokenFinish
    }
    
    public enum LoginType {
    	wx,
    	qq
    }
    
    public enum ScanAction {
    	scanFinished,
    	scanFailed,
    	scanCancel
    }
    
    /**
     * By default this only logs; subclasses override it. parseHandlerResponse ignores the return
     * value, and type is null when the payload had no share type.
     */
    protected boolean handleShareResponse(ShareAction action, ShareType type) {
    	SLog.i("TENCENT_AD", "share callback:" + (action != null ? action.name() : "") + "-" + (type != null ? type.name() : null));
    	return false;
    }
    
    /**
     * These hooks do nothing here, and a subclass overrides the ones it needs; the int type is the
     * raw LOGIN_TYPE value, not a LoginType.
     */
    protected void handleLoginFinish(boolean isMainAccount, int type, int errCode, String errMsg, String userInfo) {
    }
    
    protected void handleLoginCancel(boolean isMainAccount, int type) {
    }
    
    protected void handleLogoutFinish(boolean isMainAccount, int type, int errCode) {
    }
    
    protected void handleGetUserVIPInfoFinish(int vipType) {
    }
    
    protected void handleGetTickTotalFinish(int count) {
    }
    
    protected void handleRefreshTokenFinish(boolean isMainAccount, int type, int errCode) {
    }
    
    protected void handleScanFinish(String dataType, String uri) {
    }
    
    protected void handleScanFailed(int errCode, String errMessage) {
    }
    
    protected void handleScanCancel(int errCode) {
    }
    
    protected boolean handleLoginResponse(JSONObject jsonObject) {
    	// optString falls back to "", which valueOf rejects with IllegalArgumentException, so a
    	// missing or unknown action ends the call; when reached through parseHandlerResponse, that
    	// exception is caught and logged.
    	LoginAction action = LoginAction.valueOf(jsonObject.optString(LOGIN_ACTION, ""));
    	// The opt getters give false, 0 or "" for absent keys, so every hook receives values even
    	// when the payload omits them.
    	boolean isMainAccount = jsonObject.optBoolean(LOGIN_IS_MAIN_ACCOUNT);
    	int type = jsonObject.optInt(LOGIN_TYPE);
    	int errCode = jsonObject.optInt(LOGIN_ERR_CODE);
    	String errMessage = jsonObject.optString(LOGIN_ERR_MESSAGE);
    	String userInfo = jsonObject.optString(LOGIN_USER_INFO);
    	SLog.i("TENCENT_AD", "login callback:" + (action != null ? action.name() : "") + "-isMainAccount:" + isMainAccount + "-type:" + type + "-errCode:" + errCode + "-errMsg:" + errMessage + "-userInfo:" + userInfo);
    	switch (action) {
		case loginFinish:
			handleLoginFinish(isMainAccount, type, errCode, errMessage, userInfo);
			break;
		case loginCancel:
			handleLoginCancel(isMainAccount, type);	
			break;
		case logoutFinish:
			handleLogoutFinish(isMainAccount, type, errCode);
			break;
		case getUserVIPInfoFinish:
			// VIP info and tick totals carry their number in the LOGIN_ERR_CODE field; for
			// example, {loginAction:getTickTotalFinish, loginErrCode:5} ends in
			// handleGetTickTotalFinish(5).
			handleGetUserVIPInfoFinish(errCode);
			break;
		case getTickTotalFinish:
			handleGetTickTotalFinish(errCode);
			break;
		case refreshTokenFinish:
			handleRefreshTokenFinish(isMainAccount, type, errCode);
			break;
		default:
			break;
		}
    	return false;
    }
    
    protected boolean handleScanResponse(JSONObject jsonObject) {
    	// This follows the same rule as the login action: a missing or unknown scanAction throws
    	// before the switch.
    	ScanAction action = ScanAction.valueOf(jsonObject.optString(SCAN_ACTION, ""));
		switch (action) {
		case scanFinished:
			handleScanFinish(jsonObject.optString(SCAN_DATA_TYPE), jsonObject.optString(SCAN_DATA_URI));
			break;
		case scanFailed:
			handleScanFailed(jsonObject.optInt(SCAN_ERR_CODE), jsonObject.optString(SCAN_ERR_MESSAGE));
			break;
		case scanCancel:
			handleScanCancel(jsonObject.optInt(SCAN_ERR_CODE));
			break;
		default:
			break;
		}
		return false;
    }
    
    /**
     * Permission results are accepted but ignored unless a subclass overrides this; the
     * PERMISSION_* keys are not read here.
     */
    protected boolean handlePermissionResponse(JSONObject jsonObject) {
    	return false;
    }
    
    public void callbackCommonResponse(CallbackType type, JSONObject jsonObject) {
    	JSONObject obj = new JSONObject();
    	try {
    		// The enum is stored as an object; optString later turns it back into its name through
    		// toString, so CallbackType.valueOf recovers it.
    		obj.put(CALLBACK_TYPE, type);
    		// A null payload leaves this key absent, so getJSONObject later throws and the message
    		// is only logged.
    		obj.put(CALLBACK_RESPONSE, jsonObject);
		} catch (JSONException e) {
			SLog.e("TENCENT_AD", e.getMessage());
		}
    	// This runs even if a put failed, and the parser then drops the incomplete envelope.
    	callbackHandlerResponse(obj);
    }
    
    /**
     * Entry point for an already built envelope; for example,
     * {"callbackType":"Scan","callbackResponse":{"scanAction":"scanCancel","scanErrCode":2}} ends
     * in handleScanCancel(2).
     */
    public void callbackHandlerResponse(JSONObject jsonObject) {
    	parseHandlerResponse(jsonObject);
    }
    
    private void parseHandlerResponse(JSONObject jsonObject) {
    	try {
    		String callbackTypeName = jsonObject.optString(CALLBACK_TYPE, "");
        	// A blank or missing type drops the message without logging anything.
        	if (callbackTypeName == null || callbackTypeName.trim().length() == 0) {
        		return;
        	}
        	// An unknown type name throws here and lands in the catch below.
        	CallbackType type = CallbackType.valueOf(callbackTypeName);
        	JSONObject callbackResp = jsonObject.getJSONObject(CALLBACK_RESPONSE);
        	switch (type) {
			case Login:
				handleLoginResponse(callbackResp);
				break;
			case Share:
				ShareAction shareAction = ShareAction.valueOf(callbackResp.optString(SHARE_ACTION, ""));
				String shareType = callbackResp.optString(SHARE_TYPE, "");
				// An empty share type is passed on as null instead of being rejected, while an
				// unknown non-empty one throws.
				ShareType shareTypeObj = shareType == null || shareType.trim().length() == 0 ? null : ShareType.valueOf(shareType);
				handleShareResponse(shareAction, shareTypeObj);
				break;
			case Scan:
				handleScanResponse(callbackResp);
				break;
			case Permission:
				handlePermissionResponse(callbackResp);
				break;
			default:
				break;
			}
    	} catch (Exception ex) {
    		SLog.e("TENCENT_AD", ex.getMessage());
    	}
    }
}
