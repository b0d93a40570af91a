package c.c.c.e0;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Storage's task scheduler (Firebase is not served here): c_4 runs each task
 * on a thread of its own.
 */
public class g_2 {
    public static final g_2 a = new g_2();
    public static final Executor c_4 = new Executor() {
        @Override
        public void execute(Runnable task) {
            new Thread(task).start();
        }
    };
}
