/*
 * Carries one listing result to the handler thread and applies it to the model of the task that
 * produced it.
 */
package com.mellelix.filebrowser;

class ResultRunnable implements Runnable {
	final ListLoadTask task;
	private final FileListResult result;
	ResultRunnable(ListLoadTask task, FileListResult result) {
		this.task = task;
		this.result = result;
	}
	@Override
	public void run() {
		task.model.applyResult(result);
	}
}
