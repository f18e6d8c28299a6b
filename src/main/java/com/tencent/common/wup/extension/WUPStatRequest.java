/*
 * Saves a request to a binary stream and restores it, writing and reading the same fields in one
 * fixed order, with the post data preceded by its byte length.
 */
package com.tencent.common.wup.extension;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WUPStatRequest extends WUPRequestBase
{

	public WUPStatRequest()
	{
	}

	public WUPStatRequest(String sServerName,
			String sFuncName, IWUPRequestCallBack callback)
	{
		super(sServerName, sFuncName, callback);
	}

	public WUPStatRequest(String sServerName,
			String sFuncName)
	{
		super(sServerName, sFuncName);
	}

	@Override
	protected boolean readFrom(DataInputStream is)
	{
		boolean ret = false;
		try
		{
			mServerName = is.readUTF();
			mFuncName = is.readUTF();	
			int is_postdata = is.readInt();
			boolean hasPostData = false;
			// A length of zero or less reads no bytes and leaves mPostData as it was, matching the
			// 0 that writeTo writes for a missing payload; the method then returns false.
			if(is_postdata > 0)
			{
				mPostData = new byte[is_postdata];
	            is.readFully(mPostData);
	            hasPostData = true;
			}
			mType = is.readByte();
			mRequestID = is.readInt();
			mUrl = is.readUTF();
			mEncodeName = is.readUTF();
			mClassNamePrefs = is.readUTF();
			// only report success once every field has been read
			ret = hasPostData;
		}catch (Throwable e)
		{
		}
		
		// Any exception, such as an early end of stream, is caught and yields false.
		return ret;
	}

	@Override
	protected boolean writeTo(DataOutputStream os,int iVersion)
	{
		boolean ret = false;
		try
		{
			// writeUTF throws for a null string or for one over 65535 encoded bytes; the catch
			// turns that into false after a partial write.
			os.writeUTF(mServerName);
			os.writeUTF(mFuncName);
			byte[] pData = mPostData;
			// Without stored post data, the bytes come from getPostDataFromWUPRequest for this
			// version; they are written but not saved into mPostData.
			if(pData == null)
				pData = getPostDataFromWUPRequest(iVersion);
			boolean hasPostData = false;
			if(pData != null && pData.length > 0 )
			{	
				os.writeInt(pData.length);
				os.write(pData);
				hasPostData = true;
			}
			else
				os.writeInt(0);
			os.writeByte(mType);
			os.writeInt(mRequestID);
			os.writeUTF(mUrl);
			os.writeUTF(mEncodeName);
			os.writeUTF(mClassNamePrefs);
			// only report success once every field has been written
			ret = hasPostData;
		}catch (Throwable e)
		{
		}
		
		return ret;
	}
}
