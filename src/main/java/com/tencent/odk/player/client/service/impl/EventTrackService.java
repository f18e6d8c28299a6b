package com.tencent.odk.player.client.service.impl;

import android.content.Context;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.repository.StatSettingsRepository;
import com.tencent.odk.player.client.utils.StatLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件上报服务：事件排队（至多StatConfig.getMaxStoreEventCount条），在后台线程按
 * StatConfig.getMaxBatchReportCount条一批POST到StatConfig.getStatReportUrl()；发送失败的一批留在队列里等下次
 */
public class EventTrackService {
    private static EventTrackService instance;

    private final Context context;
    private final LinkedList<JSONObject> pending = new LinkedList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventTrackService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized EventTrackService getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (instance == null) {
            instance = new EventTrackService(context);
        }
        return instance;
    }

    public void trackEvent(Context context, String eventId, String[] args, Properties prop) {
        try {
            JSONObject event = new JSONObject();
            event.put("ei", eventId);
            event.put("ts", System.currentTimeMillis() / 1000);
            event.put("ky", StatSettingsRepository.getAppKey());
            event.put("ch", StatSettingsRepository.getInstallChannel());
            event.put("ui", StatSettingsRepository.getUserId());
            event.put("cui", StatSettingsRepository.getCustomAttribute());
            event.put("mid", StatConfig.getDeviceId(this.context));
            if (args != null) {
                JSONArray ar = new JSONArray();
                for (String a : args) {
                    ar.put(a);
                }
                event.put("ar", ar);
            }
            if (prop != null) {
                JSONObject kv = new JSONObject();
                for (Map.Entry<Object, Object> e : prop.entrySet()) {
                    kv.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                event.put("kv", kv);
            }
            enqueue(event);
        } catch (Exception e) {
            StatLogger.error("trackEvent", e);
        }
    }

    void enqueue(JSONObject event) {
        synchronized (pending) {
            pending.addLast(event);
            while (pending.size() > StatConfig.getMaxStoreEventCount()) {
                pending.removeFirst();
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendPending();
            }
        });
    }

    private void sendPending() {
        while (true) {
            List<JSONObject> batch = new ArrayList<>();
            synchronized (pending) {
                while (!pending.isEmpty() && batch.size() < StatConfig.getMaxBatchReportCount()) {
                    batch.add(pending.removeFirst());
                }
            }
            if (batch.isEmpty()) {
                return;
            }
            if (!post(batch)) {
                synchronized (pending) {
                    pending.addAll(0, batch);
                }
                return;
            }
        }
    }

    private boolean post(List<JSONObject> batch) {
        HttpURLConnection conn = null;
        try {
            JSONArray body = new JSONArray();
            for (JSONObject o : batch) {
                body.put(o);
            }
            conn = (HttpURLConnection) new URL(StatConfig.getStatReportUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            StatLogger.info("report " + batch.size() + " events, http " + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            StatLogger.warn("report failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
