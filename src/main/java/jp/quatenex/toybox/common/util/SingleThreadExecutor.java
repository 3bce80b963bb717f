/*
 * Runs submitted Runnables one at a time on a lazily started background thread. execute creates
 * and starts the singleton thread when none exists and adds the task to its list, both under the
 * class lock that run also takes to remove tasks. run removes the most recently added task first,
 * so order is last-in first-out. After 50 consecutive empty polls 200 ms apart, about 10 seconds
 * idle, the thread clears the singleton and exits, and the next execute starts a fresh one.
 */
package jp.quatenex.toybox.common.util;

import java.util.ArrayList;

import jp.quatenex.toybox.ToyboxContext;

/**
 * タスクを単一のスレッドで実行するクラス.<br>
 * タスクはメモリ上にのためキューは無限にある.<br>
 * not UI thread.<br>
 * 約10秒以上タスクの追加がない場合、スレッドが終了します.
 */
public final class SingleThreadExecutor extends Thread {
    private static SingleThreadExecutor instance;

    private SingleThreadExecutor() {
    }

    /** スレッドでタスクを実行する. */
    public static void execute(Runnable runnable) {
        synchronized (SingleThreadExecutor.class) {
            if (instance == null) {
                instance = new SingleThreadExecutor();
                instance.start();
            }
            instance.queue.add(runnable);
        }
    }

    private final ArrayList<Runnable> queue = new ArrayList<Runnable>();

    @Override
    public final void run() {
        int count = 0;
        while (true) {
            final Runnable runnable;
            synchronized (SingleThreadExecutor.class) {
                if (queue.size() == 0) {
                    runnable = null;
                } else {
                    runnable = queue.remove(queue.size() - 1);
                }
                // Because the emptiness check and clearing instance happen under the same lock, a
                // concurrent execute either added its task before this check or runs afterwards
                // and starts a new thread.
                if (runnable == null && Param.IDLE_COUNT_LIMIT <= count) {
                    // NOTE: 次のexecute()で、このクラスがまた使われたときにnull参照が入らないように、
                    //       ここでロックが取得されているうちに参照をnullにしておきます。
                    instance = null;
                    break;
                }
            }

            if (runnable != null) {
                count = 0;
                try {
                    runnable.run();
                } catch (Throwable e) {
                    ToyboxContext.getCommonLogger().debug("[SingleThreadExecuter] run()", e);
                }

            } else {
                // The idle count resets on every task, so only uninterrupted idleness ends the
                // thread.
                count += 1;
                try {
                    Thread.sleep(200);
                } catch (Throwable e) {
                    ToyboxContext.getCommonLogger().debug("[SingleThreadExecuter] run()", e);
                }
            }
        }

    }

    private static final class Param {
        public static final int IDLE_COUNT_LIMIT = 50;
    }
}
