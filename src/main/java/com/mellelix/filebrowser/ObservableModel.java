/*
 * Base for models that receive background results and pass change notices on to registered
 * listeners.
 */
package com.mellelix.filebrowser;

import android.os.Handler;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ObservableModel implements Serializable {
	ArrayList listeners = new ArrayList();
	/**
	 * Static, so every model shares one handler bound to the thread that first loads this class.
	 */
	public static Handler mainHandler = new Handler();
	/**
	 * When set, listeners are dropped after one notification, which makes each registration
	 * one-shot.
	 */
	boolean clearAfterNotify;
	public static int sequence = 1;
	
	protected void applyResult(FileListResult r) {
	}

	protected void notifyListeners(int eventType, String data) {
		for(ModelListener l : (ArrayList<ModelListener>) listeners) {
			l.onModelChanged(eventType, data);
		}
		if(clearAfterNotify) {
			listeners.clear();
		}
	}
	
	public void addListener(ModelListener listener) {
		// Null and repeated listeners are skipped, so each listener hears every event once.
		if(listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
}
