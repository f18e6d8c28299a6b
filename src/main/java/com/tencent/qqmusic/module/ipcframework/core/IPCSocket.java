/*
 * Runs both ends of a call. On the client, request first checks ipcCache under a per-key lock,
 * then packs the IPCData through the IpcBridge, sends it with transact and unpacks the reply. On
 * the server, response unpacks the incoming data, runs callMethod and packs the result back.
 * callMethod tries a handler registered under the method name first, then finds a matching method
 * on methodProvider by name and argument types and invokes it by reflection. Errors are turned
 * into FAIL data carrying the exception instead of being thrown to the caller.
 */
package com.tencent.qqmusic.module.ipcframework.core;

import com.tencent.qqmusic.module.ipcframework.b.IpcCache;
import com.tencent.qqmusic.module.ipcframework.exception.IPCException;
import com.tencent.qqmusic.module.ipcframework.exception.NullDataException;
import com.tencent.qqmusic.module.ipcframework.exception.TransactionException;
import com.tencent.qqmusic.module.ipcframework.toolbox.DefaultValues;
import com.tencent.qqmusic.module.ipcframework.toolbox.IpcLogger;
import com.tencent.qqmusic.module.ipcframework.toolbox.NullTypeMarker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 管理客户端或服务端
 */
public class IPCSocket {
	private final static String TAG = "IPCSocket";

	/**
	 * Built-in handler for IPC_INVALIDATE_CACHE: it expects the cache key as the first argument
	 * and replies with the number of entries invalidated.
	 */
	private final RequestHandler invalidateCacheHandler = new RequestHandler() {

		@Override
		public IPCData handle(IPCData requestData) {
			String cacheKey = (String) requestData.getData()[0];
			int count = onInvalidateCache(cacheKey);
			return requestData.removeData().setData(count);
		}
	};

	/**
	 * Filled by registerMethods on its own thread and published through this volatile field; while
	 * it is null, callMethod falls back to reflective lookup.
	 */
	public volatile HashMap<String, ArrayList<Method>> methodIndex;
	public IpcBridge bridge;
	public IpcCache ipcCache;
	public Object methodProvider;

	/**
	 * Checked by method name before any provider lookup, so a handler shadows a provider method
	 * that has the same name.
	 */
	private HashMap<String, RequestHandler> handlers;

	public IPCSocket() {
		this(null, null);
	}

	public IPCSocket(IpcBridge ipcBridge, Object methodProvider) {
		bridge = ipcBridge;
		this.methodProvider = methodProvider;
		handlers = new HashMap<String, RequestHandler>();
		registerHandler("IPC_INVALIDATE_CACHE", invalidateCacheHandler);
	}

	/**
	 * Primitive parameters cannot take null, so NullTypeMarker must not match them.
	 */
	private boolean isPrimitiveType(Class clazz){
		return clazz == boolean.class || clazz == int.class || clazz == long.class || clazz == short.class
				|| clazz == byte.class || clazz == double.class || clazz == float.class || clazz == char.class;
	}
	/**
	 * Matches when the name and parameter count agree and each argument type either passes
	 * DefaultValues.isAssignable or is NullTypeMarker against a non-primitive parameter. For
	 * example, [String, NullTypeMarker] matches foo(String, List) but not foo(String, int). A null
	 * types array counts as zero arguments.
	 */
	private boolean matchesMethod(Method method, String methodName, Class[] types) {
		boolean result = false;
		Class[] declareParmTypes = method.getParameterTypes();
		int pLen = 0;
		int sLen = 0;
		if (types != null) {
			sLen = types.length;
		}
		if (declareParmTypes != null) {
			pLen = declareParmTypes.length;
		}
		if (method.getName().equals(methodName) && sLen == pLen) {
			for (int i = 0; i < sLen; i++) {
				if(DefaultValues.isAssignable(types[i], declareParmTypes[i])){
					continue;
				}

				// null参数可以匹配任意非基本类型的参数
				if(types[i] == NullTypeMarker.class && isPrimitiveType(declareParmTypes[i]) == false){
					continue;
				}
				return false;
			}
			result = true;
		}
		return result;
	}

	/**
	 * Groups the provider's declared methods by name, keeping overloads together, and publishes
	 * the finished map in a single assignment, so readers see either the previous value or a
	 * complete index.
	 */
	private void registerMethods(final Object methodProvider) {
		if (methodProvider == null) {
			IpcLogger.error(TAG, "[registerMethods] MethodProvider is null");
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, ArrayList<Method>> index = new HashMap<>();
				try {
					Method[] declaredMethods = methodProvider.getClass().getDeclaredMethods();
					for (Method method : declaredMethods) {
						String name = method.getName();
						ArrayList<Method> methods = index.get(name);
						if (methods == null) {
							methods = new ArrayList<>();
							index.put(name, methods);
						}
						methods.add(method);
					}
					methodIndex = index;
					IpcLogger.debug(TAG, "[registerMethods] RegisterMethods finished.");
				} catch (Exception e) {
					IpcLogger.error(TAG, "[registerMethods] %s", e.toString());
				}
			}
		}, "IPC-Register-Method-Thread").start();
	}

	/**
	 * Resolves and runs the requested method, and returns the same IPCData with its data replaced
	 * by the result.
	 */
	private IPCData callMethod(final IPCData requestData) throws IPCException {
		final String methodName = requestData.getMethod();
		if (methodName == null || "".equals(methodName.trim())) {
			throw new IPCException("Method name is empty");
		}

		try {
			RequestHandler handler = handlers.get(methodName);
			if (handler != null) {
				return handler.handle(requestData);
			}
		} catch (Exception e) {
			// 处理器抛出的异常统一包装为IPCException
			throw new IPCException(e);
		}

		if (methodProvider == null) {
			throw new IPCException("No MethodProvider found.");
		}

		Method method = null;
		// The argument types recorded by the client decide which overload is chosen.
		Class[] declareParmTypes = requestData.getDataTypes();
		try {
			if(methodIndex != null){
				ArrayList<Method> methods = methodIndex.get(methodName);
				if(methods != null && methods.size() > 0){
					for(Method candidate : methods){
						if (matchesMethod(candidate, methodName, declareParmTypes)) {
							method = candidate;
							break;
						}
					}
				}
			}
			// An exact lookup by parameter types, which throws NoSuchMethodException when the
			// recorded types are not exactly the declared ones.
			if (method == null) {
				method = methodProvider.getClass().getDeclaredMethod(methodName, declareParmTypes);
				IpcLogger.debug(TAG,"[callMethod] Method found from getDeclaredMethod");
			}
		} catch (NoSuchMethodException e) {
			// Falls back to scanning all declared methods with the looser matchesMethod rules;
			// with no arguments the exact lookup has already covered the case, so nothing more is
			// searched.
			if(declareParmTypes != null && declareParmTypes.length > 0){
				Method[] methods = methodProvider.getClass().getDeclaredMethods();
				for (Method m : methods) {
					if (matchesMethod(m, methodName, declareParmTypes)) {
						method = m;
						IpcLogger.debug(TAG,"[callMethod] Method found from getDeclaredMethods");
						break;
					}
				}
			}
		} catch (Exception e) {
			// 解析重载方法意外，或提取Method意外
			throw new IPCException(e);
		}

		if (method == null) {
			throw new IPCException("No method found.");
		}

		Object result;
		try {
			method.setAccessible(true);
			// The request's data array becomes the invocation arguments, so it must follow the
			// declared parameter order.
			result = method.invoke(methodProvider, requestData.getData());
			// The arguments are dropped before the result is stored, so a void or null result
			// leaves the reply without data.
			requestData.removeData();
			if (result != null) {
				requestData.setData(result); // 忽略返回值为null的情况
			}
			return requestData;
		} catch (Exception e) {
			throw new IPCException(e);
		}
	}

	/**
	 * Invalidates entries under the key's lock and returns the count that ipcCache reports, or 0
	 * when there is no cache. The invalidation still runs if the lock cannot be taken, and only a
	 * lock that was acquired is released.
	 */
	public int onInvalidateCache(String cacheKey) {
		int count = 0;
		if (ipcCache != null) {
			boolean isLocked = false;
			try {
				isLocked = ipcCache.lockKey(cacheKey);
				if (isLocked == false) {
					IpcLogger.error(TAG, "[%s][onInvalidateCache] Lock fail!", cacheKey);
				}
				count = ipcCache.invalidate(cacheKey);
			} finally {
				if (isLocked) {
					ipcCache.unlockKey(cacheKey);
				}
			}
		}
		return count;
	}

	/**
	 * Answers from the cache only, never through the bridge. On a hit the data is replaced and the
	 * code set to SUCCESS; on a miss, a failed lock or a request that does not need caching, the
	 * request comes back as it was. A null request becomes a new FAIL IPCData, and a missing cache
	 * marks the request FAIL.
	 */
	public IPCData readFromCache(IPCData requestData) {
		try {
			IpcLogger.info(TAG,"[requestCache]");
			if (requestData == null) {
				throw new NullDataException();
			} else if (ipcCache == null) {
				throw new IPCException("No IPCCache Found.");
			} else if (requestData.needCache()) {
				String cacheKey = requestData.getCacheKey();
				boolean isLocked = false;
				try {
					isLocked = ipcCache.lockKey(cacheKey);
					if (isLocked == true) {
						Object[] data = ipcCache.get(cacheKey);
						if (data != null) {
							requestData.setData(data).setCode(IPCData.Code.SUCCESS);
						}
					}
				} finally {
					if (isLocked) {
						ipcCache.unlockKey(cacheKey);
					}
				}
			}
		} catch (NullDataException e) {
			requestData = new IPCData(e);
			IpcLogger.error(TAG, "[requestCache] %s", e.getMessage());
		} catch (IPCException e) {
			requestData.removeData().setException(e);
			IpcLogger.error(TAG, "[%s][requestCache] %s", requestData.getMethod(), e.getMessage());
		}
		return requestData;
	}

	/**
	 * Creates request data already bound to this socket, so call and cache work on it directly.
	 */
	public IPCData createData(String method, String cacheKey) {
		return new IPCData(method, cacheKey).setSocket(this);
	}

	public void releaseCache() {
		if (ipcCache != null) {
			ipcCache.clear();
		}
	}

	/**
	 * Also starts a new index build; methodIndex is replaced only when that build finishes.
	 */
	public void setMethodProvider(Object methodProvider) {
		this.methodProvider = methodProvider;
		registerMethods(methodProvider);
	}

	/**
	 * A later registration under the same name replaces the earlier handler.
	 */
	public void registerHandler(String method, RequestHandler handler){
		handlers.put(method, handler);
	}

	/**
	 * 客户端发起调用服务端方法的请求。
	 *
	 * @param requestData 请求数据
	 * @return 返回调用结果
	 */
	public IPCData request(IPCData requestData) {

		// When the request has a cache key and a cache exists, the key is locked and the cache is
		// consulted first. A hit returns without a transaction; a miss transacts and stores the
		// reply's data only when its code is SUCCESS. If the lock fails, the call goes to the
		// bridge and the cache is neither read nor written.
		try {
			if (requestData == null) {
				throw new NullDataException();
			} else if (bridge == null) {
				throw new IPCException("No bridge found.");
			} else if (requestData.needCache() && ipcCache != null) {
				String cacheKey = requestData.getCacheKey();
				boolean isLocked = false;
				try {
					isLocked = ipcCache.lockKey(cacheKey);
					if (isLocked == false) {
						IpcLogger.error(TAG, "[%s][request] Lock fail", requestData.getMethod());
						requestData = bridge.unpack(bridge.transact(bridge.pack(requestData)));
					} else {
						Object[] data = ipcCache.get(cacheKey);
						if (data != null) {
							requestData.setData(data).setCode(IPCData.Code.SUCCESS);
						} else {
							requestData = bridge.unpack(bridge.transact(bridge.pack(requestData)));
							// 防止缓存空数据
							if (requestData != null) {
								if (requestData.getCode() == IPCData.Code.SUCCESS) {
									ipcCache.put(cacheKey, requestData.getData());
								}
							} else {
								throw new NullDataException();
							}
						}
					}
				} finally {
					if (isLocked) {
						ipcCache.unlockKey(cacheKey);
					}
				}
			} else {
				requestData = bridge.unpack(bridge.transact(bridge.pack(requestData)));
			}
		} catch (NullDataException e) {
			requestData = new IPCData(e);
			IpcLogger.error(TAG, "[request] %s", e.getMessage());
		} catch (TransactionException e) {
			releaseCache(); // 连接发生问题，清空缓存
			// The data is removed so that the failed reply carries only the exception.
			requestData.removeData().setException(e);
			IpcLogger.error(TAG, "[%s][request] %s", requestData.getMethod(), e.getMessage());
		} catch (IPCException e) {
			requestData.removeData().setException(e);
			IpcLogger.error(TAG, "[%s][request] %s", requestData.getMethod(), e.getMessage());
		}
		return requestData;
	}

	/**
	 * 服务端接收到客户端的调用请求，并返回需要调用的方法的调用结果
	 *
	 * @param transportData
	 * @return 服务端方法的调用结果
	 */
	public IPCData response(IPCData transportData) {
		// The oneWay flag is read before callMethod runs, and a one-way request gets no reply at
		// all. Otherwise the result is packed, ipcCache.beginResponse is given the key of a
		// cacheable request, and the reply is returned as SUCCESS.
		try {
			if (transportData == null) {
				throw new NullDataException();
			} else if (bridge == null) {
				throw new IPCException("No bridge found.");
			}
			transportData = bridge.unpack(transportData);
			boolean oneWay = transportData.isOneWay();

			if (transportData.skipCallMethod() == false) {
				transportData = callMethod(transportData);
			}
			if (oneWay) {
				return null;
			} else {
				transportData = bridge.pack(transportData);
				if (transportData == null) {
					throw new NullDataException();
				} else if (transportData.needCache() && ipcCache != null) {
					ipcCache.beginResponse(transportData.getCacheKey());
				}
				return transportData.setCode(IPCData.Code.SUCCESS);
			}
		} catch (NullDataException e) {
			transportData = new IPCData(e);
			IpcLogger.error(TAG, "[response] %s", e.getMessage());
		} catch (IPCException e) {
			// Failures go back to the client as FAIL data with the arguments removed.
			transportData.removeData().setException(e);
			IpcLogger.error(TAG, "[%s][response] %s", transportData.getMethod(), e.getMessage());
		}
		return transportData;
	}
}
