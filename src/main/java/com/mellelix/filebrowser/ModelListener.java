/*
 * Callback for model changes, carrying an event type and a string; notifyListeners ignores the
 * returned boolean.
 */
package com.mellelix.filebrowser;

public interface ModelListener {
	boolean onModelChanged(int type, String data);
}
