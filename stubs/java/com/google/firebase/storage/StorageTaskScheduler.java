package com.google.firebase.storage;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Storage's task scheduler (Firebase is not served here):
 * COMMAND_POOL_EXECUTOR runs each task on a thread of its own.
 */
public class StorageTaskScheduler {
    public static final Executor COMMAND_POOL_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable task) {
            // Starts a new thread for every task, where Firebase Storage runs commands on a
            // bounded thread pool.
            new Thread(task).start();
        }
    };
}
