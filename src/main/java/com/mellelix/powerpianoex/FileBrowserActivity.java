/*
 * Screen for picking a local file to upload: the button listeners and the selection callback each
 * get this activity, and uploadFile starts UploadFileActivity with the chosen path.
 */
package com.mellelix.powerpianoex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.mellelix.filebrowser.LocalFileListView;
import com.mellelix.pianorock.R;

public class FileBrowserActivity extends Activity {

	LocalFileListView fileListView;	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_file_browser);
       
        fileListView=(LocalFileListView) findViewById(R.id.fileBrowser);
        
        Button button = (Button)findViewById(R.id.buttonBack);
        button.setOnClickListener(new BackClickListener(this));
        button = (Button)findViewById(R.id.buttonHome);
        button.setOnClickListener(new HomeClickListener(this));
        
        fileListView.setEventListener(new FileSelectedCallback(this));
    }
    
    /**
     * The path travels under the "uploadFile" extra key, which UploadFileActivity.onCreate reads
     * back, so renaming the key on one side breaks the other.
     */
    void uploadFile(final String pathName)  {
    	Intent intent = new Intent(this, UploadFileActivity.class);
  		Bundle bundle = new Bundle();

  		bundle.putString("uploadFile", pathName);

  		intent.putExtras(bundle);
  		startActivity(intent); 
    }

}
