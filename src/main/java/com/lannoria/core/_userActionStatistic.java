/*
 * Sends game analytics (clicks, crashes, custom events, missions, item use, redeem codes and
 * purchases) to TalkingData and Flurry through one shared instance. init must run first: it turns
 * each service on only when its key is non-empty, and until then every reporting method returns
 * early through the _isInit gate. Each report fans out to the enabled services: TalkingData event
 * names get a version and channel prefix, and Flurry values get a channel suffix. A purchase
 * request remembers its order code and item, and a later result is reported only for that same
 * code, then cleared.
 */
package com.lannoria.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class _userActionStatistic {
	/**
	 * Outcome of a tracked purchase; _uploadPurchaseStatus picks the event name from it, and any
	 * value other than SUCCESS or CANCEL is reported as a failure.
	 */
	enum ePurchaseStatusType {
		PURCHASE_STATUS_TYPE_SUCCESS,
		PURCHASE_STATUS_TYPE_FAILURE,
		PURCHASE_STATUS_TYPE_CANCEL,
	}
	
	private Activity mCurrentActivity;			//统计使用的主Activity。
	private String mFlurryDataApiKey;			//FlurryData的APIKey。
	private String mTalkingDataKey;				//TalkingData的APIKey。
	private boolean mIsInited;					//统计模块是否被初始化。
	private boolean mIsFirstTimePurchaseSucceed;//是否是第一次购买成功。
	private String mVersionName;				//当前代码管理的版本号。
	private String mChannelName;				//渠道名字。
	private String mChannelID;					//渠道ID。
	private String mUserID;						//用户唯一ID。
	/**
	 * Set by init before mIsInited becomes true, so it is non-null in every method that got past
	 * _isInit, such as uploadFirstTimePurchaseSuccess.
	 */
	private _userTime mGameStartTime;			//初始化统计模块时的时间。
	private _userTime mCurrentTime;				//当前的时间。
	private String mOrderCodeString;			//支付的单号。
	private String mIdentifierString;			//支付的道具标识符。
	private boolean mIsUseFlurryData;			//是否使用FlurryData数据接口.
	private boolean mIsUseTalkingData;			//是否使用TalkingData数据接口。
	private boolean mIsFirstTimeUpload;			//这是否是第一次统计操作。如果是的话需要统计一些额外内容。
	ePurchaseStatusType mPurchaseStatusType;	//当前的购买状态。
	
	private static _userActionStatistic m_sUserActionStatistic = null;
	
	private static final String TAG = "userActionStatistic";
	
	
	/**
	 * Builds a fresh map for each event with version, channel name and channel ID, so callers can
	 * add keys without touching other events. A caller key with the same name, such as
	 * VersionName, replaces the default value.
	 */
	private Map _getDefaultMap()
	{
		Map infoMap = new HashMap();
		infoMap.put("VersionName", mVersionName);
		infoMap.put("ChannelName", mChannelName);
		infoMap.put("ChannelId", mChannelID);
		return infoMap;
	}
	
	/**
	 * Prefixes TalkingData event names so each version and channel gets its own event; for version
	 * 1.2 and channel 7, CrashInfo becomes 1.2_7_CrashInfo. A null field is written as the text
	 * null by string concatenation.
	 */
	private String _insertFlagInString(String inputWords)
	{
		return mVersionName + "_" + mChannelID + "_" + inputWords;
	}
	
	/**
	 * Gate for every reporting method: true only after init has finished and while the stored
	 * activity is non-null.
	 */
	private boolean _isInit()
	{
		boolean isInit = false;
		if(false == mIsInited)
		{
			Log.v(TAG, "the user action statistic is NOT inited Yeah.");
		}
		else if(null == mCurrentActivity)
		{
			Log.w(TAG, "activity input null.");
		}
		else
		{
			//第一次做上传的时候检测是否要进行额外数据上传。
			if(mIsFirstTimeUpload)
			{
				// Cleared before refreshAccount runs, because refreshAccount calls _isInit again;
				// in that nested call the flag is already false, so the account is pushed once and
				// the recursion stops.
				mIsFirstTimeUpload = false;
				refreshAccount();
			}
			isInit = true;
		}
		return isInit;
	}
	
	/**
	 * 上传支付状态。
	 * @param status 当前的状态。
	 */
	private void _uploadPurchaseStatus(ePurchaseStatusType status)
	{
		// Nothing is sent when no item is remembered, for example after a result for that order
		// was already reported and the fields were cleared.
		if(null != mIdentifierString && false == mIdentifierString.isEmpty() && "" != mIdentifierString)
		{
			if(status == ePurchaseStatusType.PURCHASE_STATUS_TYPE_SUCCESS)
			{
				if(mIsUseTalkingData)
				{
					Map infoMap = _getDefaultMap();
					infoMap.put( "orderCode", mOrderCodeString);
					TalkingDataGA.onEvent(_insertFlagInString("PurchaseSuccess_" + mIdentifierString), infoMap);
					// Closes the TalkingData charge that uploadPurchaseRequest opened with
					// onChargeRequest under the same order code.
					TDGAVirtualCurrency.onChargeSuccess(mOrderCodeString);//充值成功，calllback。
				}
				if(mIsUseFlurryData)
				{
					Map<String, String> flurryInfo = new HashMap<String, String>();
					flurryInfo.put("ItemId", mIdentifierString + ";" + "ChannelId:" + mChannelID);
					FlurryAgent.logEvent("ChannelPurchaseSuccess", flurryInfo, true);
				}
				// Only the first success on this instance reports the time since init; later
				// successes skip it.
				if(mIsFirstTimePurchaseSucceed)
				{
					mIsFirstTimePurchaseSucceed = false;
					uploadFirstTimePurchaseSuccess();
				}
			}
			else if(status == ePurchaseStatusType.PURCHASE_STATUS_TYPE_CANCEL)
			{
				if(mIsUseTalkingData)
				{
					Map infoMap = _getDefaultMap();
					infoMap.put("orderCode", mOrderCodeString);
					TalkingDataGA.onEvent(_insertFlagInString("PurchaseCancel_" + mIdentifierString), infoMap);
				}
				if(mIsUseFlurryData)
				{
					Map<String, String> flurryInfo = new HashMap<String, String>();
					flurryInfo.put("ItemId", mIdentifierString + ";" + "ChannelId:" + mChannelID);
					FlurryAgent.logEvent("ChannelPurchaseCancel", flurryInfo, true);
				}
			}
			else
			{
				if(mIsUseTalkingData)
				{
					Map infoMap = _getDefaultMap();
					infoMap.put("orderCode", mOrderCodeString);
					TalkingDataGA.onEvent(_insertFlagInString("PurchaseFailure_" + mIdentifierString), infoMap);
				}
				if(mIsUseFlurryData)
				{
					Map<String, String> flurryInfo = new HashMap<String, String>();
					flurryInfo.put("ItemId", mIdentifierString + ";" + "ChannelId:" + mChannelID);
					FlurryAgent.logEvent("ChannelPurchaseFailure", flurryInfo, true);
				}
			}
		}
	}
	
	/**
	 * Creates one shared instance on the first call and returns it afterwards; the public
	 * constructor still allows separate instances with their own state.
	 */
	public static _userActionStatistic getInstance()
	{
		if(null == m_sUserActionStatistic)
		{
			m_sUserActionStatistic = new _userActionStatistic();
		}
		return m_sUserActionStatistic;
	}
	
	/**
	 * Starts with both services off and the user ID guest until init replaces them; the
	 * first-purchase and first-upload flags start true so each extra report fires once.
	 */
	public _userActionStatistic()
	{
		mCurrentActivity = null;
		mFlurryDataApiKey = null;
		mTalkingDataKey = null;
		mIsInited = false;
		mIsFirstTimePurchaseSucceed = true;
		mVersionName = null;
		mChannelName = null;
		mChannelID = null;
		mUserID = "guest";
		mGameStartTime = null;
		mCurrentTime = null;
		mOrderCodeString = null;
		mIdentifierString = null;
		mIsUseFlurryData = false;
		mIsUseTalkingData = false;
		mIsFirstTimeUpload = true;
		mPurchaseStatusType = ePurchaseStatusType.PURCHASE_STATUS_TYPE_SUCCESS;
	}
	
	/**
	 * 初始化数据。
	 * @param currentActivity 主Activity。
	 * @param flurryappkey flurry 的app key。
	 * @param talkingkey talking key。
	 * @param versionName 代码版本。
	 * @param channelName 渠道名字。
	 * @param channelID 渠道标识。
	 * @param userID 用户ID。
	 */
	public void init(Activity currentActivity, 
					String flurryappkey, 
					String talkingkey, 
					String versionName, 
					String channelName, 
					String channelID, 
					String userID)
	{
		// Once init has succeeded with an activity, later calls do nothing and the first keys and
		// IDs stay. Before init, _isInit returns false with no side effects, since refreshAccount
		// only runs once mIsInited is true.
		if(true != _isInit())
		{
			// Taken on each call that gets past the first check; uploadFirstTimePurchaseSuccess
			// measures the time spent from it.
			mGameStartTime = new _userTime();
			if(true == mIsInited)
			{
				Log.v(TAG, "The user action statistic is already inited.");
				return;
			}

			mCurrentActivity = currentActivity;
			// A null or empty key leaves that service off, and every later report skips it.
			if(null == flurryappkey || flurryappkey.equals(""))
			{
				mFlurryDataApiKey = null;
				mIsUseFlurryData = false;
			}
			else
			{
				mIsUseFlurryData = true;
				mFlurryDataApiKey = flurryappkey;
				new FlurryAgent.Builder().build(mCurrentActivity, mFlurryDataApiKey);
				FlurryAgent.setVersionName(versionName);
			}

			if(null == talkingkey || talkingkey.equals(""))
			{
				mTalkingDataKey = null;
				mIsUseTalkingData = false;
			}
			else
			{
				mIsUseTalkingData = true;
				mTalkingDataKey = talkingkey;
				TalkingDataGA.init(mCurrentActivity, mTalkingDataKey, channelName);
			}

			mVersionName = versionName;
			mChannelName = channelName;
			mChannelID = channelID;
			mUserID = userID;
			// Set last, so _isInit stays false until all the fields above are filled.
			mIsInited = true;
		}
	}

	/**
	 * 结束当前会话。
	 */
	public void endSession()
	{
		// Pairs with startSession; both go only to Flurry and do nothing before init.
		if(_isInit())
		{
			if(mIsUseFlurryData)
			{
				FlurryAgent.onEndSession(mCurrentActivity);
			}
		}
	}
	
	/**
	 * 当前Activity的onPause发生后的回调。
	 */
	public void onPause()
	{
		// Meant for the activity's own onPause, as onResume below is for onResume; only
		// TalkingData receives these.
		if(_isInit())
		{
			if(mIsUseTalkingData)
			{
				TalkingDataGA.onPause(mCurrentActivity);
			}
		}
	}
	
	/**
	 * 当前Activity的onResume发生后的回调。
	 */
	public void onResume()
	{
		if(_isInit())
		{
			if(mIsUseTalkingData)
			{
				TalkingDataGA.onResume(mCurrentActivity);
			}
		}
	}

	/**
	 * 刷新账户信息。。
	 */
	public void refreshAccount()
	{
		if(_isInit())
		{
			if(mIsUseTalkingData)
			{
				// The TalkingData account is keyed by the device ID and named with the user ID
				// from init, so one device maps to one anonymous account.
				TDGAAccount myAccount = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(mCurrentActivity));
				myAccount.setAccountName(mUserID);
				myAccount.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
			}
		}
	}
	
	/**
	 * 设置渠道ID。
	 * @param channelID 渠道标识。
	 */
	public void setChannelID(String channelID)
	{
		// No init check: the new ID goes into all later default maps, name prefixes and Flurry
		// values, but TalkingData keeps the channel name given to init.
		mChannelID = channelID;
	}
	
	/**
	 * 开始当前会话。
	 */
	public void startSession()
	{
		if(_isInit())
		{
			if(mIsUseFlurryData)
			{
				FlurryAgent.onStartSession(mCurrentActivity);
			}
		}
	}
	
	/**
	 * 上传点击。
	 * @param clickName 按钮名字。
	 */
	public void uploadClick(String clickName)
	{
		// clickName must be non-null, as isEmpty is called on it; an empty name sends nothing.
		if(_isInit() && false == clickName.isEmpty() && "" != clickName)
		{
			if(mIsUseTalkingData)
			{
				Map infoMap = _getDefaultMap();
				infoMap.put("ButtonKey", clickName);
				TalkingDataGA.onEvent(_insertFlagInString("ChannelClickButton"), infoMap);
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put("ButtonId", clickName + ";" + "ChannelId:" + mChannelID);
				FlurryAgent.logEvent("ChannelClickButton", flurryInfo, true);
			}
		}
	}
	
	/**
	 * 上传crash信息。
	 * @param crashText crash信息文本。
	 */
	public void uploadCrash(String crashText)
	{
		// crashText must be non-null. Flurry gets the raw text without the channel suffix that the
		// other Flurry reports add.
		if(_isInit() && false == crashText.isEmpty() && "" != crashText)
		{
			if(mIsUseTalkingData)
			{
				Map infoMap = _getDefaultMap();
				infoMap.put("Info", crashText);
				TalkingDataGA.onEvent(_insertFlagInString("CrashInfo"), infoMap);
			}
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put("Info", crashText);
				FlurryAgent.logEvent("CrashInfo", flurryInfo, true);
			}
		}
	}
	
	/**
	 * 上传一个简单的事件，只包含一个参数及其信息。
	 * @param event 事件内容。
	 * @param paraKey 这个时间中包含其他信息的协议。比如说 FailedReason。
	 * @param paraValue 这个事件中包含的其他信息的具体内容。比如说msg = "你关闭页面"。
	 */
	public void uploadEvent(String event, String paraKey, String paraValue)
	{
		// All three strings must be non-null and non-empty, or nothing is sent.
		if(_isInit()
			&& false == event.isEmpty() 
			&& "" != event
			&& false == paraKey.isEmpty()
			&& "" != paraKey
			&& false == paraValue.isEmpty()
			&& "" != paraValue)
		{
			Log.v(TAG, "[uploadEvent]:event=" + event + ",para=" + paraKey + ",value=" + paraValue);
			if(mIsUseTalkingData)
			{
				Map infoMap = _getDefaultMap();
				infoMap.put(paraKey, paraValue);
				TalkingDataGA.onEvent(_insertFlagInString(event), infoMap);				
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put(paraKey, paraValue + ";" + "ChannelId:" + mChannelID);
				// Flurry names carry a Channel prefix instead of the version and channel prefix:
				// event Login becomes ChannelLogin, and for channel 7 its value gets the suffix
				// ;ChannelId:7.
				FlurryAgent.logEvent("Channel" + event, flurryInfo, true);
			}
		}
	}

	/**
	 * 上传一个简单的事件，只包含多个参数及其信息。
	 * @param event 事件内容。
	 * @param paraKey1 这个时间中包含其他信息的协议。
	 * @param paraValue1 这个事件中包含的其他信息的具体内容。
	 * @param paraKey2 这个时间中包含其他信息的协议。
	 * @param paraValue2 这个事件中包含的其他信息的具体内容。
	 * @param paraKey3 这个时间中包含其他信息的协议。
	 * @param paraValue3 这个事件中包含的其他信息的具体内容。
	 */
	public void uploadEvent(String event, 
			String paraKey1, String paraValue1, 
			String paraKey2, String paraValue2, 
			String paraKey3, String paraValue3)
	{
		if(_isInit())
		{
			// Logged before the values are checked, so an event later dropped for an empty value
			// still appears in the log.
			Log.v(TAG, "[uploadEvent]:event=" + event + 
					",para1=" + paraKey1 + ",value1=" + paraValue1 +
					",para2=" + paraKey2 + ",value2=" + paraValue2 +
					",para3=" + paraKey3 + ",value3=" + paraValue3);
			if(false == event.isEmpty() 
			&& "" != event
			&& false == paraKey1.isEmpty()
			&& "" != paraKey1
			&& false == paraValue1.isEmpty()
			&& "" != paraValue1
			&& false == paraKey2.isEmpty()
			&& "" != paraKey2
			&& false == paraValue2.isEmpty()
			&& "" != paraValue2
			&& false == paraKey3.isEmpty()
			&& "" != paraKey3
			&& false == paraValue3.isEmpty()
			&& "" != paraValue3)
			{
				if(mIsUseTalkingData)
				{
					Map infoMap = _getDefaultMap();
					// If two keys are equal, the later value replaces the earlier one in this map.
					infoMap.put(paraKey1, paraValue1);
					infoMap.put(paraKey2, paraValue2);
					infoMap.put(paraKey3, paraValue3);				
					TalkingDataGA.onEvent(_insertFlagInString(event), infoMap);
				}
				
				
				if(mIsUseFlurryData)
				{
					Map<String, String> flurryInfo = new HashMap<String, String>();
					// Flurry gets one entry under paraKey1 whose value packs the rest, e.g.
					// v1;k2:v2;k3:v3;ChannelId:7.
					flurryInfo.put(paraKey1, paraValue1 + ";" + paraKey2 + ":" + paraValue2 + ";" + paraKey3 + ":" + paraValue3 + ";" + "ChannelId:" + mChannelID);
					FlurryAgent.logEvent("Channel" + event, flurryInfo, true);
				}
			}
		}
	}	
	
	/**
	 * 上传第一次购买成功时的信息。
	 */
	public void uploadFirstTimePurchaseSuccess()
	{
		if(_isInit())
		{
			// Created on first use and then reused; refreshTime stamps it with the current time on
			// every call.
			if(null == mCurrentTime)
			{
				mCurrentTime = new _userTime();
			}
			mCurrentTime.refreshTime();
			if(mIsUseTalkingData)
			{
				Map infoMap = _getDefaultMap();
				// Seconds since init() built mGameStartTime, counted by _userTime on the calendar.
				infoMap.put("TimeSpent", mGameStartTime.getSecondsforInputTime(mCurrentTime) + " seconds");
				TalkingDataGA.onEvent(_insertFlagInString("ChannelFirstTimePurchaseSuccess"), infoMap);
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				// Flurry gets only the number of seconds, followed by the channel suffix.
				flurryInfo.put("TimeSpent", mGameStartTime.getSecondsforInputTime(mCurrentTime) + ";" + "ChannelId:" + mChannelID);
				FlurryAgent.logEvent("ChannelFirstTimePurchaseSuccess", flurryInfo, true);
			}
		}
	}
	
	/**
	 * 上传一个mission开始的提示。
	 * @param missionName 任务名字。
	 */
	public void uploadMissionBegin(String missionName)
	{
		if(_isInit())
		{
			Log.v(TAG, "mission begin " + missionName);
			if(mIsUseTalkingData)
			{
				// TalkingData missions use the version and channel prefix, so begin, complete and
				// failure calls with the same mission name refer to the same mission.
				TDGAMission.onBegin(_insertFlagInString(missionName));	
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put("MissionId", missionName + ";" + "ChannelId:" + mChannelID);
				FlurryAgent.logEvent("ChannelMissionBegin", flurryInfo, true);
			}		
		}
	}	
	
	/**
	 * 上传一个mission完成的提示。
	 * @param missionName 任务名字。
	 */
	public void uploadMissionComplete(String missionName)
	{
		if(_isInit())
		{
			Log.v(TAG, "mission compelete " + missionName);
			if(mIsUseTalkingData)
			{
				TDGAMission.onCompleted(_insertFlagInString(missionName));	
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put("MissionId", missionName + ";" + "ChannelId:" + mChannelID);
				// Unlike the begin event, the Flurry event name includes the mission name, e.g.
				// ChannelMissionCompleteBoss1.
				FlurryAgent.logEvent("ChannelMissionComplete" + missionName, flurryInfo, true);
			}
		}
	}
	
	/**
	 * 上传一个mission失败的提示。
	 * @param missionName 任务名字。
	 * @param failureText 失败的原因说明。
	 */
	public void uploadMissionFailure(String missionName, String failureText)
	{
		if(_isInit())
		{
			Log.v(TAG, "mission failure " + missionName + ",failure msg " + failureText);
			if(mIsUseTalkingData)
			{
				// failureText goes only to TalkingData; the Flurry entry holds just the mission
				// and the channel.
				TDGAMission.onFailed(_insertFlagInString(missionName), failureText);
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put("MissionId", missionName + ";" + "ChannelId:" + mChannelID);
				FlurryAgent.logEvent("ChannelMissionFailure" + missionName, flurryInfo, true);
			}			
		}
	}
	
	/**
	 * 上传一个购买取消了的提示。
	 * @param orderCode 购买单号。
	 */
	public void uploadPurchaseCancel(String orderCode)
	{
		// TextUtils.equals also matches two nulls, so a null code with no pending order passes
		// here, and _uploadPurchaseStatus then sends nothing because the item is null.
		if(_isInit() && TextUtils.equals(mOrderCodeString, orderCode))
		{
			_uploadPurchaseStatus(ePurchaseStatusType.PURCHASE_STATUS_TYPE_CANCEL);
			// Clearing both fields ends the pending order, so a repeated result for the same code
			// is ignored.
			mOrderCodeString = null;
			mIdentifierString = null;
		}
	}
	
	/**
	 * 上传交易失败的提示。
	 * @param orderCode 购买单号。
	 */
	public void uploadPurchaseFailure(String orderCode)
	{
		// Same order-code match as the cancel path; a code from an older, replaced request is
		// ignored.
		if(_isInit() && TextUtils.equals(mOrderCodeString, orderCode))
		{
			_uploadPurchaseStatus(ePurchaseStatusType.PURCHASE_STATUS_TYPE_FAILURE);
			mOrderCodeString = null;
			mIdentifierString = null;
		}
	}
	
	/**
	 * 上传交易请求的提示。
	 * @param orderCode 购买单号。
	 * @param itemID 道具标识符。
	 * @param amount 金额，单位为分。
	 */
	public void uploadPurchaseRequest(String orderCode, String itemID, int amount)
	{
		// itemID must be non-null and non-empty, and amount must be zero or more; orderCode is not
		// checked.
		if(_isInit()
			&& false == itemID.isEmpty() 
			&& "" != itemID
			&& amount >= 0 )
		{
			// A new request replaces any pending order, so results for the older code no longer
			// match.
			mOrderCodeString = orderCode;
			mIdentifierString = itemID;
			if(mIsUseTalkingData)
			{
				// amount is in fen and is converted to yuan for the charge, e.g. 600 becomes 6.0
				// CNY.
				TDGAVirtualCurrency.onChargeRequest(orderCode, 
						"PurchaseRequest_" + itemID, 
						amount / 100.0, 
						"CNY", 
						0.0, 
						mChannelID);
				Map infoMap = _getDefaultMap();
				infoMap.put("orderCode", mOrderCodeString);
				TalkingDataGA.onEvent(_insertFlagInString("PurchaseRequest_" + mIdentifierString), infoMap);
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put("ItemId", itemID + ";" + "ChannelId:" + mChannelID);
				FlurryAgent.logEvent("ChannelPurchaseRequest", flurryInfo, true);
			}
		}
	}
	
	/**
	 * 上传交易成功的提示。
	 * @param orderCode 购买单号。
	 */
	public void uploadPurchaseSuccess(String orderCode)
	{
		// Same order-code match as the other result paths; only success also closes the
		// TalkingData charge and may send the first-purchase report.
		if(_isInit() && TextUtils.equals(mOrderCodeString, orderCode))
		{
			_uploadPurchaseStatus(ePurchaseStatusType.PURCHASE_STATUS_TYPE_SUCCESS);
			mOrderCodeString = null;
			mIdentifierString = null;
		}
	}
	
	/**
	 * 上传一个输入验证码的提示。
	 * @param code 验证码。
	 * @param flag 验证是否成功。
	 */
	public void uploadRedeemStatus(String code, boolean flag)
	{
		if(_isInit()
			&& false == code.isEmpty() 
			&& "" != code)
		{
			if(mIsUseTalkingData)
			{
				Map infoMap = _getDefaultMap();
				infoMap.put("RedeemCode", code);
				// The flag is sent as the text true or false.
				infoMap.put("RedeemSucceed", (flag ? "true" : "false"));
				TalkingDataGA.onEvent(_insertFlagInString("ChannelRedeemStatus"), infoMap);
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put("RedeemCode", code + ";" + "RedeemSucceed" + ":" + (flag ? "true" : "false") + ";" + "ChannelId:" + mChannelID);
				FlurryAgent.logEvent("ChannelRedeemStatus", flurryInfo, true);
			}
		}
	}
	
	/**
	 * 上传一个使用道具的提示。
	 * @param itemName 道具名字。
	 * @param itemCount 道具使用的数量。
	 */
	public void uploadUseItem(String itemName, int itemCount)
	{
		if(_isInit() && false == itemName.isEmpty() && "" != itemName)
		{
			if(mIsUseTalkingData)
			{
				// Same version and channel prefix as _insertFlagInString, built inline.
				TDGAItem.onUse(mVersionName + "_" + mChannelID + "_" + itemName, itemCount);
			}
			
			
			if(mIsUseFlurryData)
			{
				Map<String, String> flurryInfo = new HashMap<String, String>();
				flurryInfo.put("ItemId", itemName + ";" + "ChannelId:" + mChannelID);
				FlurryAgent.logEvent("ChannelUseItem", flurryInfo, true);
			}
		}		
	}
};
