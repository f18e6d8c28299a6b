/*
 * Runnable base for tasks that carries a public, mutable int priority.
 */
package com.tencent.ams.fusion.service.task.impl;

abstract public class Task2 implements Runnable {
    public int priority;
}
