/*
 * One row of the file list, holding the full path, a directory flag, a byte size, and a display
 * name and file name that setEntry derives from the path.
 */
package com.mellelix.filebrowser;

import com.mellelix.util.AppUtils;

public class FileEntry {
	private String path = "";
	public boolean isDirectory = false;
	private String displayName = "";
	private String fileName;
	public long size = 0;

	public String getFileName() {
		return fileName;
	}

	public void setEntry(String path, boolean isDir, long size) {
		this.path = path;
		this.displayName = AppUtils.baseName(this.path);
		this.fileName = AppUtils.withSuffix(this.path, null);
		this.isDirectory = isDir;
		this.size = size;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPath() {
		return path;
	}
	
}
