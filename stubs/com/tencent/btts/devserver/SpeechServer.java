// Stand-in for the online speech synthesis server that the app's online engine (btts HttpSynthTask) posts to. It
// serves HTTP on this machine; the system property speech.server set to getUrl() points the app at it. A real server
// speaks the text with a voice; this one splits the text into sentences and answers one audio segment per sentence,
// a plain tone as long as the sentence is to speak, in the PCM the app's player plays (16 kHz, mono, 16 bit).
package com.tencent.btts.devserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A post is {"header":{"session":{"session_id"?, "chunk_id"}},"payload":{"text","speaker"?,"speed"}}, signed in its
 * Authorization header. The first post of a text (no session) opens a session holding the text's sentences; the answer
 * to chunk N is {"header":{"session":{"session_id"}},"payload":{"speech_base64","speech_finished"}}, the audio of
 * sentence N, finished with the last sentence. Every text given and the sentences it was split into are kept
 * ({@link #texts()}, {@link #sentences()}).
 */
public class SpeechServer {

    /** A sentence ends at one of these marks, at a full stop before a space, and at the end of a line. */
    private static final Pattern SENTENCE = Pattern.compile("[^\\n]+?(?:[。！？!?；;]+|\\.+(?=\\s|$)|$)", Pattern.MULTILINE);
    private static final int SAMPLE_RATE = 16000;
    /** Speaking time of one character at the normal speed (50). */
    private static final int MILLIS_PER_CHAR = 40;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, List<String>> sessions = new ConcurrentHashMap<>();
    private final List<String> texts = new ArrayList<>();
    private final List<String> sentences = new ArrayList<>();

    private SpeechServer(HttpServer http) {
        this.http = http;
    }

    public static SpeechServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final SpeechServer server = new SpeechServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    /** The synthesis url. */
    public String getUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/api/tts";
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    /** The texts posted, in order. */
    public synchronized List<String> texts() {
        return new ArrayList<>(texts);
    }

    /** The sentences answered, in order. */
    public synchronized List<String> sentences() {
        return new ArrayList<>(sentences);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (!"POST".equals(exchange.getRequestMethod()) || auth == null || auth.indexOf(':') <= 0) {
                send(exchange, 401, new byte[0]);
                return;
            }
            JSONObject body = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject session = body.getJSONObject("header").getJSONObject("session");
            JSONObject payload = body.getJSONObject("payload");
            String sessionId = session.getString("session_id");
            int chunk = session.getIntValue("chunk_id");
            List<String> parts = sessionId == null ? null : sessions.get(sessionId);
            if (parts == null) {
                sessionId = UUID.randomUUID().toString();
                parts = split(payload.getString("text"));
                sessions.put(sessionId, parts);
                synchronized (this) {
                    texts.add(payload.getString("text"));
                }
            }
            if (chunk < 0 || chunk >= Math.max(1, parts.size())) {
                send(exchange, 400, new byte[0]);
                return;
            }
            String sentence = parts.isEmpty() ? "" : parts.get(chunk);
            boolean finished = chunk >= parts.size() - 1;
            if (finished) {
                sessions.remove(sessionId);
            }
            synchronized (this) {
                sentences.add(sentence);
            }
            int speed = payload.containsKey("speed") ? payload.getIntValue("speed") : 50;
            JSONObject answerSession = new JSONObject();
            answerSession.put("session_id", sessionId);
            JSONObject header = new JSONObject();
            header.put("session", answerSession);
            JSONObject answerPayload = new JSONObject();
            answerPayload.put("speech_base64", Base64.getEncoder().encodeToString(tone(sentence, speed)));
            answerPayload.put("speech_finished", finished);
            JSONObject answer = new JSONObject();
            answer.put("header", header);
            answer.put("payload", answerPayload);
            send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, new byte[0]);
        }
    }

    /** The text's sentences, each with its end mark; blank pieces are dropped. */
    static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        Matcher matcher = SENTENCE.matcher(text == null ? "" : text);
        while (matcher.find()) {
            String sentence = matcher.group().trim();
            if (!sentence.isEmpty()) {
                parts.add(sentence);
            }
        }
        return parts;
    }

    /** 16-bit little-endian mono PCM: a 440 Hz tone for each character, faster as the speed (30..70) rises. */
    private static byte[] tone(String sentence, int speed) {
        int samples = (int) ((long) sentence.length() * MILLIS_PER_CHAR * SAMPLE_RATE / 1000 * 50 / Math.max(1, speed));
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short value = (short) (Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE) * 8000);
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Standalone: {@code SpeechServer <port>}; it serves until the process ends. */
    public static void main(String[] args) throws IOException {
        SpeechServer server = start(Integer.parseInt(args[0]));
        System.out.println("speech server at " + server.getUrl());
    }
}
