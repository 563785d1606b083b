/*
 * Turns a raw directory listing into FileEntry rows, keeping visible subdirectories and MIDI files
 * only.
 */
package com.mellelix.filebrowser;

import java.io.File;
import java.util.ArrayList;

public class FileListResult {
	public ArrayList entries = new ArrayList();
	
	public void populate(File[] files, boolean recursive) {
		// A null listing, which listFiles returns for an unreadable path, leaves entries
		// unchanged.
		if(files == null) {
			return;
		}
		entries.clear();
		for(int i=0; i< files.length; i++) {
			File f = files[i];
			// Dot-named directories are hidden, and the extension test is case-sensitive, so
			// "song.mid" and "SONG.MID" match but "song.Mid" does not.
			if(f.isDirectory() && !f.getName().startsWith(".") ){
				FileEntry ent = new FileEntry();
				ent.setEntry(f.getPath(), true, 0);
				entries.add(ent);
			} else if( f.getPath().endsWith(".mid") || f.getPath().endsWith(".MID") ) {
				FileEntry ent = new FileEntry();
				ent.setEntry(f.getPath(), false, f.length());
				entries.add(ent);				
			}
		}
	}

}
