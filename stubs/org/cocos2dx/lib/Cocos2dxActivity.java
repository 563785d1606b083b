/*
 * Stand-in for the cocos2d-x engine's activity: the GL thread is the UI thread's Handler here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class Cocos2dxActivity extends Activity {

	private Handler glHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glHandler = new Handler();
		Cocos2dxHelper.init(this);
	}

	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}
}
