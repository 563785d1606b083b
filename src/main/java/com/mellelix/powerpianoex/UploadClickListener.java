/*
 * Upload button handler that hands the click to UploadFileActivity.startUploadFile, which checks
 * the form and starts the upload.
 */
package com.mellelix.powerpianoex;

import android.view.View;

class UploadClickListener implements View.OnClickListener  {
	
	final UploadFileActivity activity;
	UploadClickListener(UploadFileActivity parent) {
    	activity = parent;
   }

   @Override
   public void onClick(View v) {
	   activity.startUploadFile();
   }
}
