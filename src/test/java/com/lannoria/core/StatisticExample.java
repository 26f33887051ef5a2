/*
 * Drives the shared _userActionStatistic instance through one play session on a Robolectric
 * Activity. It runs init, session start and resume, a click, a mission, a purchase and an item
 * use, then pause and session end. It asserts nothing.
 */
package com.lannoria.core;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, under Robolectric: run with mvn -q test -Dtest=StatisticExample. Each report
 * shows as a log line.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticExample {
	@Test
	public void play()
	{
		// Sends Robolectric's captured android.util.Log output to standard out, so each report
		// appears as it is made.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		_userActionStatistic statistic = _userActionStatistic.getInstance();
		statistic.init(activity, "FLURRYKEY0000000000", "TALKINGDATAKEY", "3.4.1", "huawei", "hw01", "player42");
		statistic.startSession();
		statistic.onResume();
		statistic.uploadClick("shop");
		statistic.uploadMissionBegin("level1");
		statistic.uploadMissionComplete("level1");
		statistic.uploadPurchaseRequest("ord-1", "gems100", 1200);
		statistic.uploadPurchaseSuccess("ord-1");
		statistic.uploadUseItem("potion", 2);
		statistic.onPause();
		statistic.endSession();
	}
}
