/*
 * Registration reply matched to the request by command 0x0701; getResult reports the status from
 * the attached response struct.
 */
package com.tencent.reading.push.system.socket.model;

/**
 * 注册应答包
 */
public class stRegisterJCEResponse extends stBasePushMessage {

	/**
	 * 注册返回包
	 */
	public stRegisterJCEResponse(){
		super();
		wCommand = stRegisterJCERequest.MSG_COMMAND_JCE_PUSH;
	}

	private PushRegisterResponseStruct mRegisterResponseStruct;

	/**
	 * 设置注册信息
	 */
	public void setPushRegisterResponse(PushRegisterResponseStruct pushResp){
		mRegisterResponseStruct = pushResp;
	}

	/**
	 * 获得注册结果
	 */
	public int getResult(){
		// Gives -1 until setPushRegisterResponse supplies a non-null struct.
		if (mRegisterResponseStruct != null){
			return mRegisterResponseStruct.status;
		}
		return -1;
	}
}
