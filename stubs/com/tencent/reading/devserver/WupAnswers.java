// Part of the content server stand-in (see ContentServer): the answers to the app's WUP posts.
package com.tencent.reading.devserver;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.WireFormat;
import com.taf.JceStruct;
import com.taf.UniPacket;
import com.tencent.mtt.base.wup.guid.MTT.GuidReq;
import com.tencent.mtt.base.wup.guid.MTT.GuidRsp;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWords;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsItem;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsListRsp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * A post is a JCE UniPacket (a 4-byte length, then the request id, servant, function and named values) or a protobuf
 * WUPPbReqPack (1 request id, 2 servant, 3 function, 4 body). The answer is a packet of the same kind for the same
 * request: return code 0 and, for the functions whose answer the store gives, the function's response. Every other
 * function gets the empty answer.
 */
class WupAnswers {

    private final ContentStore store;
    private final ContentServer server;

    WupAnswers(ContentStore store, ContentServer server) {
        this.store = store;
        this.server = server;
    }

    byte[] answer(byte[] body) throws IOException {
        if (body.length >= 4 && ByteBuffer.wrap(body).getInt() == body.length) {
            return answerJce(body);
        }
        return answerPb(body);
    }

    private byte[] answerJce(byte[] body) {
        UniPacket request = new UniPacket();
        request.decode(body);
        UniPacket response = new UniPacket();
        response.setRequestId(request.getRequestId());
        response.setServantName(request.getServantName());
        response.setFuncName(request.getFuncName());
        response.put("", 0);
        JceStruct rsp = null;
        String function = request.getServantName() + "." + request.getFuncName();
        if ("CMD_GUID.getGuid".equals(function)) {
            rsp = guid((GuidReq) request.get("req"));
        } else if ("smartboxsearch.getHotWordsList".equals(function)) {
            rsp = hotWords();
        }
        if (rsp != null) {
            response.put("rsp", rsp);
        }
        return response.encode();
    }

    /** The device's GUID: a digest of the ids its request carries, the same for the same device. */
    private static GuidRsp guid(GuidReq req) {
        GuidRsp rsp = new GuidRsp();
        rsp.vGuid = md5(req.sAdrID + "|" + req.sDeviceid + "|" + req.sQIMEI);
        rsp.vValidation = md5(new String(rsp.vGuid, StandardCharsets.ISO_8859_1));
        return rsp;
    }

    /** The hot words are the words searched most, most first. */
    private SmartBox_HotWordsListRsp hotWords() {
        ArrayList<SmartBox_HotWordsItem> items = new ArrayList<>();
        for (String word : store.hotWords()) {
            SmartBox_HotWordsItem item = new SmartBox_HotWordsItem();
            item.iId = items.size() + 1;
            item.sTitle = word;
            item.sShowTitle = word;
            items.add(item);
        }
        SmartBox_HotWordsListRsp rsp = new SmartBox_HotWordsListRsp();
        rsp.stHotWords = new SmartBox_HotWords();
        rsp.stHotWords.vecHotWordsList = items;
        rsp.iMultiWordNum = Math.min(2, items.size());
        return rsp;
    }

    /**
     * A WUPPbRspPack for the request: 1 request id, 2 servant, 3 function, 4 the function's response (empty for those
     * the store gives nothing), 5 return code 0.
     */
    private byte[] answerPb(byte[] body) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(body);
        int requestId = 0;
        String servant = "";
        String function = "";
        byte[] request = new byte[0];
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 1:
                    requestId = in.readUInt32();
                    break;
                case 2:
                    servant = in.readString();
                    break;
                case 3:
                    function = in.readString();
                    break;
                case 4:
                    request = in.readByteArray();
                    break;
                default:
                    in.skipField(tag);
                    break;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeUInt32(1, requestId);
        out.writeString(2, servant);
        out.writeString(3, function);
        // A tRPC call names its method's path (/package.Service/Method) in field 2 and its service in field 3.
        String method = servant.startsWith("/") ? servant : function;
        out.writeByteArray(4, "/trpc.tkdkb.voice_list.VoiceList/GetVoiceList".equals(method) ? voiceList(request) : new byte[0]);
        out.writeInt32(5, 0);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * The read-aloud list (VoiceListResponse: 1 ret 0, 2 the items, 3 the server's time in seconds): the plain articles
     * of the data folder, in its order, the request's page (VoiceListRequest field 21, from 0) at a time; each item
     * has 1 id, 2 article type "0", 5 title, 7 the text as a paragraph and 8 its url.
     */
    private byte[] voiceList(byte[] request) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(request);
        int page = 0;
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (WireFormat.getTagFieldNumber(tag) == 21) {
                page = in.readInt32();
            } else {
                in.skipField(tag);
            }
        }
        List<JSONObject> plain = new ArrayList<>();
        for (JSONObject article : store.articlesOf(store.channels.get(0).getString("chlid"))) {
            if (!article.containsKey("articletype") && !article.containsKey("video")) {
                plain.add(article);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, 0);
        int from = Math.max(0, page) * ContentServer.PAGE_SIZE;
        for (int i = from; i < Math.min(plain.size(), from + ContentServer.PAGE_SIZE); i++) {
            JSONObject article = plain.get(i);
            ByteArrayOutputStream itemBytes = new ByteArrayOutputStream();
            CodedOutputStream item = CodedOutputStream.newInstance(itemBytes);
            item.writeString(1, article.getString("id"));
            item.writeString(2, "0");
            item.writeString(5, article.getString("title"));
            item.writeString(7, "<P>" + article.getString("text") + "</P>");
            item.writeString(8, server.getUrl() + "a/" + article.getString("id"));
            item.flush();
            out.writeByteArray(2, itemBytes.toByteArray());
        }
        out.writeInt64(3, System.currentTimeMillis() / 1000);
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
