/*
 * Provides one thread pool shared by all callers, sized from the processor count and built when
 * the class loads.
 */
package app.beacon.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BeaconExecutors {

    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    public static final int corePoolSize = processorCount + 1;

    /**
     * With 4 processors this gives 5 core threads and 9 at most; extra threads start only once 128
     * tasks are queued, and they stop after 1 idle second.
     */
    public static final int maxPoolSize = (processorCount * 2) + 1;

    public static final ThreadFactory threadFactory = new ThreadFactory() {

        public final AtomicInteger threadCounter = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {

            // Numbering starts at 1 and rises with each thread this factory creates.
            return new Thread(runnable, "BCOperation #" + threadCounter.getAndIncrement());
        }
    };

    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);

    public static final Executor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory);

    public BeaconExecutors() {
    }
}
