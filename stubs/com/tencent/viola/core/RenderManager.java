package com.tencent.viola.core;

import com.tencent.viola.ui.baseComponent.VComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the viola SDK's render manager: the components of each page instance, by their ref. A
 * component enters when its view is made and leaves when it is destroyed.
 */
public class RenderManager {
    private final Map<String, Map<String, VComponent>> mComponents = new HashMap<>();

    public synchronized void registerComponent(String instanceId, String ref, VComponent component) {
        if (instanceId == null || ref == null) {
            return;
        }
        Map<String, VComponent> components = mComponents.get(instanceId);
        if (components == null) {
            components = new HashMap<>();
            mComponents.put(instanceId, components);
        }
        components.put(ref, component);
    }

    public synchronized void unregisterComponent(String instanceId, String ref) {
        Map<String, VComponent> components = mComponents.get(instanceId);
        if (components != null) {
            components.remove(ref);
            if (components.isEmpty()) {
                mComponents.remove(instanceId);
            }
        }
    }

    public synchronized VComponent getComponent(String instanceId, String ref) {
        Map<String, VComponent> components = mComponents.get(instanceId);
        return components != null ? components.get(ref) : null;
    }
}
