/*
 * Names one directory for ListLoadTask to list, plus a flag passed through to populate.
 */
package com.mellelix.filebrowser;

public class LoadRequest {
	public String path;
	public boolean recursive;
	
	public LoadRequest(String path, boolean recursive){
		this.path =path;
		this.recursive =recursive;
	}
}
