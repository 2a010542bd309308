/*
 * Executor that runs each command synchronously on the calling thread, shared as one INSTANCE.
 */
package app.shared;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
   public static final DirectExecutor INSTANCE = new DirectExecutor();

   public static Executor getInstance() {
      return INSTANCE;
   }

   @Override
   public void execute(Runnable command) {
      command.run();
   }
}
