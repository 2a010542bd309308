/*
 * Keeps one shared store of pending topic operations, persisted in SharedPreferences as a
 * comma-separated queue under "topic_operation_queue". The instance is held only weakly, so once
 * no caller references it, it is rebuilt and its queue reloaded. Operations are read from the head
 * of the queue and removed by topic.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class TopicOperationStore {
  public static WeakReference<TopicOperationStore> instance;
  public final Executor executor;
  public final SharedPreferences prefs;
  public TopicQueue topicQueue;

  public TopicOperationStore(SharedPreferences sharedPreferences, Executor executor2) {
    this.executor = executor2;
    this.prefs = sharedPreferences;
  }

  public static synchronized TopicOperationStore getInstance(Context context, Executor executor2) {
    TopicOperationStore topicOperationStore;
    synchronized (TopicOperationStore.class) {
      WeakReference<TopicOperationStore> weakReference = instance;
      topicOperationStore = null;
      if (weakReference != null) {
        topicOperationStore = weakReference.get();
      }
      // loadQueue must run before the instance is published, because peekOperation and remove use
      // topicQueue directly.
      if (topicOperationStore == null) {
        topicOperationStore = new TopicOperationStore(context.getSharedPreferences("com.google.android.gms.appid", 0), executor2);
        topicOperationStore.loadQueue();
        instance = new WeakReference<>(topicOperationStore);
      }
    }
    return topicOperationStore;
  }

  public synchronized TopicOperation peekOperation() {
    // Parses the head of the queue without removing it.
    return TopicOperation.parse(this.topicQueue.peek());
  }

  public final synchronized void loadQueue() {
    this.topicQueue = TopicQueue.load(this.prefs, "topic_operation_queue", ",", this.executor);
  }

  public synchronized boolean remove(TopicOperation topicOperation) {
    // Removal matches on the operation's topic string only.
    return this.topicQueue.remove(topicOperation.getTopic());
  }
}
