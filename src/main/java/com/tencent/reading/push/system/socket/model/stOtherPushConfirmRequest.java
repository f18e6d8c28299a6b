/*
 * Serialises a confirmation frame: start byte 0x02, a 2-byte length, 2-byte version, 2-byte
 * command, an 8-byte sequence, the optional confirm body, then end byte 0x03.
 */
package com.tencent.reading.push.system.socket.model;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class stOtherPushConfirmRequest extends stBasePushMessage {
	// 确认的包体
	public byte[] confirmData;
	
	/**
	 * Sequence written into the frame; getByteMessage reads this field, so setSeq must be called
	 * before serialising.
	 */
	private long seq;

	public void setConfirmData(byte[] data) {
		this.confirmData = data;
	}

	@Override
	public void setSeq(long ll) {
		seq = ll;
	}

	@Override
	public byte[] getByteMessage() {
		ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
        	//写包头
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            //data.length+上面全部字节 的和 +1 （结尾byte）
            int len = 16 + (confirmData != null ? confirmData.length : 0);
            
            
            dos.writeByte((byte) 0x02);
            dos.writeShort(len);
            dos.writeShort(getVersion());
            dos.writeShort(getCommand());
            dos.writeLong(seq);
            
            // A null body is allowed; the frame is then just header plus end marker (len 16).
            if(confirmData != null)
            	dos.write(confirmData);
            
            dos.writeByte((byte) 0x03);
            dos.flush();
            byte[] byte_array = baos.toByteArray();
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

}
