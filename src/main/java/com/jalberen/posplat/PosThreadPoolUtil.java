/*
 * Lazily builds one shared ThreadPoolExecutor whose waiting tasks sit in a PriorityBlockingQueue
 * ordered by ComparePriority. Queued tasks must be RunWithPriority subclasses, because the
 * comparator calls getPriority on them. A plain Runnable that gets compared in the queue throws
 * ClassCastException.
 */
package com.jalberen.posplat;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 创建线程池
 * 作为添加任务的基类
 */
public class PosThreadPoolUtil {

    private static volatile Executor executor;

    /**
     * 核心线程数 默认
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5 core threads and 9 maximum threads. Because the queue is
     * unbounded, extra tasks wait in it instead of starting threads beyond the core size.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    /**
     * 最大线程数
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * 线程最大空闲时间
     */
    private static final int KEEP_ALIVE = 10;

    /**
     * 线程池容量
     */
    private static final int CAPACITY_COUNT = 20;


    /**
     * CAPACITY_COUNT is only the initial capacity, and the queue grows without limit.
     */
    private static PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<Runnable>(CAPACITY_COUNT, new ComparePriority());

    public static Executor getExecutor() {
        // Double-checked locking on the volatile field creates the executor at most once.
        if (executor == null) {
            synchronized (PosThreadPoolUtil.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, queue);
                }
            }
        }
        return executor;
    }

    /**
     * 定义线程任务的优先级
     */
    public static abstract class RunWithPriority implements Runnable {

        public int priority;

        public RunWithPriority(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }


    public static class ComparePriority<T extends RunWithPriority> implements Comparator<T> {

        @Override
        public int compare(T a, T b) {
            // Orders higher priority first. With priorities 1 and 5, compare(1-task, 5-task)
            // returns 4, so the 5 task is taken first.
            return b.getPriority() - a.getPriority();
        }
    }


}
