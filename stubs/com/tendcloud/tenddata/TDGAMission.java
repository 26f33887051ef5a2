// Stand-in for the TalkingData game analytics SDK, which no registry serves here. It uploads
// nothing: each call writes what it was given as one android.util.Log line under the tag
// "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
	public static void onBegin(String missionId)
	{
		Log.i(TalkingDataGA.TAG, "onBegin " + missionId);
	}

	public static void onCompleted(String missionId)
	{
		Log.i(TalkingDataGA.TAG, "onCompleted " + missionId);
	}

	public static void onFailed(String missionId, String cause)
	{
		Log.i(TalkingDataGA.TAG, "onFailed " + missionId + " " + cause);
	}
}
