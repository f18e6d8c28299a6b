/*
 * Runs commands one at a time, in the order given, on top of the parent's pooled delegate. The
 * first command goes straight to the parent; later ones wait in the queue. Each finished command
 * hands the next one to the parent, and running is cleared only when the queue is empty.
 */
package com.tencent.intervideo.plugin;

import java.util.LinkedList;
import java.util.Queue;

class SerialExecutor extends ThreadManagerExecutor {
    private final Queue<Runnable> tasks = new LinkedList<Runnable>();
    private boolean running = false;
    private final Object lock = new Object();

    SerialExecutor(int parallelism) {
        super(parallelism);
    }

    @Override
    public void execute(Runnable command) {
        Runnable task = new SerialTask(command);
        // One lock covers both the flag and the queue, so a command queued while the previous one
        // is finishing is always picked up.
        synchronized (lock) {
            if (!running){
                running = true;
                super.execute(task);
            }
            else
                tasks.offer(task);
        }
    }

    private class SerialTask implements Runnable {
        final Runnable task;
        private SerialTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Because of the finally block, the next queued command still starts when this one
            // throws.
            try {
                task.run();
            } finally {
                Runnable nextTask = null;
                synchronized (lock) {
                    nextTask = tasks.poll();
                    if (nextTask == null)
                        running = false;
                }

                if (nextTask != null)
                    SerialExecutor.super.execute(nextTask);
            }
        }
    }
}
