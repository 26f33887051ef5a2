// Stand-in for the TalkingData game analytics SDK, which no registry serves here. It uploads
// nothing: each call writes what it was given as one android.util.Log line under the tag
// "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS,
	}

	private final String mAccountId;

	private TDGAAccount(String accountId)
	{
		mAccountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId)
	{
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String accountName)
	{
		Log.i(TalkingDataGA.TAG, "setAccountName " + mAccountId + " " + accountName);
	}

	public void setAccountType(AccountType accountType)
	{
		Log.i(TalkingDataGA.TAG, "setAccountType " + mAccountId + " " + accountType);
	}
}
