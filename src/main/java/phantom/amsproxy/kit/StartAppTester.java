/*
 * Holds settings for a start-app check: a required context and source name, a timeout and an
 * enabled flag. The setters return this, so calls can be chained after construction.
 */
package phantom.amsproxy.kit;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class StartAppTester {

    private final ConcurrentHashMap<String, Long> pendingTimes = new ConcurrentHashMap<>();
    private final Context appContext;
    private final String sourceName;
    private long timeoutMillis;
    private int attempts = 0;
    private boolean enabled = false;

    /**
     * Both arguments are null-checked here, so a null fails with NullPointerException at
     * construction rather than on later use.
     */
    public StartAppTester(Context context, String sourceName) {
        this.appContext = Objects.requireNonNull(context);
        this.sourceName = Objects.requireNonNull(sourceName);
    }

    public StartAppTester setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public StartAppTester setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * SOURCE retention means this annotation is dropped from class files and cannot be seen by
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MethodType {
    }
}
