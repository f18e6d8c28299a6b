/*
 * Keeps one process-wide manager that maps integer keys to CharArrayPool instances and passes each
 * trim request on to every pool in the map.
 */
package com.tencent.reading.job.cache;

import com.tencent.reading.utils.io.ByteSizeUtils;
import com.tencent.reading.utils.io.TrimLevel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CharArrayPoolManager {

    private static final int POOL_SIZE = ByteSizeUtils.normalizeSize(1024);
    
    private HashMap<Integer, CharArrayPool> pools;
    private int initialCapacity = 7;
    
    public CharArrayPoolManager(){
    	initPools();
    }
    
    /**
     * 该类的静态持有者内部类
     */
    private static final class SingletonHolder{
        //静态初始化该类的共享实例
        private static final CharArrayPoolManager INSTANCE = new CharArrayPoolManager();
    }
    
    /**
     * The holder class is initialised on the first getInstance call. JVM class initialisation then
     * builds exactly one instance without explicit locking.
     */
    public static CharArrayPoolManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    private void initPools(){
    	pools = new HashMap<Integer, CharArrayPool>(initialCapacity);
    }
    
	public void trim(TrimLevel level) {
		try {
			// Iteration holds the map's lock, so it does not race with other code that locks the
			// same map. Null entries are skipped, and any exception is swallowed so a trim never
			// fails its caller.
			synchronized (pools) {
				Iterator<Map.Entry<Integer, CharArrayPool>> entryIter = pools
						.entrySet().iterator();
				while (entryIter.hasNext()) {
					Map.Entry<Integer, CharArrayPool> entry = entryIter.next();
					if (entry != null && entry.getValue() != null)
						entry.getValue().trim(level);
				}
			}
		} catch (Exception e) {
		}
	}
}
