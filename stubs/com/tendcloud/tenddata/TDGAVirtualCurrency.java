// Stand-in for the TalkingData game analytics SDK, which no registry serves here. It uploads
// nothing: each call writes what it was given as one android.util.Log line under the tag
// "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType)
	{
		Log.i(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId)
	{
		Log.i(TalkingDataGA.TAG, "onChargeSuccess " + orderId);
	}
}
