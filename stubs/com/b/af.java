/*
 * Stand-in for the TapJoy SDK's points listener: the answer to a points query (PowerPianoEx
 * implements it).
 */
package com.b;

public interface af {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
