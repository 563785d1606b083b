/*
 * Shows a FileBrowserModel as a clickable list and reloads the adapter whenever the model reports
 * new rows, unless the view is suspended. The view owns the model and registers itself as its
 * listener. Tapping a directory row navigates into it, and tapping a file reports its path to the
 * PathSelectListener.
 */
package com.mellelix.filebrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Local File List Control, List the file system's directories,
 *    to help user select files to open.
 */

public class LocalFileListView extends ListView implements
					AdapterView.OnItemClickListener ,ModelListener {
	FileBrowserModel model;
	private FileListAdapter adapter;
	private PathSelectListener listener;
	private boolean suspended;
	
	public LocalFileListView(Context context) {
		super(context);
		init();
	}

	public LocalFileListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init()
	{
		model = new FileBrowserModel();
		// Starting the load before addListener is workable because the result comes back in a
		// posted runnable, not during this call.
		model.loadCurrentDir();
		adapter = new FileListAdapter(this);
		model.addListener(this);
		setAdapter(adapter);
		this.setOnItemClickListener(this);
	}

	public boolean navigateUp()
	{
		return model.goUp();
	}

	@Override
	public boolean onModelChanged(int eventType, String data) {
		// While suspended, finished loads still change the entries but the adapter is not told;
		// onAttachedToWindow refreshes it again.
		if(!suspended) {
			adapter.notifyDataSetChanged();
		}
		return false;
	}
	
	public void navigateHome()
	{
		model.reload();
	}
	
	@Override
	protected void onAttachedToWindow() {
		adapter.notifyDataSetChanged();
		super.onAttachedToWindow();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Ignores clicks on a position the entries no longer hold, for example after a reload has
		// cleared them.
		if(position < model.entries.size()) {
			FileEntry ent = (FileEntry) model.entries.get(position);
			if(ent != null) {
				if(ent.isDirectory) {
					// The file name is a relative step for navigate, and the "..." row's name is
					// the value that moves up a level.
					model.navigate(ent.getFileName(), false);
				} else {
					if(listener != null) {
						listener.onFileSelected(ent.getPath());
					}
				}
				
			}
		}
	}
	
	public void setEventListener(PathSelectListener listener) {
		this.listener = listener;
	}

	public void setSuspendStatus(boolean enable) {
	    suspended = enable;	    
	}

}
