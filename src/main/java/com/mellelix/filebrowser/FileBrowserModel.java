/*
 * Lists one directory under external storage at a time and keeps navigation within that root.
 * navigate sets the current path and calls loadCurrentDir, which clears the entries, adds a "..."
 * row below the root, and starts a ListLoadTask. The task's result arrives later through
 * applyResult, which appends the rows and notifies listeners.
 */
package com.mellelix.filebrowser;

import android.os.Environment;

import com.mellelix.util.AppUtils;

import java.util.ArrayList;

public class FileBrowserModel extends ObservableModel {
	public ArrayList entries = new ArrayList();
    private String rootPath, currentPath ;
	
	public String getRootPath() {
		return rootPath;
	}

	@Override
	protected void applyResult(FileListResult r) {
		// Appends after what loadCurrentDir already added, so the "..." row stays first.
		for(FileEntry e : (ArrayList<FileEntry>) r.entries) {
			entries.add(e);
		}
		notifyListeners(sequence, "");
	}

	
	public boolean navigate(String path, boolean absolutePath) {
		if(absolutePath) {
			// An absolute path must begin with the root string; otherwise the current path stays
			// as is and false is returned.
			if(!path.startsWith(rootPath)){
				return false;
			}
			currentPath = path;
		} else {
			if(path == "...") {
				currentPath = AppUtils.parentDirOrNull(currentPath);
				// Going up from the root, or from a path with no parent, clamps back to the root.
				if(currentPath == null || (currentPath.length() < rootPath.length() )) {
					currentPath = rootPath;
				}
			} else {
				currentPath += "/" + path;
			}
		}
		loadCurrentDir();
		return true;
	}
	
	public void reload() {
		navigate(getRootPath(), true);
	}

	public boolean goUp() {
		return navigate("...", false);
	}

	public int getCount() {
		return entries.size();
	}
	
    public void loadCurrentDir()
    {
    	clearEntries();
    	
    	// The "..." row is omitted only when the current path equals the root, ignoring case.
    	if(!currentPath.equalsIgnoreCase(rootPath)) {
    		FileEntry ent = new FileEntry();
    		ent.setEntry("...", true, 0);
    		entries.add(ent);
    	}
    	
    	LoadRequest loadReq = new LoadRequest(currentPath, false);
	    new ListLoadTask(this).execute(new LoadRequest[] { loadReq });
    }

	public void clearEntries() {
		 entries.clear();
	}
	public FileBrowserModel()
	{
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		currentPath =rootPath;
	}



}
