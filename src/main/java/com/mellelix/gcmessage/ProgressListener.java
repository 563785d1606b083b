/*
 * Stage codes and the callback MultipartPoster uses to report an upload; arg is a percentage for
 * STAGE_PROGRESS and the server status for STAGE_SUCCESS.
 */
package com.mellelix.gcmessage;

public interface ProgressListener {
	public static final int STAGE_BEGIN = 1;
	public static final int STAGE_SUCCESS = 2;
	public static final int STAGE_FAIL = 3;
	public static final int STAGE_PROGRESS = 4;
	public void onProgress(int stage, int arg);
}
