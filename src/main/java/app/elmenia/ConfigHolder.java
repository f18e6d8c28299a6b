/*
 * Lazily creates one shared instance with double-checked locking on a volatile field; the instance
 * holds no state of its own.
 */
package app.elmenia;

public class ConfigHolder {

    private volatile static ConfigHolder instance;

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    private ConfigHolder() {

     }
}
