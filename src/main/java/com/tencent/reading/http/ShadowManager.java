/*
 * Lazily creates one shared manager that loads the native "shadow" library, builds the native
 * shadow object and fixes the rsn key once, when it is constructed. Callers then ask it for a body
 * string, a header byte array or a two-part signature. The three getter and sign calls are
 * synchronized on the single instance, so concurrent requests run one at a time. Sign re-reads
 * remote config on each call to decide whether the given sign type may run. Empty or invalid
 * native results and caught exceptions are reported as property sets tagged with a numeric error
 * type, and are not thrown to the caller.
 */
package com.tencent.reading.http;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common_jni_utils.TencentShadow;
import com.tencent.reading.kbcontext.feeds.facade.IRadConfigService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.system.SafelyLibraryLoader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtil;
import com.tencent.thinker.bootloader.init.ConfigHelper;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils.DeviceDiagnostics;

import java.util.Properties;

/**
 * Shadow管理借口<br/>
 */
public class ShadowManager {

    /** log上报类型：加载库失败 */
    private static final int CATCH_ERROR_TYPE_LOAD_LIB = 800;

    /** log上报类型：加载返回结果不对 */
    private static final int CATCH_ERROR_TYPE_LOAD_LIB_RESULT = 801;

    /** log上报类型：RAD服务签名返回结果不对 */
    private static final int CATCH_ERROR_TYPE_LOAD_LIB_RESULT_RAD = 802;

    /** log上报类型：Shadow接口返回header为空 */
    private static final int CATCH_ERROR_TYPE_SHADOW_HEADER = 803;

    /** log上报类型：Shadow接口返回Body为空 */
    private static final int CATCH_ERROR_TYPE_SHADOW_BODY = 804;

    /** log上报类型：Shadow接口返回异常 */
    private static final int CATCH_ERROR_TYPE_SHADOW = 805;

    /** log上报类型：外部传入异常 */
    private static final int CATCH_ERROR_TYPE_EXCEPTION = 807;

    /** 签名使用的rsnKey */
    private String rsnKey;

    /** shadow so */
    private TencentShadow shadow;

    /**
     * 禁用shadow的配置项key
     */
    private static final String DIS_SHADOW_KEY = "remote_cgi_dis_shadow_key";

    /**
     * The instance is built on the first getInstance call, and JVM class initialization makes that
     * creation thread-safe.
     */
    private static class Holder {
        private static final ShadowManager instance = new ShadowManager();
    }

    public static ShadowManager getInstance() {
        return Holder.instance;
    }

    /**
     * Construction loads the library and reads config, so the first getInstance call pays that
     * cost.
     */
    private ShadowManager() {
        initShadow();
    }

    /**
     * 初始化shadow版
     */
    private void initShadow() {
        // A failed load is only reported and not rethrown, so the shadow object is still created
        // afterwards.
        loadShadowLibrary();
        shadow = new TencentShadow();
        // Read once here, so later changes to the config value are not seen by this instance.
        rsnKey = loadRsnKey();
    }

    /**
     * 获取rsnKey
     */
    private String loadRsnKey() {
        // A null or empty config value makes the method return the built-in default instead.
        String rsnKeyX = ConfigHelper.getConfig(AppGlobals.getApplication(), "rsn_key");
        // 如果没有取到，则使用默认key
        return TextUtils.isEmpty(rsnKeyX) ? "qHC++TnKNXBDi8SSCLQK1Fn4o0T1isO36m6RFJbKC6jdYfecpie+qHCj8sT+fAQQ" : rsnKeyX;
    }


    public String getRsnKey(){
      return rsnKey;
    }

    /**
     * 加载shadowso库
     */
    private void loadShadowLibrary() {
        final long start = System.currentTimeMillis();
        try {
            // A false return and a thrown error are both reported as type 800; only the thrown
            // case is also written to the upload log.
            if (!SafelyLibraryLoader.loadLibrary(AppGlobals.getApplication(), "shadow")) {
                reportErrorToBoss( CATCH_ERROR_TYPE_LOAD_LIB , "loadLibrary fail" , null );
            }
        } catch (Throwable throwable) {
            UploadLogManager.error("ShadowManager", throwable.getMessage(), throwable);
            reportErrorToBoss( CATCH_ERROR_TYPE_LOAD_LIB , throwable.getMessage() , throwable );
        }
    }

    /**
     * 是否使用shadow  <br/>
     * @return  true 使用    false 不使用
     */
    public boolean isShadowEnabled() {
        // Shadow counts as disabled only when the value is exactly "1"; a missing value, or values
        // such as "0" or "true", leave it enabled.
        String s = ConfigHelper.getConfig(AppGlobals.getApplication(), DIS_SHADOW_KEY);
        return (s == null || !s.equals("1"));
    }
    
    
    /**  判断RAD配置是否支持中国地域 */
    public boolean isRadCnEnabled() {
    	// The RAD config service is queried on every call, not cached.
    	return AppManifest.getInstance().queryService(IRadConfigService.class).enableCn();
    }

    /**
     * 获取shadow获取body字符串 <br/>
     */
    public synchronized String getShadowBody(Context context) {
        final long start = System.currentTimeMillis();
        // A null or empty body is reported as 804 but is still returned unchanged, so callers must
        // handle null.
        String result = shadow.getShadowBody(context);
        if (result == null || "".equals(result)) {
            reportErrorToBoss( CATCH_ERROR_TYPE_SHADOW_BODY , "result no data" , null );
        }
        return result;
    }

    /**
     * 获取shadowheader信息 <br/>
     */
    public synchronized byte[] getShadowHeader(Context context) {

        final long start = System.currentTimeMillis();
        // A null or zero-length header is reported as 803 and still returned as is.
        byte[] result = shadow.getShadowHeader(context);
        if (result == null || result.length == 0) {
            reportErrorToBoss( CATCH_ERROR_TYPE_SHADOW_HEADER , "result no data" , null );
        }
        return result;
    }

    /**
     * 获取签名字符串<br/>
     * @param context 上下文
     * @param signType 签名类型(1-shadow 2-rad)
     * @return 签名结果，正常为两个非空元素
     */
    public synchronized String[] sign(Context context, int signType, String secretKey, String s) {
        // A disabled type returns null without calling native code, which callers cannot tell
        // apart from a native null result.
        if (!isSignAllowed(signType)) {
            return null;
        }

        String[] result = null;
        try {
            final long start = System.currentTimeMillis();
            result = shadow.sign(context, secretKey, rsnKey, s, signType);
            // RESULT处理
            checkSignResult(signType, result);
        } catch (Throwable throwable) {
            UploadLogManager.error("ShadowManager", throwable.getMessage(), throwable);
            // Errors from the native call or from checking are reported as 805; the method still
            // returns whatever was assigned to result before the error, which may be null.
            reportErrorToBoss( CATCH_ERROR_TYPE_SHADOW , throwable.getMessage() , throwable );
        }

        return result;
    }

    // 判断是否允许签名方法
    private boolean isSignAllowed(int signType) {
        // Sign types other than 1 and 2 skip the config checks and are always allowed.
        if (signType == 1 && !isShadowEnabled()) {
            return false;
        } else if (signType == 2 && !isRadCnEnabled()) {
            return false;
        }
        return true;
    }

    // 判断签名结果
    private void checkSignResult(int signType, String[] result) {
        // A result is valid only as exactly two non-empty strings; for example {"a", ""}, a
        // one-element array or a three-element array all get reported.
        if (null == result || result.length != 2 || (result.length == 2 && (result[0] == null || result[0].length() <= 0 || result[1] == null || result[1].length() <= 0))) {

            // A sign type other than 1 or 2 is reported with error type -1.
            int signErrorType = -1;
            if (signType == 1) {
                signErrorType = CATCH_ERROR_TYPE_LOAD_LIB_RESULT;
            } else if (signType == 2) {
                signErrorType = CATCH_ERROR_TYPE_LOAD_LIB_RESULT_RAD;
            }

            // 拼接日志内容字符串
            StringBuilder builder = new StringBuilder();
            if ( null != result ){
                // Each element is followed by "|" and null elements print as "null", so {"a",
                // null} becomes "a|null|".
                for (int i = 0, length = result.length; i < length; i++) {
                    builder.append(result[i]).append("|");
                }
            } else {
                builder.append("result no data");
            }
            reportErrorToBoss( signErrorType , builder.toString() , null );
        }
    }

    /** thinker上报log */
    public void reportException( String message , Throwable tr ){
    	// Entry point for callers outside this class to send their own error under type 807.
    	reportErrorToBoss( CATCH_ERROR_TYPE_EXCEPTION , message , tr );
    }

    private void reportErrorToBoss(int errorType , String errorMsg , Throwable tr){

        // Any failure while building or sending the report is logged and swallowed, so reporting
        // never throws into the signing path.
        try{
            Properties properties = new PropertiesSafeWrapper();
            properties.put("key_sign_error_type" , String.valueOf( errorType ));

            StringBuilder sb = new StringBuilder();
            if ( null != errorMsg )
                sb.append("errMsg:").append( errorMsg );

            if ( null != tr ){
                // When a throwable is given, its stack trace is added after a newline following
                // the "errMsg:" part.
                String message = DeviceDiagnostics.getStackTraceString( tr );
                sb.append("\n").append("errStack:").append( message );
            }
            properties.put("key_resign_msg" , sb.toString() );

            // 上传log到BOSS平台
            ReportUtil.reportWithProperties("boss_resign_error", properties);
        }catch ( Throwable throwable ){
            UploadLogManager.error("ShadowManager", throwable.getMessage(), throwable);
            throwable.printStackTrace();
        }
    }

}
