/*
 * Reports whether debug behaviour is on; it always returns false.
 */
package network.client;

public class DebugConfig {
    public static boolean isDebug() {
        return false;
    }
}
