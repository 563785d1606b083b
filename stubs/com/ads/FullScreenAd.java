/*
 * Stand-in for the TapJoy SDK's full-screen ad, handed to FullScreenAdListener (always null in the
 * code that calls it).
 */
package com.ads;

class FullScreenAd {
}
