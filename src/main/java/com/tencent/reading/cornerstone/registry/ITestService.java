package com.tencent.reading.cornerstone.registry;

/**
 * Interface for testService.
 */
public interface ITestService {

    /**
     * Some test method.
     * @return whether the task succeed.
     */
    boolean test();
}
