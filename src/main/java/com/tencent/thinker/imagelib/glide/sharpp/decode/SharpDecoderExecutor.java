/*
 * Wraps one bounded ThreadPoolExecutor for decoding tasks, whose threads are named, non-daemon and
 * normal priority.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SharpDecoderExecutor {
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

  private ThreadPoolExecutor executor;

  public SharpDecoderExecutor() {
    // Keeps CPU_COUNT core threads and grows to max(CPU_COUNT, 20) only after the queue of 100
    // fills; extra threads end after 2 idle seconds. When all threads are busy and the queue is
    // full, the next task evicts the oldest queued one, which then never runs.
    executor = new ThreadPoolExecutor(CPU_COUNT, Math.max(CPU_COUNT, 20), 2,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100),
            new DecoderThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
  }

  public void execute(Runnable task) {
    executor.execute(task);
  }

  private static class DecoderThreadFactory implements ThreadFactory {

    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final String namePrefix;


    DecoderThreadFactory() {
      SecurityManager s = System.getSecurityManager();
      group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
      // POOL_NUMBER is static, so each factory gets a distinct number; for example, the second
      // factory names threads SharpDecoderPool-2-thread-1 onward.
      namePrefix = "SharpDecoderPool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
      // A stack size of 0 leaves the choice to the platform; daemon status and priority inherited
      // from the creating thread are reset below.
      Thread t = new Thread(group, r,
              namePrefix + threadNumber.getAndIncrement(),
              0);
      if (t.isDaemon())
        t.setDaemon(false);
      if (t.getPriority() != Thread.NORM_PRIORITY)
        t.setPriority(Thread.NORM_PRIORITY);
      return t;
    }
  }


}
