/*
 * Frames request structs into the binary packet sent over the socket, and pulls the payload out of
 * reply packets. encodeUnifiedRequest serializes the request through ProtocolPackage and wraps it
 * in a short inner frame via prependFixedHeader. It then writes a big-endian outer header before
 * that frame and a terminator after it, and patches the total size in last. decodeUnifiedResponse
 * walks the reply's outer header and rejects it on any mismatch. It then skips the inner frame's
 * 16-byte head and returns the bytes between that head and the two trailing terminators.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.bullet.Utils;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.RequestCommand;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class UnifiedProtocolUtils {
    public static final int ORIGINAL_APPID = 1000005;
    /**
     * Last byte of every outer frame. The inner frame's FIXED_ETX sits right before it, so a valid
     * packet ends with FIXED_ETX and then ETX.
     */
    private static final byte ETX = 0x03;
    private static final byte FIXED_ETX = 0x28;//'('
    private static final byte FIXED_MAGIC = 0x26;//'&'
    /**
     * First byte of the outer frame, and required at offset 0 by decodeUnifiedResponse. The 4-byte
     * total size follows at offset 1.
     */
    private static final byte MAGIC = 0x13;//0b00010011
    private static final byte VER = 0x01;
    private static final byte PLATFORM_APHONE = 0x01;

    /**
     * Written as a 16-bit field. The decoder masks its short with 0xFFFF before comparing, because
     * a signed short holding 0xFF01 is negative and would never equal this int.
     */
    private static final int CMD = 0xFF01;
    /**
     * App id sent in every request header. It is also required in replies, and a reply with any
     * other app id is dropped.
     */
    private static final int QMF_APPID = 10012;
    private static final int FLAG_PING = 1 << 8;
    private static final int FLAG_NEW_PROTOCOL = 1 << 9;
    private static final int FLAG_NOSERVICE = 1 << 31;
    private static final int FLAG_UPCOMPRESS = 1 << 0;
    private static final int FLAG_DOWNCOMPRESS = 1 << 1;
    private static final int FLAG_ALGORITHM_SNAPPY = 1 << 2;
    private static final int FLAG_ALGORITHM_ZLIB = 1 << 3;

    public static final int NEWS_APPID = 1100008;

    /**
     * Returns the configured login account as a number, or 0 when the account is empty, contains a
     * non-digit (a minus sign included), or is too large for a long and fails to parse.
     */
    private static long getLoginQQUin() {
        String qq = TencentVideo.getQQ();
        if (!TextUtils.isEmpty(qq) && TextUtils.isDigitsOnly(qq)) {
            try {
                long detLongVal = Long.parseLong(qq);
                return detLongVal;
            } catch (NumberFormatException e) {

            }
        }

        return 0l;
    }

    /**
     * 构建一个新的socket请求包
     *
     * @param req
     * @param seq
     * @return
     */
    public static byte[] encodeUnifiedRequest(RequestCommand req, long seq) {
        // Serialized request body; a null result ends the encode with null.
        byte[] flyweight = ProtocolPackage.buildPostData(req);

        if (flyweight == null) {
            return null;
        }

        // 协议头尾的固定字段, 添加到flyweight
        flyweight = prependFixedHeader(flyweight);


        //write byte by byte
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(50 + flyweight.length);
        // DataOutputStream writes big-endian, the same byte order ByteBuffer uses for the size
        // patch below. The initial capacity is only a hint, and the stream grows as needed.
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            //head

            dos.writeByte(MAGIC);
            // Placeholder for the total packet length, overwritten once the final size is known.
            dos.writeInt(0);//package size
            dos.writeShort(VER);

            dos.writeShort(CMD);

            dos.writeShort(req.head.cmdId);//uwServiceCmd
            dos.writeShort(0);//uwResultCode
            dos.writeLong(seq);

            dos.writeInt(FLAG_NEW_PROTOCOL);
            dos.writeInt(QMF_APPID);

            dos.writeLong(getLoginQQUin());//dwSessionUin
            // The GUID is cut or zero-padded to exactly 32 bytes, so the fields after it keep
            // fixed offsets.
            writeStringBytes(dos, req.head.guid, 32);

            dos.writeByte(PLATFORM_APHONE);//byMainVer
            dos.writeInt(Utils.getAppVersionCode());//dwSubVer
            writeStringBytes(dos, null, 6);// bySubVer
            dos.writeByte(0);//ubyDecryptAlgorithm

            dos.writeShort(0);//wElementCount
            dos.writeShort(0);//wCookieCount

            // Counts the whole inner frame, including its 17 bytes of head and tail, not just the
            // serialized body.
            dos.writeInt(flyweight.length);


            dos.write(flyweight);
            //end
            dos.writeByte(ETX);
            dos.close();

            // The outer header before the inner frame is 89 bytes and ETX adds one, so total = 90
            // + (17 + body). For a 100-byte body the inner frame is 117 bytes and the packet is
            // 207.
            byte[] ret = baos.toByteArray();
            ByteBuffer buf = ByteBuffer.wrap(ret);
            // Writes the total into offsets 1 to 4, replacing the placeholder. wrap shares the
            // array, so the next line returns ret itself.
            buf.putInt(1, ret.length);

            return buf.array();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes exactly byteLen bytes: the UTF-8 bytes of value, cut to byteLen when longer or
     * followed by zeros when shorter. A null value writes byteLen zeros, and a non-positive
     * byteLen writes nothing. A 20-byte value with byteLen 32 gives 20 bytes plus 12 zeros.
     */
    private static void writeStringBytes(OutputStream out, String value, int byteLen) throws IOException {
        if (byteLen <= 0) {
            return;
        }
        byte[] bytes = null;
        int len = 0;
        if (value != null) {
            bytes = value.getBytes("UTF-8");
            len = bytes.length;
        }

        if (len >= byteLen) {
            out.write(bytes, 0, byteLen);
        } else {
            if (len > 0) {
                out.write(bytes, 0, len);
            }
            for (int i = len; i < byteLen; i++) {
                out.write(0);
            }
        }
    }

    /**
     * Builds the inner frame: FIXED_MAGIC, the frame's own length as a 4-byte int, VER as one
     * byte, ten zero bytes, the body, then FIXED_ETX. That is 1+4+1+10+1 = 17 bytes around the
     * body.
     */
    private static byte[] prependFixedHeader(byte[] flyweight) {
        // Allocate a buffer of the exact size
        ByteBuffer buffer = ByteBuffer.allocate(17 + flyweight.length);

        // Prepend the header
        buffer.put(FIXED_MAGIC);

        // Capacity is the whole inner frame, e.g. 117 for a 100-byte body.
        buffer.putInt(buffer.capacity());

        buffer.put(VER);
        // Skips rather than writes; a freshly allocated ByteBuffer is zero-filled, so these ten
        // bytes stay 0.
        buffer.position(buffer.position() + 10);

        // Append the data to the header
        buffer.put(flyweight);

        // Add a terminating byte
        buffer.put(FIXED_ETX);

        return buffer.array();
    }

    /**
     * 解析socket返回包
     *
     * @param response
     * @param errcode
     */
    public static byte[] decodeUnifiedResponse(byte[] response, int[] errcode) {
        // Any framing mismatch yields null. errcode[0] is written only for a nonzero result code,
        // so callers must pass an array of at least one element.
        if (response == null || response.length == 0) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(response);

        byte bTag = buf.get();
        if (bTag != MAGIC) {
            return null;
        }

        int dwPacketSize = buf.getInt();

        // The declared size must equal the number of bytes received.
        if (dwPacketSize != response.length) {
            return null;
        }

        // Unlike the request, the reply has no separate command-id short. Version, service command
        // and result code follow the size directly, so later offsets are 2 bytes smaller than in
        // encodeUnifiedRequest.
        short wVersion = buf.getShort(); // 版本号,直接读取

        int uwServiceCmd = (0xFFFF & (int) buf.getShort());//转换成无符号

        if (uwServiceCmd != CMD) {
            return null;
        }

        int uwResultCode = 0;
        uwResultCode = 0xFFFF & (int) buf.getShort();//转换成无符号
        if (uwResultCode != 0) {
            errcode[0] = uwResultCode;
            return null;
        }

        long lSeqNo = buf.getLong();//uint64_t ullSeqNo;

        int byTransType = buf.getInt();//uint32_t byTransType;

        int dwNewAppId = buf.getInt();//uint32_t dwNewAppId;//新的appid，用于区分推送出来的包
        if (dwNewAppId != QMF_APPID) {
            return null;
        }

        // These 52 bytes (8 + 32 + 1 + 10 + 1) match in total size the request's uin, GUID and
        // version fields. None of them is checked.
        long lDeviceIP = buf.getLong();//uint64_t ullDeviceIP;
        buf.position(buf.position() + 32);//uint8_t strDeviceID[32];
        byte byPlatformID = buf.get();//uint8_t ubyPlatformNO;
        buf.position(buf.position() + 10);//uint8_t strVerMain[10];

        byte bEncryptType = buf.get();//uint8_t bEncryptType;


        // uwFlags and uwCookieNum are used as byte counts of sections that are skipped, so the
        // payload offset depends on both.
        int uwFlags = buf.getShort() & 0xFFFF;//uint16_t uwFlags;
        buf.position(buf.position() + uwFlags);
        int uwCookieNum = buf.getShort() & 0xFFFF;//uint16_t uwCookieNum;
        buf.position(buf.position() + uwCookieNum);

        int dwBodyLen = buf.getInt();//uint32_t dwBodyLen;
        // Adds the inner frame's 16-byte head (magic, size, version, ten reserved bytes) to get
        // the payload start. With both counts at 0 the outer header ends at 87, giving 103.
        int uwHeadLen = buf.position() + 16;

        //ubyETX and tail
        if (buf.get(response.length - 2) != FIXED_ETX) {
            return null;
        }

        if (buf.get(response.length - 1) != ETX) {
            return null;
        }

        // Drops the two terminators. For example, a 203-byte reply with zero counts yields 203 -
        // 103 - 2 = 98 payload bytes. A length of zero or less is treated as a bad packet.
        int len = response.length - uwHeadLen - 2;
        if (len <= 0) {
            return null;
        }

        byte[] responseData = new byte[len];
        System.arraycopy(response, uwHeadLen, responseData, 0, len);
        return responseData;
    }


}
