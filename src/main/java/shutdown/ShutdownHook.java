package shutdown;

import com.calreren.android.ShutdownAwareContext;

/**
 * Runs at JVM shutdown and marks its context as shut down.
 */
public final class ShutdownHook extends Thread {
    private final ShutdownAwareContext context;

    public ShutdownHook(ShutdownAwareContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.shutdown = true;
    }
}
