/*
 * Stand-in for the TapJoy SDK's earned-points notifier (PowerPianoEx implements it).
 */
package com.b;

public interface q {
	void earnedTapPoints(int amount);
}
