/*
 * Keeps a process-wide snapshot of audio output state: per-stream volume ratios as display text,
 * whether a wired headset or Bluetooth output is present, and whether the ringer mode is normal.
 * The singleton loads volumes for its four tracked streams at construction. register() installs a
 * broadcast receiver that updates those fields as system broadcasts arrive, then probes the
 * current headset state. Every incoming stream type passes through mapStreamType, so volumes are
 * stored under at most four keys. getVolumeText only reads the stored text, and unregister removes
 * the receiver.
 */
package com.tencent.reading.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.util.HashMap;

public class AudioStateMonitor {
    private AudioManager audioManager;
    /**
     * Public and written from the receiver; detectHeadset also sets it for A2DP output, not only
     * SCO.
     */
    public boolean bluetoothScoOn;
    private boolean receiverRegistered;
    private StateReceiver receiver;
    /**
     * Stays false until a ringer-mode broadcast reports mode 2; while it is false, getVolumeText
     * returns "0.0" for stream 2.
     */
    public boolean ringerNormal;
    /**
     * The four stream types loaded at construction; each of them maps to itself in mapStreamType.
     */
    private int[] streamTypes;
    /**
     * Volume snapshots keyed by mapped stream type; updateStreamVolume creates entries lazily, and
     * no shown code removes them.
     */
    private HashMap<Integer, StreamVolume> streamVolumes;
    public boolean wiredHeadsetOn;

    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is first translated into an index and then dispatched in a second switch;
            // unknown actions get -1 and are ignored.
            String action = intent.getAction();
            if (action != null) {
                boolean z = false;
                int i;
                switch (action) {
                    case "android.media.VOLUME_CHANGED_ACTION":
                        i = 0;
                        break;
                    case "android.intent.action.HEADSET_PLUG":
                        i = 1;
                        break;
                    case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                        i = 2;
                        break;
                    case "android.media.RINGER_MODE_CHANGED":
                        i = 3;
                        break;
                    default:
                        i = -1;
                        break;
                }
                switch (i) {
                    case 0:
                        // Missing extras default to -1, which makes updateStreamVolume do nothing.
                        AudioStateMonitor.this.updateStreamVolume(intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1), intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1));
                        return;
                    case 1:
                        AudioStateMonitor audioStateMonitor = AudioStateMonitor.this;
                        // Any nonzero plug state counts as connected.
                        if (intent.getIntExtra("state", 0) != 0) {
                            z = true;
                        }
                        audioStateMonitor.wiredHeadsetOn = z;
                        return;
                    case 2:
                        // Reads the headset profile (1) state from the adapter instead of the
                        // intent extras. Disconnected (0) clears the flag and connected (2) sets
                        // it; other states, such as connecting, leave it unchanged.
                        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (defaultAdapter.getProfileConnectionState(1) == 0) {
                            AudioStateMonitor.this.bluetoothScoOn = false;
                            return;
                        } else if (2 == defaultAdapter.getProfileConnectionState(1)) {
                            AudioStateMonitor.this.bluetoothScoOn = true;
                            return;
                        } else {
                            return;
                        }
                    case 3:
                        // Only mode 2 counts as normal. Leaving normal mode clears the flag
                        // without touching stored volumes, and entering it re-reads stream 2 so
                        // its text is current.
                        boolean z2 = intent.getIntExtra("android.media.EXTRA_RINGER_MODE", -1) == 2;
                        AudioStateMonitor audioStateMonitor2 = AudioStateMonitor.this;
                        if (z2) {
                            z = true;
                        }
                        audioStateMonitor2.ringerNormal = z;
                        if (AudioStateMonitor.this.ringerNormal) {
                            AudioStateMonitor.this.refreshStream(2);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Mutable volume snapshot; -1 in volume or maxVolume means not yet read or unavailable.
     */
    private static final class StreamVolume {
        String displayText;
        int maxVolume;
        int streamType;
        int volume;

        StreamVolume(int streamType) {
            volume = -1;
            maxVolume = -1;
            this.streamType = streamType;
        }
    }

    /**
     * Holder idiom: the instance is created, and its streams loaded, on the first getInstance
     * call, and class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final AudioStateMonitor INSTANCE = new AudioStateMonitor();

        private InstanceHolder() {
        }
    }

    /**
     * The application must already be available here, because the audio service is fetched from
     * it. loadStreams runs last because it needs audioManager and streamVolumes.
     */
    private AudioStateMonitor() {
        this.streamTypes = new int[]{0, 2, 3, 4};
        this.audioManager = (AudioManager) AppGlobals.getApplication().getSystemService(Context.AUDIO_SERVICE);
        this.receiver = new StateReceiver();
        this.streamVolumes = new HashMap<>(this.streamTypes.length);
        loadStreams();
    }

    // Maps a stream type onto the stream whose volume is tracked for it.
    private int mapStreamType(int outterType) {
        // For example, 1, 2, 5 and 8 all map to 2, and any unlisted value, including 3 and -1,
        // maps to 3.
        switch (outterType) {
            case 0:
                return 0;
            case 1:
            case 2:
                return 2;
            case 4:
                return 4;
            case 5:
            case 8:
                return 2;
            default:
                return 3;
        }
    }

    public static AudioStateMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String formatVolumeRatio(int numerator, int denominator) {
        // Returns "-1" for an unread volume or a non-positive max. Otherwise it gives volume/max
        // to one decimal: 7 of 15 is 0.466…, formatted "0.5". String.format uses the default
        // locale, so the decimal separator may be a comma.
        if (numerator <= -1 || denominator <= 0) {
            return "-1";
        }
        double ratio = (((double) numerator) * 1.0d) / ((double) denominator);
        Object[] objArr = new Object[1];
        objArr[0] = Double.valueOf(ratio);
        return String.format("%.1f", objArr);
    }

    private int getStreamVolume(int streamType) {
        // Stays -1 when the manager is missing or the call throws; updateStreamVolume then ignores
        // the value.
        int vol = -1;
        try {
            if (this.audioManager != null) {
                vol = this.audioManager.getStreamVolume(streamType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vol;
    }

    private int getStreamMaxVolume(int streamType) {
        int vol = -1;
        try {
            if (this.audioManager != null) {
                vol = this.audioManager.getStreamMaxVolume(streamType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vol;
    }

    private void loadStreams() {
        for (int streams : this.streamTypes) {
            refreshStream(streams);
        }
    }

    private void detectHeadset() {
        // Both flags are reset before probing, so a stale true cannot survive a new probe; an
        // exception leaves whatever was set so far.
        if (this.audioManager != null) {
            this.wiredHeadsetOn = false;
            this.bluetoothScoOn = false;
            try {
                // Before API 23 it uses the AudioManager boolean queries. From API 23 it scans
                // output devices (flag 2) for wired headset or headphone types (3, 4) and
                // Bluetooth SCO or A2DP types (7, 8).
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (this.audioManager.isWiredHeadsetOn()) {
                        this.wiredHeadsetOn = true;
                    }
                    if (this.audioManager.isBluetoothScoOn() || this.audioManager.isBluetoothA2dpOn()) {
                        this.bluetoothScoOn = true;
                        return;
                    }
                    return;
                }
                AudioDeviceInfo[] devices = this.audioManager.getDevices(2);
                if (devices != null) {
                    for (AudioDeviceInfo audioDeviceInfo : devices) {
                        if (audioDeviceInfo.getType() == 3 || audioDeviceInfo.getType() == 4) {
                            this.wiredHeadsetOn = true;
                        }
                        if (audioDeviceInfo.getType() == 7 || audioDeviceInfo.getType() == 8) {
                            this.bluetoothScoOn = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getVolumeText(int streamType) {
        // Reads only the cached text and never queries the system. The lookup uses the raw key, so
        // an unmapped type such as 1, which is stored under 2, returns "-1".
        if (!this.ringerNormal && streamType == 2) {
            return "0.0";
        }
        return this.streamVolumes.get(Integer.valueOf(streamType)) != null ? ((StreamVolume) this.streamVolumes.get(Integer.valueOf(streamType))).displayText : "-1";
    }

    public void register() {
        // Does nothing while already registered. If registerReceiver throws, the flag stays false
        // so a later call can retry, and detectHeadset still runs.
        if (!this.receiverRegistered && AppGlobals.getApplication() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            filter.addAction("android.media.RINGER_MODE_CHANGED");
            try {
                AppGlobals.getApplication().registerReceiver(this.receiver, filter);
                this.receiverRegistered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            detectHeadset();
        }
    }

    public void refreshStream(int streamType) {
        // Maps the type, reads its live volume and stores it; the second mapping inside
        // updateStreamVolume has no effect, because mapped values map to themselves.
        int standardType = mapStreamType(streamType);
        updateStreamVolume(standardType, getStreamVolume(standardType));
    }

    public void updateStreamVolume(int streamType, int volume) {
        // Ignores -1 in either argument. The max volume is read from the system only the first
        // time for each key and reused afterwards, while the text is recomputed on every call:
        // volume 3 with a cached max of 15 stores "0.2".
        if (streamType != -1 && volume != -1) {
            StreamVolume streamVolume;
            int streamType2 = mapStreamType(streamType);
            if (this.streamVolumes.containsKey(Integer.valueOf(streamType2))) {
                streamVolume = this.streamVolumes.get(Integer.valueOf(streamType2));
            } else {
                streamVolume = new StreamVolume(streamType2);
            }
            streamVolume.volume = volume;
            streamVolume.maxVolume = streamVolume.maxVolume == -1 ? getStreamMaxVolume(streamType2) : streamVolume.maxVolume;
            streamVolume.displayText = formatVolumeRatio(streamVolume.volume, streamVolume.maxVolume);
            if (!this.streamVolumes.containsKey(Integer.valueOf(streamType2))) {
                this.streamVolumes.put(Integer.valueOf(streamType2), streamVolume);
            }
        }
    }

    public boolean isHeadsetOrBluetoothOn() {
        return this.wiredHeadsetOn || this.bluetoothScoOn;
    }

    public void unregister() {
        // Does nothing unless registered; if unregistering throws, the flag stays true.
        if (this.receiverRegistered && AppGlobals.getApplication() != null) {
            try {
                AppGlobals.getApplication().unregisterReceiver(this.receiver);
                this.receiverRegistered = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
