package com.tencent.reading.job.jobqueue.config;

/**
 * How a JobManager sizes its consumer threads: it keeps at least minConsumerCount of them, starts
 * one more while each running consumer has more than loadFactor jobs to share, up to
 * maxConsumerCount, and ends a consumer above the minimum after consumerKeepAlive seconds without
 * work. id names the threads.
 */
public class Configuration {

    private String id;
    private int maxConsumerCount;
    private int minConsumerCount;
    private int loadFactor;
    private int consumerKeepAlive;

    private Configuration() {
    }

    public String getId() {
        return id;
    }

    public int getMaxConsumerCount() {
        return maxConsumerCount;
    }

    public int getMinConsumerCount() {
        return minConsumerCount;
    }

    public int getLoadFactor() {
        return loadFactor;
    }

    /**
     * In seconds.
     */
    public int getConsumerKeepAlive() {
        return consumerKeepAlive;
    }

    public static final class Builder {

        private final Configuration configuration = new Configuration();

        public Builder() {
            configuration.id = "default_job_manager";
            configuration.maxConsumerCount = 5;
            configuration.minConsumerCount = 0;
            configuration.loadFactor = 3;
            configuration.consumerKeepAlive = 15;
        }

        public Builder id(String id) {
            configuration.id = id;
            return this;
        }

        public Builder maxConsumerCount(int count) {
            configuration.maxConsumerCount = count;
            return this;
        }

        public Builder minConsumerCount(int count) {
            configuration.minConsumerCount = count;
            return this;
        }

        public Builder loadFactor(int loadFactor) {
            configuration.loadFactor = loadFactor;
            return this;
        }

        /**
         * @param keepAlive seconds an idle consumer above the minimum waits for work before it ends
         */
        public Builder consumerKeepAlive(int keepAlive) {
            configuration.consumerKeepAlive = keepAlive;
            return this;
        }

        /**
         * Counts are brought into range: at least one consumer at most, the minimum no higher than
         * the maximum, and a load factor of at least one.
         */
        public Configuration build() {
            configuration.maxConsumerCount = Math.max(1, configuration.maxConsumerCount);
            configuration.minConsumerCount = Math.max(0,
                    Math.min(configuration.minConsumerCount, configuration.maxConsumerCount));
            configuration.loadFactor = Math.max(1, configuration.loadFactor);
            return configuration;
        }
    }
}
