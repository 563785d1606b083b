/*
 * Feeds the browser model's entries to a ListView, reading them through the owning
 * LocalFileListView on every call rather than keeping a copy.
 */
package com.mellelix.filebrowser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellelix.pianorock.R;
import com.mellelix.util.AppUtils;

class FileListAdapter extends BaseAdapter {
	final LocalFileListView listView;
	public  FileListAdapter(LocalFileListView view) {
		listView = view;
	}
	
	@Override
	public int getCount() {
		return listView.model.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Items and IDs are not exposed; getView and the view's click handler index the model's
		// entries directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only a missing row is inflated.
		if(convertView == null) {
			LayoutInflater inflator = LayoutInflater.from(listView.getContext());
			convertView = inflator.inflate(R.layout.localfile_list_item, null);
		}
		TextView textFileName = (TextView) convertView.findViewById(R.id.textViewFileName);
		TextView textSize = (TextView)convertView.findViewById(R.id.textViewFileSize);
		ImageView imageFileType =  (ImageView)convertView.findViewById(R.id.imageFileType);
		FileEntry ent = (FileEntry) listView.model.entries.get(position);
		if(ent != null) {
			textFileName.setText(ent.getDisplayName());
			// Directories get a folder icon and no size; every other entry is drawn as a music
			// file with its formatted size.
			if(ent.isDirectory) {
				textSize.setText("");
				imageFileType.setImageResource(R.drawable.folder);
			} else {
				imageFileType.setImageResource(R.drawable.music);
				textSize.setText(AppUtils.formatFileSize(ent.size));
			}
		} else {
			// A null entry still blanks both texts, so a recycled row shows no stale name or size.
			textFileName.setText("");
			textSize.setText("");
		}
		
		return convertView;
	}

}
