/*
 * Checks how _userActionStatistic turns game actions into reports for two analytics services.
 * FlurryAgent's static methods are mocked in each test, so its calls are recorded and verified by
 * argument. The TalkingData classes write each call as an android.util.Log line under the tag
 * TalkingData, which ShadowLog captures and the helpers read back as strings. Most tests build a
 * fresh instance in setUp and init it with version 3.4.1 and channel id hw01, which is why
 * expected event ids start with 3.4.1_hw01_.
 */
package com.lannoria.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserActionStatisticTest {
	private Activity mActivity;
	/**
	 * Opened in setUp and closed in tearDown; a static mock stays registered on its thread until
	 * closed, so without the close the next test's mockStatic would fail.
	 */
	private MockedStatic<FlurryAgent> mFlurry;
	private _userActionStatistic mStatistic;

	@Before
	public void setUp()
	{
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mFlurry = mockStatic(FlurryAgent.class);
		// A new instance rather than getInstance, so what a first report does, such as the account
		// push, is not already done by an earlier test.
		mStatistic = new _userActionStatistic();
	}

	@After
	public void tearDown()
	{
		mFlurry.close();
	}

	/**
	 * Gives TalkingData key TDKEY, channel name huawei and channel id hw01, the values every
	 * expected string below is built from.
	 */
	private void init(_userActionStatistic statistic)
	{
		statistic.init(mActivity, "FLURRYKEY", "TDKEY", "3.4.1", "huawei", "hw01", "player42");
	}

	/** What the TalkingData stand-in was given, one line a call. */
	private static List<String> talkingData()
	{
		List<String> lines = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData"))
		{
			lines.add(item.msg);
		}
		return lines;
	}

	/** The TalkingData event of that name, which must hold each of the entries. */
	private static void assertEvent(String name, String... entries)
	{
		// Keeps the last matching line, so when an event name repeats, the latest report is the
		// one checked.
		String found = null;
		for(String line : talkingData())
		{
			// The trailing " {" ties the match to the whole event id; what follows is the event
			// map's toString, such as {ButtonKey=shop, ...}.
			if(line.startsWith("onEvent " + name + " {"))
			{
				found = line;
			}
		}
		assertTrue(name + " in " + talkingData(), null != found);
		for(String entry : entries)
		{
			// Entries are matched as substrings of that map text, so their order in the map does
			// not matter.
			assertTrue(found, found.contains(entry));
		}
	}

	private void assertFlurryEvent(String name, String key, String value)
	{
		// Map.of compares by contents, so this passes only if the map held exactly that one key
		// and value and the last argument was true.
		mFlurry.verify(() -> FlurryAgent.logEvent(name, Map.of(key, value), true));
	}

	private void assertNothingReported(int talkingDataLines)
	{
		// Only the line count is compared: callers pass the lines they expect from init and the
		// account push, so any extra event line fails.
		assertEquals(talkingDataLines, talkingData().size());
		// never() over any arguments rules out every Flurry event, while setup calls such as
		// setVersionName stay allowed.
		mFlurry.verify(() -> FlurryAgent.logEvent(anyString(), anyMap(), anyBoolean()), never());
	}

	@Test
	public void initSetsUpBothServicesOnceAndNothingReportsBeforeIt()
	{
		_userActionStatistic statistic = _userActionStatistic.getInstance();
		// A click before init writes no TalkingData line and calls no Flurry logEvent.
		statistic.uploadClick("shop");
		assertNothingReported(0);

		init(statistic);
		assertEquals(List.of("init appId=TDKEY channel=huawei"), talkingData());
		mFlurry.verify(() -> FlurryAgent.setVersionName("3.4.1"));

		// A second init with other values is ignored: init logs once, setVersionName runs once,
		// and the next click still carries 3.4.1_hw01.
		statistic.init(mActivity, "OTHER", "OTHERTD", "9.9", "mi", "mi02", "someone");
		statistic.uploadClick("shop");
		assertEquals(1, talkingData().stream().filter(line -> line.startsWith("init ")).count());
		mFlurry.verify(() -> FlurryAgent.setVersionName(anyString()), times(1));
		assertEvent("3.4.1_hw01_ChannelClickButton", "ButtonKey=shop");
	}

	@Test
	public void initLeavesOutAServiceWithAnEmptyOrNullKey()
	{
		// With an empty Flurry key and a null TalkingData key, not even init or session calls
		// reach either service, as verifyNoInteractions checks.
		mStatistic.init(mActivity, "", null, "3.4.1", "huawei", "hw01", "player42");
		mStatistic.startSession();
		mStatistic.onResume();
		mStatistic.uploadClick("shop");
		assertNothingReported(0);
		mFlurry.verifyNoInteractions();
	}

	@Test
	public void sessionCallsReachTheirService()
	{
		init(mStatistic);
		mStatistic.startSession();
		mStatistic.onResume();
		mStatistic.onPause();
		mStatistic.endSession();
		mFlurry.verify(() -> FlurryAgent.onStartSession(mActivity));
		mFlurry.verify(() -> FlurryAgent.onEndSession(mActivity));
		// Robolectric builds a plain android.app.Activity here, so the logged class name is
		// exactly that.
		assertTrue(talkingData().contains("onResume android.app.Activity"));
		assertTrue(talkingData().contains("onPause android.app.Activity"));
	}

	@Test
	public void firstReportPushesTheAccountOnce()
	{
		init(mStatistic);
		mStatistic.uploadClick("shop");
		mStatistic.uploadClick("bag");
		// getDeviceId makes its random UUID once and then returns it, so this call sees the id the
		// account was set with.
		String deviceId = TalkingDataGA.getDeviceId(mActivity);
		assertEquals(List.of("init appId=TDKEY channel=huawei",
				"setAccount " + deviceId,
				"setAccountName " + deviceId + " player42",
				"setAccountType " + deviceId + " ANONYMOUS"),
				talkingData().subList(0, 4));
		assertEquals(1, talkingData().stream().filter(line -> line.startsWith("setAccount ")).count());
	}

	@Test
	public void clickReportsToBothAndSetChannelIdChangesLaterEvents()
	{
		init(mStatistic);
		mStatistic.uploadClick("shop");
		// TalkingData gets version_channelId_ChannelClickButton with each parameter as a map
		// entry; Flurry gets the bare name and one entry whose value ends in ;ChannelId:hw01.
		assertEvent("3.4.1_hw01_ChannelClickButton", "ButtonKey=shop", "VersionName=3.4.1", "ChannelName=huawei", "ChannelId=hw01");
		assertFlurryEvent("ChannelClickButton", "ButtonId", "shop;ChannelId:hw01");

		// The new channel id changes both the TalkingData id and the Flurry value of later
		// reports.
		mStatistic.setChannelID("mi02");
		mStatistic.uploadClick("bag");
		assertEvent("3.4.1_mi02_ChannelClickButton", "ButtonKey=bag", "ChannelId=mi02");
		assertFlurryEvent("ChannelClickButton", "ButtonId", "bag;ChannelId:mi02");
	}

	@Test
	public void crashReportsItsText()
	{
		init(mStatistic);
		mStatistic.uploadCrash("NullPointerException at Level.load");
		assertEvent("3.4.1_hw01_CrashInfo", "Info=NullPointerException at Level.load");
		// Crash text reaches Flurry without the ChannelId suffix the other events carry.
		assertFlurryEvent("CrashInfo", "Info", "NullPointerException at Level.load");
	}

	@Test
	public void eventReportsOneOrThreeParameters()
	{
		init(mStatistic);
		mStatistic.uploadEvent("Login", "FailedReason", "closed");
		assertEvent("3.4.1_hw01_Login", "FailedReason=closed");
		// TalkingData's id keeps the given name after the prefix, while Flurry's name gains
		// Channel in front.
		assertFlurryEvent("ChannelLogin", "FailedReason", "closed;ChannelId:hw01");

		mStatistic.uploadEvent("Boss", "name", "dragon", "hp", "30", "turns", "7");
		assertEvent("3.4.1_hw01_Boss", "name=dragon", "hp=30", "turns=7");
		// Flurry keeps only the first key; later pairs fold into its value as key:value pieces
		// joined by ';', giving dragon;hp:30;turns:7;ChannelId:hw01.
		assertFlurryEvent("ChannelBoss", "name", "dragon;hp:30;turns:7;ChannelId:hw01");
	}

	@Test
	public void emptyArgumentsAreNotReported()
	{
		init(mStatistic);
		mStatistic.uploadClick("");
		mStatistic.uploadEvent("Boss", "name", "dragon", "hp", "", "turns", "7");
		// Four lines match init plus the three account lines of a first report; an empty button
		// key, or one empty value among several pairs, drops the whole event.
		assertNothingReported(4);
	}

	@Test
	public void missionsReportBeginCompleteAndFailure()
	{
		init(mStatistic);
		mStatistic.uploadMissionBegin("level1");
		mStatistic.uploadMissionComplete("level1");
		mStatistic.uploadMissionFailure("level2", "timeout");
		// The failure cause reaches TalkingData only.
		assertEquals(List.of("onBegin 3.4.1_hw01_level1", "onCompleted 3.4.1_hw01_level1", "onFailed 3.4.1_hw01_level2 timeout"),
				talkingData().subList(talkingData().size() - 3, talkingData().size()));
		assertFlurryEvent("ChannelMissionBegin", "MissionId", "level1;ChannelId:hw01");
		// Complete and failure Flurry names end with the mission id; begin does not.
		assertFlurryEvent("ChannelMissionCompletelevel1", "MissionId", "level1;ChannelId:hw01");
		assertFlurryEvent("ChannelMissionFailurelevel2", "MissionId", "level2;ChannelId:hw01");
	}

	@Test
	public void redeemReportsCodeAndOutcome()
	{
		init(mStatistic);
		mStatistic.uploadRedeemStatus("XMAS26", false);
		assertEvent("3.4.1_hw01_ChannelRedeemStatus", "RedeemCode=XMAS26", "RedeemSucceed=false");
		assertFlurryEvent("ChannelRedeemStatus", "RedeemCode", "XMAS26;RedeemSucceed:false;ChannelId:hw01");
	}

	@Test
	public void useItemReportsNameAndCount()
	{
		init(mStatistic);
		mStatistic.uploadUseItem("potion", 2);
		assertTrue(talkingData().contains("onUse 3.4.1_hw01_potion 2"));
		assertFlurryEvent("ChannelUseItem", "ItemId", "potion;ChannelId:hw01");
	}

	@Test
	public void purchaseRequestReportsChargeAndEvent()
	{
		init(mStatistic);
		mStatistic.uploadPurchaseRequest("ord-9", "gems100", 650);
		// The price is given in hundredths: 650 becomes 6.5 CNY, the virtual amount is 0.0, the
		// payment type is channel id hw01, and the charge is named PurchaseRequest_gems100.
		assertTrue(talkingData().contains("onChargeRequest ord-9 PurchaseRequest_gems100 6.5 CNY 0.0 hw01"));
		assertEvent("3.4.1_hw01_PurchaseRequest_gems100", "orderCode=ord-9");
		assertFlurryEvent("ChannelPurchaseRequest", "ItemId", "gems100;ChannelId:hw01");
	}

	@Test
	public void purchaseSuccessMatchesByValueAndReportsTheFirstOnce()
	{
		init(mStatistic);
		mStatistic.uploadPurchaseRequest("ord-9", "gems100", 1200);
		// new String gives a different object with equal text, so the success must find the
		// request by equals, not by reference.
		mStatistic.uploadPurchaseSuccess(new String("ord-9"));
		assertEvent("3.4.1_hw01_PurchaseSuccess_gems100", "orderCode=ord-9");
		assertTrue(talkingData().contains("onChargeSuccess ord-9"));
		assertFlurryEvent("ChannelPurchaseSuccess", "ItemId", "gems100;ChannelId:hw01");
		// Only the TimeSpent key is matched, not its value.
		assertEvent("3.4.1_hw01_ChannelFirstTimePurchaseSuccess", "TimeSpent=");
		mFlurry.verify(() -> FlurryAgent.logEvent(eq("ChannelFirstTimePurchaseSuccess"), anyMap(), anyBoolean()));

		mStatistic.uploadPurchaseRequest("ord-10", "gems100", 1200);
		mStatistic.uploadPurchaseSuccess(new String("ord-10"));
		// A later success on a new order repeats the first-time event on neither service.
		assertEquals(1, talkingData().stream().filter(line -> line.contains("FirstTimePurchaseSuccess")).count());
		mFlurry.verify(() -> FlurryAgent.logEvent(eq("ChannelFirstTimePurchaseSuccess"), anyMap(), anyBoolean()), times(1));
	}

	@Test
	public void purchaseFailureAndCancelReportTheirEvents()
	{
		init(mStatistic);
		mStatistic.uploadPurchaseRequest("ord-9", "gems100", 1200);
		mStatistic.uploadPurchaseFailure(new String("ord-9"));
		assertEvent("3.4.1_hw01_PurchaseFailure_gems100", "orderCode=ord-9");
		assertFlurryEvent("ChannelPurchaseFailure", "ItemId", "gems100;ChannelId:hw01");

		mStatistic.uploadPurchaseRequest("ord-10", "sword", 300);
		mStatistic.uploadPurchaseCancel(new String("ord-10"));
		assertEvent("3.4.1_hw01_PurchaseCancel_sword", "orderCode=ord-10");
		assertFlurryEvent("ChannelPurchaseCancel", "ItemId", "sword;ChannelId:hw01");
	}

	@Test
	public void purchaseClosingForAnotherCodeOrBadRequestReportsNothing()
	{
		init(mStatistic);
		// An empty item id, a negative price and a null order code are each rejected without any
		// report.
		mStatistic.uploadPurchaseRequest("ord-1", "", 100);
		mStatistic.uploadPurchaseRequest("ord-2", "gems100", -1);
		mStatistic.uploadPurchaseCancel(null);
		assertNothingReported(4);

		mStatistic.uploadPurchaseRequest("ord-9", "gems100", 1200);
		// The count is taken after a valid request, so closing calls for ord-8, which was never
		// requested, must add nothing.
		int lines = talkingData().size();
		mStatistic.uploadPurchaseSuccess("ord-8");
		mStatistic.uploadPurchaseFailure("ord-8");
		mStatistic.uploadPurchaseCancel("ord-8");
		assertEquals(lines, talkingData().size());
		// The one Flurry event is the request's own ChannelPurchaseRequest.
		mFlurry.verify(() -> FlurryAgent.logEvent(anyString(), anyMap(), anyBoolean()), times(1));
	}

	private static _userTime time(int month, int day, int hour, int minute, int second)
	{
		// Fields are set directly with the year fixed, and months count from 0 as in Calendar.
		_userTime time = new _userTime();
		time.mYear = 2026;
		time.mMonth = month;
		time.mDay = day;
		time.mHour = hour;
		time.mMinute = minute;
		time.mSecond = second;
		return time;
	}

	@Test
	public void secondsBetweenTimesCountAcrossAMonthEnd()
	{
		// April 30 23:59:50 to May 1 00:02:05; Calendar counts months from 0.
		assertEquals(135, time(3, 30, 23, 59, 50).getSecondsforInputTime(time(4, 1, 0, 2, 5)));
		// January 31 23:59:50 to February 1 00:00:10 is 10 seconds to midnight plus 10 after,
		// giving 20.
		assertEquals(20, time(0, 31, 23, 59, 50).getSecondsforInputTime(time(1, 1, 0, 0, 10)));
	}
}
