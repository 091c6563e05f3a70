package com.sdk.jumeng.net;

import com.sdk.jumeng.net.bean.ResponseModel;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs queued requesters one at a time, in enqueue order, on a worker thread.
 */
public class HttpSerialRequester<T extends ResponseModel<?>> {

    private final Queue<HttpRequester<T>> requesterQueue;
    private boolean active;

    public HttpSerialRequester() {
        requesterQueue = new ConcurrentLinkedQueue<>();
    }

    public synchronized void enqueue(HttpRequester<T> httpRequester) {
        requesterQueue.offer(httpRequester);
        // active ensures at most one dispatch thread exists at a time.
        if (!active) {
            active = true;
            dispatch();
        }
    }

    private void dispatch() {
        new Thread(() -> {
            while (true) {
                // The first poll takes no lock, as the queue is a concurrent one. An empty queue is
                // rechecked under the lock so an enqueue racing with shutdown is not lost.
                HttpRequester<T> requester = requesterQueue.poll();
                if (requester == null) {
                    synchronized (HttpSerialRequester.this) {
                        requester = requesterQueue.poll();
                        if (requester == null) {
                            active = false;
                            return;
                        }
                    }
                }

                // Then spins on the volatile done flag, which onResponse sets after the callback
                // returns.
                requester.request();

                //noinspection StatementWithEmptyBody
                while (!requester.isDone()) {}
            }
        }).start();
    }
}
