/*
 * Keeps a process-wide snapshot of audio output state. This covers per-stream volume ratios for
 * four stream groups, whether the ringer is in normal mode, and whether a wired or Bluetooth
 * headset is connected. The singleton constructor reads the initial volumes. register() attaches a
 * receiver for volume, headset-plug, Bluetooth-headset and ringer-mode broadcasts, then scans the
 * current output devices. Volume broadcasts feed updateStreamState, which folds each stream into a
 * tracked group through mapStreamType and stores a formatted ratio per group. Callers read the
 * results through getVolumeRatio and isHeadsetOrBluetoothOn.
 */
package com.tencent.reading.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/**
 * 耳机，蓝牙，音量监听
 */
public class AudioDeviceMonitor {

    private AudioManager audioManager;
    private AudioEventReceiver eventReceiver;
    /**
     * True only after registerReceiver succeeded; it prevents registering twice and unregistering
     * a receiver that was never registered.
     */
    private boolean registered;

    // 对应于AudioManager#STREAM_东西
    private int[] streamTypes;
    /**
     * Keyed by the mapped group type, so several platform streams share one entry.
     */
    private HashMap<Integer, StreamState> streamStates;

    /**
     * Starts false and changes only on ringer-mode broadcasts, so the ring ratio reads "0.0" until
     * one arrives.
     */
    private boolean ringerNormal;
    private boolean bluetoothConnected;
    private boolean wiredHeadsetConnected;

    private AudioDeviceMonitor() {
        streamTypes = new int[]{
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.STREAM_RING,
                AudioManager.STREAM_MUSIC,
                AudioManager.STREAM_ALARM,
        };

        audioManager = (AudioManager) AppGlobals.getApplication().getSystemService(Context.AUDIO_SERVICE);
        eventReceiver = new AudioEventReceiver();
        streamStates = new HashMap<>(streamTypes.length);
        initStreams();
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * runs that only once.
     */
    private static class SingletonHolder {
        private static final AudioDeviceMonitor INSTANCE = new AudioDeviceMonitor();
    }

    public static AudioDeviceMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register() {
        if (registered || AppGlobals.getApplication() == null) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        try {
            AppGlobals.getApplication().registerReceiver(eventReceiver, intentFilter);
            registered = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Device detection runs even if registration threw, so the connection flags are refreshed
        // whenever the guard above passes.
        detectOutputDevices();
    }

    public void unregister() {
        if (!registered || AppGlobals.getApplication() == null) {
            return;
        }

        try {
            AppGlobals.getApplication().unregisterReceiver(eventReceiver);
            registered = false;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 音量比例保留一位小数
     *
     * @return 取值范围0.0~1.0,<p/>
     * 非响铃模式下，铃声音量始终为0.0<p/>
     * 无数据时取值为-1<p/>
     * @see AudioManager#STREAM_RING
     */
    public String getVolumeRatio(int streamType) {
        // The argument is not mapped, so only the four group types find an entry; for example,
        // STREAM_NOTIFICATION gets "-1". When the ringer is not in normal mode, STREAM_RING
        // reports "0.0" regardless of the stored value.
        if (!ringerNormal && AudioManager.STREAM_RING == streamType) {
            return "0.0";
        }
        return streamStates.get(streamType) != null ? streamStates.get(streamType).volumeRatio : "-1";
    }

    public boolean isHeadsetOrBluetoothOn() {
        return wiredHeadsetConnected || bluetoothConnected;
    }

    private void initStreams() {
        for (int stream : streamTypes) {
            updateStream(stream);
        }
    }

    private void updateStream(int streamType) {
        // The volume is read for the mapped group type, not for the raw argument.
        int type = mapStreamType(streamType);
        updateStreamState(type, getStreamVolume(type));
    }

    private void updateStreamState(int streamType, int vol) {
        // A missing broadcast extra or a failed volume query arrives as -1 and leaves the stored
        // state unchanged.
        if (streamType == -1 || vol == -1) {
            return;
        }

        // Mapping again changes nothing for group types, since each maps to itself. It is needed
        // for the raw types that arrive in volume broadcasts.
        final int type = mapStreamType(streamType);
        StreamState streamState;
        if (streamStates.containsKey(type)) {
            streamState = streamStates.get(type);
        } else {
            streamState = new StreamState(type);
        }

        streamState.volume = vol;
        // Max volume is queried once per group and then reused. If that query fails, it stays -1
        // and is tried again on the next update.
        streamState.maxVolume = streamState.maxVolume == -1 ? getStreamMaxVolume(type) : streamState.maxVolume;
        // Example: volume 7 of max 15 gives 0.466…, which is formatted as "0.5". While max is
        // still -1, the ratio is "-1".
        streamState.volumeRatio = formatVolumeRatio(streamState.volume, streamState.maxVolume);
        if (!streamStates.containsKey(type)) {
            streamStates.put(type, streamState);
        }
    }

    //目前采用API判别是否有线，无线耳机的连接状态
    private void detectOutputDevices() {
        if (audioManager == null) {
            return;
        }
        // The flags are cleared first so that a device that has gone away is no longer reported.
        // An exception mid-scan keeps whatever was found before it.
        wiredHeadsetConnected = false;
        bluetoothConnected = false;
        try {
            // getDevices exists only from API 23, so older versions fall back to the AudioManager
            // state queries.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //6.0以下
                if (audioManager.isWiredHeadsetOn()) {
                    wiredHeadsetConnected = true;
                }
                if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                    bluetoothConnected = true;
                }
            } else {
                AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                if (devices != null) {
                    for (AudioDeviceInfo audioDeviceInfo : devices) {

                        // Any one matching output sets its flag, and the loop scans every device,
                        // so both flags can end up true.
                        if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                                || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                            wiredHeadsetConnected = true;
                        }

                        if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                                || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                            bluetoothConnected = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns -1 when there is no AudioManager or the query throws, and updateStreamState treats
     * that as no data.
     */
    private int getStreamVolume(int streamType) {
        int vol = -1;
        try {
            if (audioManager != null) {
                vol = audioManager.getStreamVolume(streamType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vol;
    }

    private int getStreamMaxVolume(int streamType) {
        int max = -1;
        try {
            if (audioManager != null) {
                max = audioManager.getStreamMaxVolume(streamType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    private String formatVolumeRatio(int vol, int max) {
        // Locale.US keeps the decimal separator a dot on every device locale. A maximum of zero or
        // -1 yields "-1".
        return (vol > -1 && max > 0) ? String.format(Locale.US, "%.1f", vol * 1.0 / max) : "-1";
    }

    /**
     * System, notification and DTMF are folded into the ring group, and accessibility and unknown
     * types into music, so every result is one of the four tracked types.
     */
    private int mapStreamType(int streamType) {
        switch (streamType) {
            case AudioManager.STREAM_VOICE_CALL: // 通话
                return AudioManager.STREAM_VOICE_CALL;
            case AudioManager.STREAM_SYSTEM: // 系统
            case AudioManager.STREAM_RING: // 来电铃声
            case AudioManager.STREAM_NOTIFICATION: // 通知
            case AudioManager.STREAM_DTMF: // 拨号音
                return AudioManager.STREAM_RING;
            case AudioManager.STREAM_ALARM: // 闹钟
                return AudioManager.STREAM_ALARM;
            case AudioManager.STREAM_MUSIC: // 音乐
            case AudioManager.STREAM_ACCESSIBILITY: // 手机无障碍
            default:
                return AudioManager.STREAM_MUSIC;
        }
    }

    private static final class StreamState {

        int streamType;
        int volume = -1;
        int maxVolume = -1;
        String volumeRatio;

        StreamState(int type) {
            streamType = type;
        }
    }

    private class AudioEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // The action is first turned into a case index and then handled by the second switch.
            // Unknown actions keep -1 and change nothing.
            int pos = -1;
            switch (action) {
                case "android.media.VOLUME_CHANGED_ACTION":
                    pos = 0;
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    pos = 1;
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    pos = 2;
                    break;
                case AudioManager.RINGER_MODE_CHANGED_ACTION:
                    pos = 3;
                    break;
            }

            switch (pos) {
                case 0:
                    // Volume broadcasts carry the raw stream type, which updateStreamState maps to
                    // its group.
                    updateStreamState(
                            intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1),
                            intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1));
                    break;
                case 1:
                    // The plug broadcast's state extra is nonzero while a headset is plugged in.
                    wiredHeadsetConnected = intent.getIntExtra("state", 0) != 0;
                    break;
                case 2:
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // The adapter's headset profile state is read instead of an intent extra.
                    // Intermediate states such as connecting leave the flag unchanged.
                    if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)
                            == BluetoothHeadset.STATE_DISCONNECTED) {
                        bluetoothConnected = false;
                    } else if (BluetoothHeadset.STATE_CONNECTED ==
                            adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                        bluetoothConnected = true;
                    }
                    break;
                case 3:
                    // Leaving normal mode only flips the flag; entering it also re-reads the ring
                    // volume so the stored ratio is current.
                    ringerNormal = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1) == AudioManager.RINGER_MODE_NORMAL;
                    if (ringerNormal) {
                        updateStream(AudioManager.STREAM_RING);
                    }
                    break;
            }
        }
    }
}
