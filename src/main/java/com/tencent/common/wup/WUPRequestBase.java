package com.tencent.common.wup;

import com.google.protobuf.MessageLite;
import com.taf.UniPacket;
import com.tencent.mtt.base.task.Task;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of a function of a WUP server: the server (servant) and function names, the named
 * parameters (JCE structs or basic values) or a protobuf body, context headers, and where the
 * outcome goes. {@link WUPTaskProxy#send(WUPRequestBase)} sends it.
 */
public class WUPRequestBase {
    /** The parameters are JCE values packed in a UniPacket. */
    public static final byte DATA_TYPE_JCE = 0;
    /** The body is a protobuf message packed in a WUPPbReqPack. */
    public static final byte DATA_TYPE_PB = 1;

    protected String mServerName;
    protected String mFuncName;
    protected String mEncodeName = "UTF-8";
    protected int mRequestID = Integer.MIN_VALUE;
    protected byte mType;
    protected byte mDataType = DATA_TYPE_JCE;
    protected Object mBindObject;
    protected IWUPRequestCallBack mRequestCallBack;
    protected String mUrl;
    protected byte[] mPostData;
    protected MessageLite mPbBody;
    protected final Map<String, Object> mParams = new LinkedHashMap<>();
    protected final Map<String, String> mContext = new LinkedHashMap<>();
    protected int mErrorCode;
    protected Throwable mFailedReason;
    protected RequestPolicy mRequestPolicy = RequestPolicy.DEFAULT_POLICY;
    protected boolean mIsFromService;
    protected ClassLoader mClassLoader;
    protected String mAddtionHeader;
    protected String mRequestName;
    protected boolean mNeedEncrypt;
    protected Task.Priority mPriority = Task.Priority.NORMAL;
    /** Whether the exchange is counted in the network flow statistics. */
    protected boolean mNeedStatFlow = true;
    /** Told, when the request fails, whether the server answered at all. */
    protected INetworkDetectCallback mNetworkDetectCallback;
    /** The package of the answer's struct classes; empty when they are named in full. */
    protected String mClassNamePrefs = "";

    /** Timing and size of the exchange, for the network reporter. */
    public Object httpRecord;

    public WUPRequestBase() {
    }

    public WUPRequestBase(String serverName, String funcName) {
        mServerName = serverName;
        mFuncName = funcName;
    }

    public WUPRequestBase(String serverName, String funcName, IWUPRequestCallBack callBack) {
        this(serverName, funcName);
        mRequestCallBack = callBack;
    }

    public void put(String name, Object value) {
        if (name != null && value != null) {
            mParams.put(name, value);
        }
    }

    /**
     * The JCE parameters packed in a UniPacket with {@code requestId}, as they are posted.
     */
    protected byte[] getPostDataFromWUPRequest(int requestId) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName(mEncodeName);
        packet.setRequestId(requestId);
        packet.setServantName(mServerName);
        packet.setFuncName(mFuncName);
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            packet.put(param.getKey(), param.getValue());
        }
        return packet.encode();
    }

    /**
     * Restores a request that {@link #writeTo} kept; a plain request keeps nothing.
     */
    protected boolean readFrom(DataInputStream is) {
        return false;
    }

    /**
     * Keeps the request so that it can be sent later; a plain request keeps nothing.
     */
    protected boolean writeTo(DataOutputStream os, int version) {
        return false;
    }

    public String getClassNamePrefs() {
        return mClassNamePrefs;
    }

    public void put(MessageLite body) {
        mPbBody = body;
        mDataType = DATA_TYPE_PB;
    }

    public MessageLite getPbBody() {
        return mPbBody;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public ArrayList<Object> getRequestParams() {
        return new ArrayList<>(mParams.values());
    }

    public void putContext(String key, String value) {
        if (key != null && value != null) {
            mContext.put(key, value);
        }
    }

    public Map<String, String> getContext() {
        return mContext;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public String getFuncName() {
        return mFuncName;
    }

    public void setFuncName(String funcName) {
        mFuncName = funcName;
    }

    public String getEncodeName() {
        return mEncodeName;
    }

    public int getRequstID() {
        return mRequestID;
    }

    public void setRequestID(int requestID) {
        mRequestID = requestID;
    }

    public byte getType() {
        return mType;
    }

    public void setType(byte type) {
        mType = type;
    }

    public byte getDataType() {
        return mDataType;
    }

    public Object getBindObject() {
        return mBindObject;
    }

    public void setBindObject(Object bindObject) {
        mBindObject = bindObject;
    }

    public IWUPRequestCallBack getRequestCallBack() {
        return mRequestCallBack;
    }

    public void setRequestCallBack(IWUPRequestCallBack callBack) {
        mRequestCallBack = callBack;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public byte[] getPostData() {
        return mPostData;
    }

    public void setPostData(byte[] postData) {
        mPostData = postData;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setFailedReason(Throwable reason) {
        mFailedReason = reason;
    }

    /**
     * The failure's class and message, or null when the request has not failed.
     */
    public String getFailedReason() {
        return mFailedReason == null ? null : mFailedReason.toString();
    }

    public String getErrorStackInfo() {
        if (mFailedReason == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        mFailedReason.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public RequestPolicy getRequestPolicy() {
        return mRequestPolicy;
    }

    public void setRequestPolicy(RequestPolicy policy) {
        mRequestPolicy = policy;
    }

    public boolean isFromService() {
        return mIsFromService;
    }

    public void setIsFromService(boolean fromService) {
        mIsFromService = fromService;
    }

    public ClassLoader getClassLoader() {
        return mClassLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        mClassLoader = classLoader;
    }

    public String getAddtionHeader() {
        return mAddtionHeader;
    }

    public void setAddtionHeader(String addtionHeader) {
        mAddtionHeader = addtionHeader;
    }

    public String getRequestName() {
        return mRequestName;
    }

    public void setRequestName(String requestName) {
        mRequestName = requestName;
    }

    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        mNeedEncrypt = needEncrypt;
    }

    public Task.Priority getPriority() {
        return mPriority;
    }

    public void setPriority(Task.Priority priority) {
        mPriority = priority;
    }

    public boolean isNeedStatFlow() {
        return mNeedStatFlow;
    }

    public void setNeedStatFlow(boolean needStatFlow) {
        mNeedStatFlow = needStatFlow;
    }

    public INetworkDetectCallback getNetworkDetectCallback() {
        return mNetworkDetectCallback;
    }

    public void setNetworkDetectCallback(INetworkDetectCallback callback) {
        mNetworkDetectCallback = callback;
    }
}
