// Stand-in for android.arch.core:runtime's ArchTaskExecutor, which no registry here serves:
// the members Room 1.1.1 calls, with disk work on a real background thread pool.
package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArchTaskExecutor {
    private static final ArchTaskExecutor sInstance = new ArchTaskExecutor();
    private static final ExecutorService sIOThreadExecutor = Executors.newFixedThreadPool(2);

    public static ArchTaskExecutor getInstance() {
        return sInstance;
    }

    public static Executor getIOThreadExecutor() {
        return sIOThreadExecutor;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void executeOnDiskIO(Runnable runnable) {
        sIOThreadExecutor.execute(runnable);
    }
}
