/*
 * Serializes and deserializes a configuration message as tagged fields 0 through 9 through the
 * JceStruct2 stream methods. readFrom reads each field by tag, and only tag 0 is required. writeTo
 * leaves out optional fields that still hold their initial values, so a reader using those values
 * as fallbacks gets them back. The static default list and struct instances act as prototypes that
 * tell readList and readStruct what type to build.
 */
package app.elmenia;

import java.util.ArrayList;

/**
 * 配置包
 */
public final class ConfigPacket extends JceStruct2 {

    /**
     * Each prototype list holds one placeholder element, whose type tells readList what to decode
     * for tags 2 and 3.
     */
    static ArrayList<Integer> defaultIds = new ArrayList<>();
    static ArrayList<ConfigItem> defaultItems;
    static ConfigExtra defaultExtra;

    static {
        defaultIds.add(0);
        defaultItems = new ArrayList<>();
        ConfigItem item = new ConfigItem();
        defaultItems.add(item);
        defaultExtra = new ConfigExtra();
    }

    public int ret = 0;
    public int type = 0;
    public ArrayList<Integer> ids = null;
    public ArrayList<ConfigItem> items = null;
    public int mode = 0;
    public boolean enabled = true;
    public boolean debug = true;
    public int timeout = 120;
    public int retryCount = 10;
    public ConfigExtra extra = null;

    @Override
    public final JceStruct2 newInit() {
        return new ConfigPacket();
    }

    @Override
    public final void readFrom(JceInputStream2 is) {
        // Tag 0 is read as required and every later tag as optional. For the int fields the
        // current value is passed as the fallback, which on a fresh packet is the initial value:
        // 0, 120 or 10.
        this.ret = is.readInt(this.ret, 0, true);
        this.type = is.readInt(this.type, 1, false);
        this.ids = (ArrayList<Integer>) is.readList(defaultIds, 2, false);
        this.items = (ArrayList<ConfigItem>) is.readList(defaultItems, 3, false);
        this.mode = is.readInt(this.mode, 4, false);
        // The booleans get no fallback argument, so their values depend entirely on what
        // readBoolean returns when a tag is missing.
        this.enabled = is.readBoolean(5, false);
        this.debug = is.readBoolean(6, false);
        this.timeout = is.readInt(this.timeout, 7, false);
        this.retryCount = is.readInt(this.retryCount, 8, false);
        this.extra = (ConfigExtra) is.readStruct(defaultExtra, 9, false);
    }

    @Override
    public final void writeTo(JceOutputStream2 os) {
        os.writeInt(this.ret, 0);
        // Optional fields are written only when they differ from their initial values (0, null,
        // 120 and 10). ret and both booleans are always written.
        if (this.type != 0) {
            os.writeInt(this.type, 1);
        }
        if (this.ids != null) {
            os.writeList(this.ids, 2);
        }
        if (this.items != null) {
            os.writeList(this.items, 3);
        }
        if (this.mode != 0) {
            os.writeInt(this.mode, 4);
        }
        os.writeBoolean(this.enabled, 5);
        os.writeBoolean(this.debug, 6);
        if (this.timeout != 120) {
            os.writeInt(this.timeout, 7);
        }
        if (this.retryCount != 10) {
            os.writeInt(this.retryCount, 8);
        }
        if (this.extra != null) {
            os.writeStruct(this.extra, 9);
        }
    }
}
