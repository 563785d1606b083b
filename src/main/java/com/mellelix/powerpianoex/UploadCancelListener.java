/*
 * Cancel button handler: after a successful upload it closes UploadFileActivity, otherwise it
 * returns the screen to the upload form.
 */
package com.mellelix.powerpianoex;

import android.view.View;

class UploadCancelListener implements View.OnClickListener  {
	
	final UploadFileActivity activity;
	UploadCancelListener(UploadFileActivity parent) {
    	activity = parent;
   }

   @Override
   public void onClick(View v) {
	  if(activity.uploadSuccessful) {
		  activity.finish();
		  return ;
	  }
	  
	  activity.cancelUpload();
   }
}
