/*
 * Exposes host Item objects to plugin code through int tokens kept in the inherited
 * reference-counted cache. fromJson, newInstance and getItemToken store an item and hand out its
 * token; getJson, getField and setField read or change it by token; copyRef adds a reference.
 * register publishes the service under "item_service" and adds two TypeService converters, so
 * items crossing between host and plugin classes are wrapped or resolved back through the same
 * tokens.
 */
package com.tencent.reading.replugin.service;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.item.IModelItemService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.replugin.reflect.FieldAccessor;

import java.util.HashMap;

public class ItemPluginService extends ParcelCache<Item> implements IModelItemService {
    private static ItemPluginService INSTANCE = new ItemPluginService();
    private HashMap<String, FieldAccessor> fieldAccessors = new HashMap<>();

    @Override
    public boolean stringOnly() {
        return false;
    }

    @Override
    public String invoke(String method, HashMap<String, String> args, final IRuntimeService.IRuntimeResponse responseHandler) {
        return null;
    }

    /**
     * Returns 0 for empty input or for JSON that fastjson cannot map onto Item, logging the
     * failing text in the latter case.
     */
    @Override
    public int fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            return getItemToken((Item) JSON.parseObject(json, Item.class));
        } catch (Exception e) {
            UploadLogManager.warn("item_service", "can not resolve plugin json item " + json);
            return 0;
        }
    }

    @Override
    public String getJson(int token) {
        Item item = peek(token);
        if (item != null) {
            return JSON.toJSONString(item);
        }
        return null;
    }

    /**
     * The token is the item's hashCode, and put replaces any holder already stored under it with a
     * fresh count of 1; 0 is also the answer for null or non-Item input.
     */
    @Override
    public int getItemToken(Parcelable item) {
        int result = 0;
        if (item == null) {
            return 0;
        }
        if (item instanceof Item) {
            result = item.hashCode();
            put(result, (Item) item);
        }
        return result;
    }

    @Override
    public void copyRef(int token) {
        acquire(token);
    }

    @Override
    public int newInstance() {
        return getItemToken(new Item());
    }

    public static ItemPluginService getInstance() {
        return INSTANCE;
    }

    public void register(TypeService typeService) {
        ServiceManager.ServiceProvider sp = new ServiceManager.ServiceProvider();
        sp.addFitCode("0.1");
        sp.setService(this);
        sp.register("item_service");
        // A host Item goes to the plugin class through that class's Parcelable constructor, and
        // the plugin class comes back to the cached host Item through its getToken method.
        typeService.addConverter(Item.class.getName(), new ConstructorConverter("com.tencent.dlplugin.helper.model.Item"));
        typeService.addConverter("com.tencent.dlplugin.helper.model.Item", new MethodConverter("com.tencent.dlplugin.helper.model.Item"));
    }

    /**
     * Accessors are cached by field name alone, so the one built from the first item asked about a
     * name is reused for every later item.
     */
    private synchronized FieldAccessor getFieldAccessor(Item item, String name) {
        FieldAccessor fieldAccessor = this.fieldAccessors.get(name);
        if (fieldAccessor == null) {
            synchronized (this) {
                fieldAccessor = this.fieldAccessors.get(name);
                if (fieldAccessor == null) {
                    fieldAccessor = new FieldAccessor(item, name);
                    this.fieldAccessors.put(name, fieldAccessor);
                }
            }
        }
        return fieldAccessor;
    }

    @Override
    public <T> T getField(int token, String name, T defValue) {
        Item item = peek(token);
        if (item != null) {
            FieldAccessor fieldAccessor = getFieldAccessor(item, name);
            if (fieldAccessor != null) {
                try {
                    return (T) fieldAccessor.get(item);
                } catch (Exception e) {
                    UploadLogManager.debug("item_service", "fail to getField for item " + name);
                    return defValue;
                }
            }
        }
        return defValue;
    }

    @Override
    public <T> void setField(int token, String name, T value) {
        Item item = peek(token);
        if (item != null) {
            FieldAccessor fieldAccessor = getFieldAccessor(item, name);
            if (fieldAccessor != null) {
                try {
                    fieldAccessor.set(item, value);
                } catch (Exception e) {
                    UploadLogManager.debug("item_service", "fail to setField for item " + name);
                }
            }
        }
    }
}
