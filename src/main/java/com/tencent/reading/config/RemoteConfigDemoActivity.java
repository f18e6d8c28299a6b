/*
 * Builds a debug screen that, on creation, collects the name of every non-static, non-final field
 * of each config data class registered with ConfigHolderManager. It saves that name set through
 * ConfigFieldTracker. It then reports to UnusedConfigReporter, along with its owning class name,
 * every collected name that the tracker has not recorded as used. filterField must run before
 * getNoUsedFields because it fills both the name set and the name-to-owner map the report relies
 * on. Names are keyed without their class, so two classes declaring the same field name share one
 * entry, and the owner seen last is the one kept.
 */
package com.tencent.reading.config;

import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.holder.ConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.ui.NavActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RemoteConfigDemoActivity extends NavActivity {
    private HashSet<String> usedFieldNames = new HashSet<>();
    private HashMap<String, String> fieldOwnerNames = new HashMap<>();

    /**
     * Returns only fields declared directly on cls, since getDeclaredFields leaves out inherited
     * ones. setAccessible allows private fields to be read later.
     */
    public static List<Field> getFields(Class cls) {
        ArrayList arrayList = new ArrayList();
        for (Field field : cls.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            boolean isFinal = Modifier.isFinal(modifiers);
            boolean isStatic = Modifier.isStatic(modifiers);
            if (!isFinal && !isStatic) {
                field.setAccessible(true);
                arrayList.add(field);
            }
        }
        return arrayList;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558441);
        filterField();
        // At this point usedFieldNames holds every collected field name from filterField, which is
        // compared against the tracker's used set.
        getNoUsedFields(this.usedFieldNames, ConfigFieldTracker.getInstance().usedFields);
    }

    public void filterField() {
        Iterator<ConfigHolder> it = ConfigHolderManager.getInstance().getHolders().values().iterator();
        while (it.hasNext()) {
            Class configClass = it.next().getDataClass();
            String simpleName = configClass.getSimpleName();
            // Owner name is the class name with its first letter in lower case
            String replace = String.valueOf(simpleName.charAt(0)).toLowerCase() + simpleName.substring(1);
            List<Field> fields = getFields(configClass);
            for (Field field : fields) {
                String name = field.getName();
                this.usedFieldNames.add(name);
                // A later class with a field of the same name overwrites the owner stored here.
                this.fieldOwnerNames.put(name, replace);
            }
        }
        // The full collected set is saved under the key "configFields".
        ConfigFieldTracker.getInstance().saveFields("configFields", this.usedFieldNames);
    }

    // Reports every config field that is declared but was never read
    public void getNoUsedFields(HashSet<String> allFields, HashSet<String> usedFields) {
        HashSet<String> unusedFields = new HashSet<>();
        // Computes the set difference of all declared names minus those recorded as used; for
        // example, {a, b, c} minus {b} leaves {a, c}.
        unusedFields.addAll(allFields);
        unusedFields.removeAll(usedFields);
        Iterator<String> it = usedFields.iterator();
        while (it.hasNext()) {
            String usedField = it.next();
        }
        Iterator<String> it2 = unusedFields.iterator();
        while (it2.hasNext()) {
            String fieldName = it2.next();
            // Every name here comes from allFields, which onCreate fills together with
            // fieldOwnerNames, so the lookup finds an owner when called from there.
            String ownerName = this.fieldOwnerNames.get(fieldName);
            UnusedConfigReporter.getInstance().addUnusedField(ownerName, fieldName);
        }
        // Sends the report once, after all unused fields have been added.
        UnusedConfigReporter.getInstance().report();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }
}
