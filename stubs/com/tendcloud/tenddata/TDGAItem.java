// Stand-in for the TalkingData game analytics SDK, which no registry serves here. It uploads
// nothing: each call writes what it was given as one android.util.Log line under the tag
// "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
	public static void onUse(String item, int itemNumber)
	{
		Log.i(TalkingDataGA.TAG, "onUse " + item + " " + itemNumber);
	}
}
