/*
 * Stand-in for the mobile-manager SDK's manager factory (outside code, not served by any
 * registry): a new manager of the asked class.
 */
package tmsdk.common.creator;

public class ManagerCreatorC {
    public static <T> T getManager(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
