/*
 * Callback that receives upload progress and outcome codes from MidiUploader.
 */
package com.mellelix.util;

public interface TransferListener {

	public void transferStatusEvent(int status_code, int server_status_code);

}
