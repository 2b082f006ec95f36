/*
 * Creates threads named prefix-pool-thread-n. Pool numbers come from a counter shared by all
 * factories, and thread numbers from a counter in each factory. Every thread is reset to
 * non-daemon and normal priority.
 */
package com.common.common.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {


    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    private final ThreadGroup group;

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String namePrefix;


    public NamedThreadFactory(String prefix) {

        SecurityManager s = System.getSecurityManager();

        // Uses the security manager's thread group when one is installed, otherwise the group of
        // the constructing thread.
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();

        // For example, a second factory built with "io" names its threads "io-2-thread-1",
        // "io-2-thread-2", and so on.
        namePrefix = prefix + "-" + poolNumber.getAndIncrement() + "-thread-";

    }


    @Override

    public Thread newThread(Runnable r) {

        // 创建一个新的非守护、普通优先级线程并为其分配一个name

        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);

        // A new thread inherits daemon status and priority from the thread that creates it, so
        // both are reset here.
        if (t.isDaemon()) t.setDaemon(false);

        if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);


        return t;

    }
}
