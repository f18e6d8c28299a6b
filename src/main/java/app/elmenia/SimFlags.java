package app.elmenia;

/**
 * When set, DualSimDataManager skips its background preload.
 */
public final class SimFlags {
    /**
     * Read only in the DualSimDataManager constructor, so it must be set before the first
     * getInstance call.
     */
    public static boolean enabled = false;
}
