// Stand-in for the TalkingData game analytics SDK, which no registry serves here. It uploads
// nothing: each call writes what it was given as one android.util.Log line under the tag
// "TalkingData".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
	static final String TAG = "TalkingData";
	private static String sDeviceId = null;	//made once per run.

	public static void init(Context context, String appId, String channelId)
	{
		Log.i(TAG, "init appId=" + appId + " channel=" + channelId);
	}

	public static void onPause(Activity activity)
	{
		Log.i(TAG, "onPause " + activity.getClass().getName());
	}

	public static void onResume(Activity activity)
	{
		Log.i(TAG, "onResume " + activity.getClass().getName());
	}

	public static void onEvent(String eventId, Map eventData)
	{
		Log.i(TAG, "onEvent " + eventId + " " + eventData);
	}

	public static String getDeviceId(Context context)
	{
		if(null == sDeviceId)
		{
			sDeviceId = UUID.randomUUID().toString();
		}
		return sDeviceId;
	}
}
