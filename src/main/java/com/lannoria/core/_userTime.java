package com.lannoria.core;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A wall-clock snapshot with each calendar field stored separately. Month follows Calendar and
 * counts from 0.
 */
public class _userTime {
	//当前时间的年份。
	public int mYear;
	//当前时间的月份。
	public int mMonth;
	//当前时间的日期。
	public int mDay;
	//当前时间的小时。
	public int mHour;
	//当前时间的分钟。
	public int mMinute;
	//当前时间的秒数。
	public int mSecond;
	
	public _userTime()
	{
		mYear = 0;
		mMonth = 0;
		mDay = 0;
		mHour = 0;
		mMinute = 0;
		mSecond = 0;
		refreshTime();
	}
	
	/**
	 * 获取传入的时间与当前时间的差值。
	 * @param inputTime 其他的时间。
	 * @return 差值秒数。
	 */
	public int getSecondsforInputTime(_userTime inputTime)
	{
		// Returns inputTime minus this time in seconds, counted on the calendar in the default time
		// zone. For example, 10:00:00 to 10:02:05 on the same day gives 125.
		return (int)((new GregorianCalendar(inputTime.mYear, inputTime.mMonth, inputTime.mDay, inputTime.mHour, inputTime.mMinute, inputTime.mSecond).getTimeInMillis()
				- new GregorianCalendar(mYear, mMonth, mDay, mHour, mMinute, mSecond).getTimeInMillis()) / 1000);
	}
	
	/**
	 * 刷新当前时间。
	 */
	public void refreshTime()
	{
		// All fields come from one Calendar instance, so they describe the same instant.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mMinute = c.get(Calendar.MINUTE);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mSecond = c.get(Calendar.SECOND);		
	}

}
