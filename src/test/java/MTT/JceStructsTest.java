/*
 * Checks the Jce struct codec and the UniPacket envelope against real generated classes. Round
 * trips cover nested maps, lists and structs, long values and null fields. The tests also cover
 * skipping fields a reader doesn't know, and absent optional tags. Bad input must throw
 * JceDecodeException: a missing required tag, a wrong wire type or truncated bytes. A last test
 * makes sure trpc messages parse with the protobuf runtime.
 */
package MTT;

import com.taf.JceDecodeException;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.UniPacket;
import com.tencent.mtt.search.network.MTT.SmartBox_AssociateRsp;
import com.tencent.reading.circle.UserSession;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import trpc.tkdkb.voice_list.VoiceListOuterClass.VoiceListResponse;

public class JceStructsTest {

    /**
     * Builds a struct covering hard cases: a map of lists whose second item has a null key, a
     * 300-char UA longer than a one-byte length can count, a long of 1 << 40 (beyond int range), a
     * null struct field and an empty map.
     */
    private static AdsUserInfo userInfo() {
        Map<Integer, ArrayList<AdsUsrProfileItem>> profile = new HashMap<>();
        profile.put(3, new ArrayList<>(Arrays.asList(new AdsUsrProfileItem("v", "k"), new AdsUsrProfileItem("w", null))));
        Map<String, String> qua = new HashMap<>();
        qua.put("ver", "9.1");
        char[] longUa = new char[300];
        Arrays.fill(longUa, 'u');
        return new AdsUserInfo("guid", "qua", "1.2.3.4", 1L << 40, "wifi", "imei", "loc", "brand", "480", "aid", "mac",
                "feeds", new String(longUa), "idfa", qua, profile, "qbid", new OpenId("open", "token"), "tab", "gps",
                true, null, new HashMap<String, String>(), "qaid");
    }

    @Test
    public void structRoundTripsThroughWriteToAndReadFrom() {
        AdsUserInfo sent = userInfo();
        AdsUserInfo got = new AdsUserInfo();
        // Encoding with toByteArray and decoding with readFrom must give back every field,
        // including nulls and the empty map.
        got.readFrom(new JceInputStream(sent.toByteArray()));
        assertEquals(1L << 40, got.lQQ);
        assertEquals(sent.sUA, got.sUA);
        assertEquals("token", got.stOpenId.sAccessToken);
        assertEquals("9.1", got.mQuaInfo.get("ver"));
        assertEquals("k", got.mProfileInfo.get(3).get(0).sKey);
        assertNull(got.mProfileInfo.get(3).get(1).sKey);
        assertEquals(true, got.bAutoTest);
        assertNull(got.mPCProfileInfo);
        assertEquals(0, got.mExtendUserInfo.size());
        assertEquals("qaid", got.sQAID);
    }

    @Test
    public void unreadFieldsAreSkippedAndAbsentOnesKeepTheirDefault() {
        // Writes the whole user struct at tag 0 and a string at tag 1, so reading tag 1 afterwards
        // proves the reader stepped past the end of the nested struct.
        JceOutputStream os = new JceOutputStream();
        os.write(userInfo(), 0);
        os.write("echo", 1);
        JceInputStream is = new JceInputStream(os.toByteArray());
        // OpenId reads tags 0 and 1 of the nested struct; its maps, lists and structs are skipped.
        OpenId nested = (OpenId) is.read(new OpenId(), 0, true);
        // OpenId's tag 1 lines up with the user struct's tag 1, which holds "qua".
        assertEquals("qua", nested.sAccessToken);
        assertEquals("echo", is.readString(1, true));
        FeedRedPointEchoMsg msg = new FeedRedPointEchoMsg(42, "");
        // Decoding empty bytes leaves iTabId at the 42 the constructor set, while the string the
        // constructor set to "" reads back as null.
        msg.readFrom(new JceInputStream(new byte[0]));
        assertEquals(42, msg.iTabId);
        assertNull(msg.sRefreshEchoMsg);
    }

    @Test
    public void missingRequiredTagsWrongTypesAndCutDataFail() {
        // Three failures: a UserSession read from OpenId bytes that lack its required tags, a
        // string at tag 0 where an int is expected, and user-struct bytes cut to 40.
        byte[] onlyKey = new OpenId("key", null).toByteArray();
        byte[] cut = Arrays.copyOf(userInfo().toByteArray(), 40);
        JceOutputStream os = new JceOutputStream();
        os.write("not an int", 0);
        for (Runnable read : Arrays.<Runnable>asList(
                () -> new UserSession().readFrom(new JceInputStream(onlyKey)),
                () -> new FeedRedPointEchoMsg().readFrom(new JceInputStream(os.toByteArray())),
                () -> new AdsUserInfo().readFrom(new JceInputStream(cut)))) {
            try {
                read.run();
                // fail() throws an AssertionError, which the catch below does not take, so a read
                // that doesn't throw fails the test.
                fail();
            } catch (JceDecodeException expected) {
            }
        }
        // JceUtil.decode turns the same truncation into a null result instead of throwing.
        assertNull(com.taf.JceUtil.decode(AdsUserInfo.class, cut));
    }

    @Test
    public void searchPacketCarriesTheReturnCodeAndTheResponse() {
        SmartBox_AssociateRsp rsp = new SmartBox_AssociateRsp();
        rsp.sQuery = "weather";
        rsp.vSession = new byte[] {1, 2, 3};
        UniPacket sent = new UniPacket();
        sent.setServantName("smartboxsearch");
        // The empty key carries the return code.
        sent.put("", 0);
        // A peer names the type by its module, not by this app's package.
        JceOutputStream body = new JceOutputStream();
        body.write(rsp, 0);
        sent.putEncoded("rsp", "MTT.SmartBox_AssociateRsp", body.toByteArray());
        UniPacket got = new UniPacket();
        // The receiver maps the module-qualified type name onto its own package when it builds the
        // response object.
        got.setClassPackage("com.tencent.mtt.search.network.MTT");
        got.decode(sent.encode());
        assertEquals(0, got.get(""));
        SmartBox_AssociateRsp gotRsp = (SmartBox_AssociateRsp) got.get("rsp");
        assertEquals("weather", gotRsp.sQuery);
        assertArrayEquals(new byte[] {1, 2, 3}, gotRsp.vSession);
        // A key that was never put reads as null.
        assertNull(got.get("req"));
        byte[] bad = sent.encode();
        // Changing one byte near the start corrupts the envelope, so decode must throw rather than
        // return partial data.
        bad[3]++;
        try {
            got.decode(bad);
            fail();
        } catch (JceDecodeException expected) {
        }
    }

    /**
     * The tag byte 8 is field number 1 shifted left three bits, with wire type 0 (varint).
     */
    @Test
    public void trpcMessagesParseWithTheProtobufRuntime() throws Exception {
        // Field 1 (ret), varint 5.
        assertEquals(5, VoiceListResponse.parseFrom(new byte[] {8, 5}).getRet());
    }
}
