/*
 * Performs one online synthesis as a Callable. It repeatedly POSTs the request text as a signed
 * JSON body, each time with the session id the server last returned and a running chunk counter,
 * until a reply reports speech_finished. The base64 audio in each reply is decoded and cut into
 * 1024-byte TtsChunk objects for the listener. setRequest, setListener and setOptions must be
 * called before call, as HttpSynthEngine does before submitting. The returned Integer is 0 on
 * success or a negative code that HttpSynthEngine passes on.
 */
package com.tencent.btts.engine.http;

import android.util.Base64;
import android.util.Log;

import com.tencent.btts.TtsChunk;
import com.tencent.btts.TtsRequest;
import com.tencent.btts.engine.SynthListener;
import com.tencent.btts.engine.SynthOptions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

public class HttpSynthTask implements Callable {
    private String tag = "HttpEngineCallableImpl";
    private SynthListener listener;
    private TtsRequest request;
    private SynthOptions options;
    /**
     * The stream is wrapped according to Content-Encoding. gzip uses GZIPInputStream, and deflate
     * uses a raw Inflater with nowrap set, so no zlib header is expected. Any other encoding, or
     * none, is read unchanged. The finally block closes the outermost stream, which also closes
     * the connection stream beneath it.
     */
    private String readResponse(HttpURLConnection urlConnection) throws IOException {
        InputStream is =  urlConnection.getInputStream();
        String htmlEncoding = urlConnection.getContentEncoding();
        if(htmlEncoding != null){
            if(htmlEncoding.equalsIgnoreCase("gzip")){
                is = new GZIPInputStream(is);
            }else if(htmlEncoding.equalsIgnoreCase("deflate")){
                is = new InflaterInputStream(is,
                        new Inflater(true));
            }
        }
        try {
            return TtsHttpUtils.readStream(is);
        } finally {
            // close the inputstream
            is.close();
        }
    }

    /**
     * Splits audiobuffer into ceil(length / 1024) slices. For 2500 bytes that is 3 slices covering
     * bytes 0-1024, 1024-2048 and 2048-2500, and the check below cuts the last slice short. An
     * empty buffer yields no slice and so sends no chunk, not even a last one.
     */
    private void sendChunks(TtsRequest ttsRequest, SynthListener listener, byte[] audiobuffer , SynthOptions options, boolean id , boolean finish) {
        int total = 1024;
        double temp_result = audiobuffer.length / (double) total;
        int count = (int) Math.ceil(temp_result);
        for(int i = 0; i < count ; i++){
            // first needs the head option, the first server reply (id) and the first slice. last
            // needs the tail option, the final reply (finish) and the final slice. So each flag is
            // set on at most one chunk per request.
            boolean first = options.isHead() && id && i == 0;
            boolean last =  options.isTail() && i == count - 1 && finish;
            int temp = total * (i + 1);
            byte[] data =null;
            if( temp >= audiobuffer.length){
                data = Arrays.copyOfRange(audiobuffer, total * i,  audiobuffer.length);
            }else{
                data = Arrays.copyOfRange(audiobuffer, total * i, temp);
            }
            TtsChunk chunk = new TtsChunk(ttsRequest.getId(), ttsRequest.getIndex(), first , last);
            chunk.setTag(ttsRequest.getTag());
            chunk.setAudio(data);
            chunk.setSpeed(options.getSpeed());
            chunk.setVolume(options.getVolume());
            // Same first flag as above, including the head option.
            chunk.setFirst(first);
            listener.onChunk(chunk);
        }
    }

    /**
     * The method and request properties must be set before the connection opens. sendBody sets
     * them again and then connects.
     */
    private void setHeaders(HttpURLConnection urlConnection, String authorization) throws ProtocolException {
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        urlConnection.setRequestProperty("Authorization", authorization);
    }

    /**
     * On top of the settings from setHeaders, this adds a 15 s read timeout, connects, and writes
     * the JSON as UTF-8 bytes before closing the output stream.
     */
    private void sendBody(HttpURLConnection urlConnection, JSONObject json, String authorization) throws IOException {
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setReadTimeout(15000);
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        urlConnection.setRequestProperty("Authorization", authorization);
        urlConnection.connect();

        String POST_DATA = json.toString();

        byte[] POST_DATA_BYTE = POST_DATA.getBytes("utf-8");
        OutputStream dataStream = urlConnection.getOutputStream();
        dataStream.write(POST_DATA_BYTE);
        dataStream.flush();
        dataStream.close();
    }

    /**
     * Return codes: -3 if the body cannot be built or signed or the connection cannot be set up;
     * -6 if sending the body or reading and parsing the reply fails; -7 for HTTP 401, 403, 404 or
     * 405; -8 for any other non-200 status. Each round opens a new connection.
     */
    public Integer runSynthesis(){
        boolean finish = false;
        int chunk_id = 0;
        String text = "";
        String session_id = null;
        while(! finish){
            JSONObject json = null;
            String authorization = null;
            // The full text is sent on every round. Only session_id, which is null on the first
            // round, and chunk_id change from one round to the next.
            text = request.getText();
            try {
                json = TtsHttpUtils.buildBody(text, session_id, chunk_id);
            } catch (Exception e) {
                Log.e(tag, "synthesize online: assemble http json object failed");
                e.printStackTrace();
                return -3;
            }
            try {
                authorization = TtsHttpUtils.sign(json, request.getAppKey(), request.getAppSecret() );
            } catch (Exception e) {
                Log.e(tag, "synthesize online: sign http data error");
                e.printStackTrace();
                return -3;
            }

            HttpURLConnection urlConnection = null;
            URL url = null;
            try {
                // The system property speech.server points the online engine at a speech server of this machine.
                url = new URL(System.getProperty("speech.server", "https://speech.example/api/tts"));
                urlConnection  = (HttpURLConnection)url.openConnection();
                setHeaders(urlConnection, authorization);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(tag, "synthesize online: set http head error");
                return -3;
            }
            try {
                sendBody(urlConnection, json, authorization);
            } catch (Exception e) {
                Log.e(tag, "synthesize online: set http body error");
                e.printStackTrace();
                return -6;
            }
            int code = 0;
            try {
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    String response = readResponse(urlConnection);
                    JSONObject base = new JSONObject(response);
                    // The session id from each reply is used in the next request body.
                    // speech_finished ends the loop once this round's audio has been delivered.
                    session_id = base.getJSONObject("header").getJSONObject("session").getString("session_id");
                    JSONObject playload = base.getJSONObject("payload");
                    String speech_base64 = playload.getString("speech_base64");
                    finish = playload.getBoolean("speech_finished");
                    byte[] audiobuffer = Base64.decode(speech_base64, Base64.DEFAULT);
                    // True only for the first reply, so only that reply's first slice can be
                    // marked as first.
                    final boolean id = chunk_id == 0;
                    sendChunks(request, listener, audiobuffer, options, id , finish);
                    chunk_id += 1;
                }else{
                    code = urlConnection.getResponseCode();
                    Log.e(tag, "synthesize online: response code is not 200" + " , code =  " + urlConnection.getResponseCode());
                    urlConnection.disconnect();
                    if(code == 401 || code == 403 || code == 404 || code == 405  ){
                        return -7;
                    }else{
                        return -8;
                    }
                }
            } catch (Exception e) {
                Log.e(tag, "synthesize online: parse http response error");
                e.printStackTrace();
                return -6;
            }
        }
        return 0;
    }

    void setRequest(TtsRequest request) {
        this.request = request;
    }

    void setListener(SynthListener listener) {
        this.listener = listener;
    }

    void setOptions(Object options) {
        this.options = (SynthOptions) options;
    }

    @Override
    public Object call() {
        return runSynthesis();
    }
}
