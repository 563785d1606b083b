/*
 * Receives the full path of the file the user picked in the list view.
 */
package com.mellelix.filebrowser;

public interface PathSelectListener {
	public void onFileSelected(String path);
}
