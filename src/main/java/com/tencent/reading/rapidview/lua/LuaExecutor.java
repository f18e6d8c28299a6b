/*
 * Runs one Lua function named by a task node of a rapid view template. On the first execute it
 * reads the script file, the function name and up to three parameters from the node's first
 * action. It then creates a listener from the factory and loads the script into a new LuaRunner,
 * which later calls reuse. Each execute passes the item and data to the listener, then calls the
 * function and returns its result as text. It returns null when there is no node, no function or
 * no result, or when any exception occurs.
 */
package com.tencent.reading.rapidview.lua;

import com.tencent.common.manifest.AppManifest;
import com.tencent.rapidview.action.RapidAction;
import com.tencent.rapidview.framework.RapidLoader;
import com.tencent.rapidview.lua.LuaFunctionCaller;
import com.tencent.rapidview.lua.LuaListenerFactory;
import com.tencent.rapidview.lua.LuaRunner;
import com.tencent.rapidview.lua.LuaScriptLoader;
import com.tencent.rapidview.task.RapidTaskNode;
import com.tencent.rapidview.utils.StringUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rapidview.data.IRapidDataManager;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.b_2;
import org.luaj.vm2.s;

public class LuaExecutor {

    private String viewName;
    private String taskId;
    private LuaListenerFactory factory;
    /**
     * Volatile, so the unsynchronised first check in ensureLoaded sees a load completed by another
     * thread.
     */
    private volatile boolean loaded;
    private TaskNodeEntity taskNode;
    private LuaRunner luaRunner;
    /**
     * Comes from the factory and is given to both the runner and the script loader; notifyListener
     * hands it each call's input before the function runs.
     */
    private LuaListener listener;

    public LuaExecutor(String viewName, String taskId, LuaListenerFactory factory) {
        this.viewName = viewName;
        this.taskId = taskId;
        this.factory = factory;
    }

    /**
     * Synchronized, so calls on one executor run one at a time; any exception from loading, the
     * listener or the function call is swallowed and returned as null.
     */
    public synchronized String execute(Item item, String data) {
        String res;
        try {
            // Loading is tried again on every call until it succeeds, because loaded stays false
            // when the node is missing or the script does not load.
            ensureLoaded(viewName, taskId);
            notifyListener(item, data);
            res = runFunction();
        } catch (Exception e) {
            res = null;
        }
        return res;
    }

    private void notifyListener(Item item, String data) {
        if (listener != null) {
            listener.onResult(item, data);
        }
    }

    private String runFunction() {
        if (taskNode == null) {
            return null;
        }
        String funcName = taskNode.function;
        String param1 = taskNode.param;
        String param2 = taskNode.param2;
        String param3 = taskNode.param3;
        b_2 b = luaRunner.getGlobals();
        s value = null;
        if (!StringUtil.isEmpty(funcName)) {
            // Parameters are used in order: param3 counts only when param1 and param2 are also
            // set. For example, param1 and param3 without param2 calls the function with param1
            // alone.
            if (param1 != null && param2 != null && param3 != null) {
                value = LuaFunctionCaller.getInstance().call(b, funcName, param1, param2, param3);
            } else if (param1 != null && param2 != null) {
                value = LuaFunctionCaller.getInstance().call(b, funcName, param1, param2);
            } else if (param1 != null) {
                value = LuaFunctionCaller.getInstance().call(b, funcName, param1);
            } else {
                value = LuaFunctionCaller.getInstance().call(b, funcName);
            }
        }
        if (value != null) {
            return value.toString();
        }
        return null;
    }

    /**
     * 保证lua环境只初始化一次
     */
    private void ensureLoaded(String viewName, String taskId) {
        // Double-checked: the outer test skips locking once loading has succeeded, and the inner
        // test stops a second thread from loading again. Since execute already holds this monitor,
        // the inner block re-enters it.
        if (!loaded) {
            synchronized (this) {
                if (!loaded) {
                    taskNode = findTaskNode(viewName, taskId);
                    if (taskNode != null) {
                        // The factory's result is cast to LuaListener, so it must be of that type;
                        // otherwise the ClassCastException ends in execute's catch.
                        this.listener = (LuaListener) factory.create(null);
                        luaRunner = new LuaRunner(listener);
                        boolean success = LuaScriptLoader.getInstance().load(luaRunner, taskNode.file, null, listener);
                        if (success) {
                            loaded = true;
                        }
                    }
                }
            }
        }
    }

    private TaskNodeEntity findTaskNode(String viewName, String taskId) {
        IRapidDataManager manager = AppManifest.getInstance().queryService(IRapidDataManager.class);
        // Returns null, before any template is loaded, when the feature is disabled or the view's
        // template is missing.
        if (!manager.isRapidViewExist(viewName)) {
            return null;
        }
        RapidTaskNode node = RapidLoader.getInstance().load(viewName, null).getRapidView()
                .getParser().getTaskCenter().getTaskNode(taskId);
        if (node != null) {
            // Only the first action is read; its load, function and param1 to param3 attributes
            // fill the entity, and any of them may be null.
            List<RapidAction> taskExtras = node.getActions();
            if (taskExtras != null && taskExtras.size() > 0) {
                RapidAction extra = taskExtras.get(0);
                if (extra != null) {
                    TaskNodeEntity entity = new TaskNodeEntity();
                    Map<String, String> map = extra.getAttributes();
                    entity.file = map.get("load");
                    entity.function = map.get("function");
                    entity.param = map.get("param1");
                    entity.param2 = map.get("param2");
                    entity.param3 = map.get("param3");
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Holder for the action attributes read in findTaskNode; param carries the param1 attribute.
     */
    public static class TaskNodeEntity implements Serializable {
        private static final long serialVersionUID = -5785342021971046014L;

        public String file;
        public String function;
        public String param;
        public String param2;
        public String param3;
    }
}
