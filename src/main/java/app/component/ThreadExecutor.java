/*
 * Runs each Runnable according to a mode fixed at construction. Mode 1 posts it to the main-thread
 * handler, mode 3 starts a new Thread for every command, and modes 0 and 2 and any other value run
 * it inline on the caller's thread before execute returns.
 */
package app.component;

import app.thread.MainThread;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {

    public static final ThreadExecutor DIRECT = new ThreadExecutor(0);

    public final int mode;

    public ThreadExecutor(int mode) {
      this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
      switch (mode) {
        case 0:
          command.run();
          break;
        case 1: // main thread executor
          MainThread.handler().post(command);
          break;
        case 2: // same thread executor
          command.run();
          break;
        case 3: // another thread executor
          new Thread(command).start();
          break;
        default:
          command.run();
          break;
      }
    }
}
