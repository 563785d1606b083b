/*
 * Asks the activity for its TapJoy point total through getTapJoyTotalPoints when run.
 */
package com.mellelix.powerpianoex;

class QueryTapJoyPointsRunnable implements Runnable {
	final PowerPianoEx activity;

	QueryTapJoyPointsRunnable(PowerPianoEx activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.getTapJoyTotalPoints();
	}
}
