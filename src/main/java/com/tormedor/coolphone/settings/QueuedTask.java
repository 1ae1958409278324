/*
 * A work item for TaskQueue; pending is cleared when the queue runs it, so it runs only once.
 */
package com.tormedor.coolphone.settings;

public abstract class QueuedTask {

	public boolean pending;

	protected QueuedTask() {
		pending = true;
	}

	public abstract void onFinish();

	public abstract void onExecute(long startTime);
}
