/*
 * Bundles settings for request processing: two executors, a request queue, a handler, retry and
 * request policies, a listener and numeric limits such as permits, concurrency, batch size and
 * prefetch count.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RequestConfig {
   public final ExecutorService backgroundExecutor;
   /**
    * This field initializer runs before the constructor body, so defaultExecutor is created before
    * backgroundExecutor.
    */
   public final ExecutorService defaultExecutor = NamedExecutors.create(false);
   public final RequestHandler handler;
   public final int initialPermits;
   public final int maxConcurrency;
   public final StringUtils listener;
   public final boolean enabled;
   public final int prefetchCount;
   public final RetryPolicy retryPolicy;
   public final RequestPolicy policy;
   public final RequestQueue requestQueue;
   public final int batchSize;

   public RequestConfig(RequestConfigOptions options) {
      CoroutineDispatcher dispatcher = TaskDispatchers.DEFAULT;
      this.backgroundExecutor = NamedExecutors.create(true);
      this.requestQueue = new RequestQueue(12);
      this.policy = RequestPolicy.DEFAULT;
      this.handler = RequestHandler.DEFAULT;
      this.retryPolicy = new RetryPolicy(1);
      this.initialPermits = 4;
      this.maxConcurrency = Integer.MAX_VALUE;
      this.batchSize = 20;
      this.prefetchCount = 8;
      this.enabled = true;
      this.listener = new StringUtils(1);
   }
}
