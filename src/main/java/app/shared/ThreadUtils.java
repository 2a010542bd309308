package app.shared;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

	/**
	 * Creates a single-thread executor whose thread carries the given name.
	 *
	 * @param namePrefix the name given to the threads created by the executor
	 * @return a ThreadPoolExecutor that allows core threads to time out after 15 seconds
	 */
	public static ThreadPoolExecutor newNamedThreadPool(String namePrefix) {

		// Create a new ThreadFactory that creates threads with the given name and sets the priority to the maximum.
		ThreadFactory longTaskThreadFactory = (r) -> {
			// Every thread gets exactly this name; namePrefix is not used as a prefix.
			Thread result = new Thread(r, namePrefix);
			result.setPriority(Thread.MAX_PRIORITY);
			return result;
		};

		// Create a new ThreadPoolExecutor with a maximum pool size of 1 and a keep-alive time of 15 seconds.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(),
				longTaskThreadFactory);


		// Allow core threads to time out.
		executor.allowCoreThreadTimeOut(true);

		// With zero core threads and an unbounded queue, the pool never grows past one thread.
		// Tasks run one at a time in submission order, and the thread exits after 15 idle seconds.
		return executor;
	}


	/**
	 * Returns a Handler that is used to interact with the main thread.
	 *
	 * @return a Handler that is used to interact with the main thread.
	 */
	public static Handler getMainHandler() {
		// Async messages are not held back by sync barriers, so posts to the main thread are not
		// delayed behind pending frames.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return AsyncHandlerFactory.newAsyncHandler(Looper.getMainLooper());
		} else {
			return new Handler(Looper.getMainLooper());
		}
	}


	// Handler.createAsync is only available from Android P on.
	public static class AsyncHandlerFactory {

	  /**
	   * Creates a new asynchronous handler associated with the given looper.
	   *
	   * @param looper the looper to associate the handler with
	   * @return a new asynchronous handler associated with the given looper
	   */
	  public static Handler newAsyncHandler(Looper looper) {
		// Handler.createAsync requires API 28, so call this only behind an SDK check like the one
		// in getMainHandler.
		return Handler.createAsync(looper);
	  }
	}

}
