/*
 * Lists the requested directories on a background thread and hands each result to the handler
 * thread, where the model that started the task applies it.
 */
package com.mellelix.filebrowser;

import android.os.AsyncTask;

import java.io.File;

public class ListLoadTask extends AsyncTask {
	final ObservableModel model;
	protected ListLoadTask(ObservableModel model) {
		this.model = model;
	}
	protected Void loadDirectories(LoadRequest... loadRequests) {
		for(LoadRequest req : loadRequests) {
			File f = new File(req.path);
			File[] files = f.listFiles();
			FileListResult r = new FileListResult();
			r.populate(files, req.recursive);
			// Each request posts its own result, so applyResult runs on mainHandler's thread
			// rather than on this worker thread.
			ObservableModel.mainHandler.post(new ResultRunnable(this, r));
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadDirectories((LoadRequest[]) params);	
	}
}
