/*
 * Builds the registration packet sent to the push server under command 0x0701. The constructor
 * fills a PushRegisterRequestStruct from PushConfig, the app version, the notification permission
 * state and device build fields. getByteMessage then encodes that struct with
 * RegisterStructEncoder and wraps it in a 0x02…0x03 frame, logging the bytes as hex.
 * PushSystemManager.appContext must be set before construction, since both the version lookup and
 * the permission check read it.
 */
package com.tencent.reading.push.system.socket.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.reading.push.system.PushSystemManager;
import com.tencent.reading.push.system.socket.util.PushConfig;
import com.tencent.reading.push.system.socket.util.PushLogger;
import com.tencent.reading.push.system.socket.util.RegisterStructEncoder;
import com.tencent.reading.push.system.storage.AppOpsChecker;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 注册包
 */
public class stRegisterJCERequest extends stBasePushMessage {

	/**
	 * 注册包编号
	 */
	public static final short MSG_COMMAND_JCE_PUSH = 0x0701;
	
	private PushRegisterRequestStruct mRegisterStruct;//注册请求协议

	public stRegisterJCERequest(String netState){
		super();
		wCommand = MSG_COMMAND_JCE_PUSH;
		mRegisterStruct = new PushRegisterRequestStruct();
		mRegisterStruct.guid = PushConfig.guid;
		try {
			// writeUnsignedInt(0) gives four zero bytes, decoded as UTF-8 into a four-character
			// string; any decoding exception is ignored and qq keeps its default.
			mRegisterStruct.qq = new String(writeUnsignedInt(0), "UTF-8");
		} catch (Exception e) {}
		mRegisterStruct.omgId = PushConfig.omgId;
		mRegisterStruct.netState = netState;
		mRegisterStruct.bid = "" + PushConfig.appId;
		mRegisterStruct.appVer = formatAppVersion();
		mRegisterStruct.pushOn = "1";
		// Sent as "1" or "0" depending on whether notifications are allowed for the app right now.
		mRegisterStruct.systemPushOn = AppOpsChecker.isNotificationAllowed(PushSystemManager.appContext) ? "1" : "0";
		HashMap<String, String> deviceInfoMap = new HashMap<String, String>();
		deviceInfoMap.put("osver", "" + android.os.Build.VERSION.RELEASE);
		deviceInfoMap.put("firm", "" + android.os.Build.MANUFACTURER);
		deviceInfoMap.put("model", "" + android.os.Build.MODEL);
		deviceInfoMap.put("sdkver", "" + android.os.Build.VERSION.SDK_INT);
		deviceInfoMap.put("launch_from", "" + PushConfig.launchFrom);
		mRegisterStruct.deviceInfoMap = deviceInfoMap;
	}
	
	/**
	 * Packs the low 32 bits big-endian, e.g. 0x01020304 becomes {1, 2, 3, 4}.
	 */
	private static byte[] writeUnsignedInt(long number) {  
	      return new byte[] { (byte) ((number & 0xff000000L) >> 24),  
	                          (byte) ((number & 0x00ff0000L) >> 16),  
	                          (byte) ((number & 0x0000ff00L) >> 8),  
	                          (byte) (number & 0x000000ffL)
	                        };
    } 
	
	/**
	 * Pads each single-character dot segment with a leading zero and joins them, e.g. "4.7.10"
	 * becomes "040710"; a null name gives "0".
	 */
	private static String formatAppVersion(){
		String versionName = getAppVersionName();
		if (versionName == null) return "0";
		String[] names = versionName.split("\\.");
		if (names.length > 0){
			versionName = "";
			for (int i = 0; i < names.length; i++){
				if (names[i].length() == 1){
					names[i] = "0" + names[i];
				}
				versionName += names[i];
			}
		}
		return versionName;
	}
	
	/**
	 * Any lookup failure leaves the default "0"; a null versionName from PackageInfo is passed
	 * through and handled by formatAppVersion.
	 */
	private static String getAppVersionName() {
		String versionName = "0";
		try{
			Context context = PushSystemManager.appContext;
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		}catch(Exception ex){}
		return versionName;
	}
	
	@Override
	public byte[] getByteMessage() {
		if (mRegisterStruct == null) return null;
		ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
        	byte[] reg = RegisterStructEncoder.encode(mRegisterStruct);

        	//写包头
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            //data.length+上面全部字节 的和 +1 （结尾byte）
            short len = (short) (15 + reg.length + 1);
            
            dos.writeByte((byte) 0x02);
            dos.writeShort(len);
            dos.writeShort(getVersion());
            dos.writeShort(getCommand());
            // Unlike the confirm request, the sequence here comes from the base class getter.
            dos.writeLong(getSeq());
            dos.write(reg);
            dos.writeByte((byte) 0x03);
            dos.flush();
            byte[] byte_array = baos.toByteArray();
            // Logs the class name, the byte count written and the full frame in hex.
            PushLogger.log(this.getClass().getSimpleName(), dos.size(), toHexString(byte_array, ""));
            return byte_array;
        } catch (IOException e) {
        	return null;
        } finally {
            try {
                if (baos != null) baos.close();
                if (dos != null) dos.close();
            } catch (IOException ioe) {
            }
        }
	}
	
	/**
	 * 获取消息命令
	 */
	@Override
	public short getCommand(){
		return MSG_COMMAND_JCE_PUSH;
	}
}
