/*
 * Runs QueuedTask items one at a time on a worker thread that takes them from a queue bounded at
 * 20. enqueue hands the put to the thread pool, so the caller does not wait when the queue is
 * full; a pool thread waits instead. Two queues are equal when they share a creation time.
 */
package com.tormedor.coolphone.settings;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public final class TaskQueue {

	public ExecutorService executor = null;
	public BlockingQueue queue = null;
	public boolean running;
	public long startTime = 0;

	private Runnable workerRunnable = new Runnable() {
		@Override
		public final void run() {
			running = true;
			try {
				// Tasks run in the order they were put. onFinish follows onExecute even if
				// onExecute throws, and that exception then ends this worker loop.
				while (running && queue != null) {
					QueuedTask task = (QueuedTask) (queue.take());
					if (task != null && task.pending) {
						task.pending = false;
						try {
							task.onExecute(startTime);
						} finally {
							task.onFinish();
						}
					}
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	};

	public TaskQueue() {
		running = false;
		executor = Executors.newFixedThreadPool(3);
		queue = new LinkedBlockingQueue(20);
		executor.execute(workerRunnable);
		startTime = System.currentTimeMillis();
	}

	public final void enqueue(final QueuedTask task) {
		if (executor != null && !executor.isShutdown()) {
			executor.execute(new Runnable() {
				public final void run() {
					try {
						if (queue == null) {
							queue = new LinkedBlockingQueue(20);
						}
						queue.put(task);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			});
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}

		if (obj instanceof TaskQueue) {
			TaskQueue other = (TaskQueue) obj;
			return startTime == other.startTime;
		}
		return false;
	}
}
