/*
 * Splits jobs between two sub-queues by run time. getSetId picks the set and createQueue builds
 * each one, while the merging itself is in MergedQueue. Ready counts must be asked for with a
 * start value, and only the S1 count receives it.
 */
package com.tencent.reading.job.jobqueue.nonPersistentQueue;

import com.tencent.reading.job.jobqueue.Job;

import java.util.Collection;
import java.util.Comparator;

public class TimeAwarePriorityQueue extends MergedQueue {

    public TimeAwarePriorityQueue(int capacity, Comparator<Job> comparator) {
        super(capacity, comparator, new SimpleJobQueue(comparator));
    }

    @Override
    protected SetId getSetId(Job job) {
        // The clock is read at each call, so a job's set can change over time. A runAtNanos equal
        // to now goes to S0, and now plus one goes to S1.
        return job.runAtNanos <= System.nanoTime() ? SetId.S0 : SetId.S1;
    }

    @Override
    public CountResult countReadyJobs(long start, Collection<String> groups) {
        return super.countReadyJobs(SetId.S0, groups)
                .merge(super.countReadyJobs(SetId.S1, start, groups));
    }

    @Override
    public CountResult countReadyJobs(Collection<String> groups) {
        throw new UnsupportedOperationException("cannot call time aware priority queue's count ready jobs w/o providing a time");
    }

    @Override
    protected BaseSubQueue createQueue(SetId setId, int capacity, Comparator<Job> comparator) {
        if (setId == SetId.S0) {
            return new SubQueue(comparator);
        } else {
            return new SubQueue(new DelayedComparator(comparator));
        }
    }

}
