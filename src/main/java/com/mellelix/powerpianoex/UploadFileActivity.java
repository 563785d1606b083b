/*
 * Collects a song name and artist for the file path given in the "uploadFile" extra and uploads
 * the file in the background. Two layouts take turns: startUploadFile hides the form and runs
 * SongUploadTask, and cancelUpload brings the form back. Transfer events arrive at
 * transferStatusEvent and are turned into runnables that update the progress views.
 */
package com.mellelix.powerpianoex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelix.pianorock.R;
import com.mellelix.util.TransferListener;

public class UploadFileActivity extends Activity  implements TransferListener {

	static final String TAG = "DownloadVideoActivity";
	
	TextView infoText;
	ProgressBar progressBarDownload;
	Button mButtonUpload;
	Button mButtonCanel;
	
	/**
	 * Starts false in onCreate; UploadCancelListener closes the activity when it is true instead
	 * of returning to the form.
	 */
	boolean uploadSuccessful;
	
	LinearLayout layoutForm;
	LinearLayout layoutUploading;
	
	EditText editTextSongName;
	EditText editTextArtist;
	Handler mHandler;
	ProgressDialog dialog;
	String songName;
	String artist;
	
	/**
	 * Stays empty when the intent has no extras; Bundle.getString returns null when the key is
	 * missing, which onCreate checks for.
	 */
	String uploadFile = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploading_file);
        
    	Bundle bundle = getIntent().getExtras();
    	if (bundle != null) {
    		uploadFile = bundle.getString("uploadFile");
    	}
    	
    	uploadSuccessful = false;
        
        mButtonUpload =(Button)findViewById(R.id.buttonUpload);
        mButtonCanel =(Button)findViewById(R.id.buttonCancel);
        
        progressBarDownload = (ProgressBar)findViewById(R.id.progressBarDownload);
        // Progress events carry a percent, so the bar runs from 0 to 100.
        progressBarDownload.setMax(100);
        
        infoText = (TextView)findViewById(R.id.textDownloadingInfo);
        layoutForm = (LinearLayout) findViewById(R.id.layoutForm);
        
        layoutUploading = (LinearLayout) findViewById(R.id.layoutUploading);
        // Hidden until an upload starts, so the form shows first.
        layoutUploading.setVisibility(View.GONE);
        
        editTextSongName = (EditText) findViewById(R.id.editTextSongName);
        editTextArtist = (EditText)findViewById(R.id.editTextArtist );
    	
        mHandler = new Handler();
        mButtonUpload.setOnClickListener(new UploadClickListener(this));
        mButtonCanel.setOnClickListener(new UploadCancelListener(this));
        
        // A missing path is only reported with a short toast; the screen stays open.
        if(uploadFile == null || uploadFile.length() == 0) {
        	 Toast.makeText(this, getString(R.string.please_select_file), 
            		 Toast.LENGTH_SHORT).show();
        }
        
    }
    
   @Override
   public void onBackPressed() {
	   // During an upload, back returns to the upload form; on the form it closes the screen.
	   if(layoutForm.getVisibility() != View.VISIBLE)
		   cancelUpload();
	   else
		   super.onBackPressed();
   }
   
   @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

	/**
	 * Each event is reposted to mHandler so the views are only touched on the UI thread. Codes as
	 * MidiUploader sends them: 1 start (clear), 2 done with the server's status (result), 3 failure
	 * (error), 4 progress with a percent; other codes are ignored.
	 */
	@Override
	public void transferStatusEvent(int eventCode, int value) {
		switch(eventCode) {
		case 1:
			mHandler.post(new ClearProgressRunnable(this));
			break;
		case 2:
			mHandler.post(new UploadResultRunnable(this, value));
			break;
		case 3:
			mHandler.post(new UploadErrorRunnable(this));
			break;
		case 4:
			mHandler.post(new UploadProgressRunnable(this, value));
			break;
		default:
			break;
		}
	}
	
	final void startUploadFile() {
		
		// Both fields are trimmed, so input of only spaces counts as empty and is rejected with a
		// toast before anything on screen changes.
		songName = editTextSongName.getEditableText().toString().trim();
		artist = editTextArtist.getEditableText().toString().trim();
		if( songName.length() == 0 || artist.length() == 0 ) {
			Toast.makeText(this, getString(R.string.text_is_emtpy), 
		   		 Toast.LENGTH_LONG).show();
			return ;
		}
		
		if(dialog != null) dialog.dismiss();
		
		// onBackPressed checks this swap: while the form is hidden, back calls cancelUpload
		// instead of leaving.
		layoutForm.setVisibility(View.GONE);
		mButtonCanel.setText(R.string.Cancel);
		
		layoutUploading.setVisibility(View.VISIBLE);
		infoText.setText(getString(R.string.uploading_progress));
		(new SongUploadTask(this)).execute(uploadFile );
	}
	
	/**
	 * Restores the form and hides the progress views; the entered song name and artist stay in
	 * their fields for another try.
	 */
	final void cancelUpload() {
		layoutForm.setVisibility(View.VISIBLE);
		layoutUploading.setVisibility(View.GONE);
	}

}
