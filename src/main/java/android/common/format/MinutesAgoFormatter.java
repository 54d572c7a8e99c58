package android.common.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats a timestamp relative to a reference time at minute precision. Earlier the same day it
 * gives minutes or hours ago; one day back it gives a yesterday label with the time; other days of
 * the year give month, day and time, and other years give a full date. A date after now, or less
 * than a minute before it, keeps the just-now label. Only Formatters.codeZh selects Chinese, and
 * the two-argument format uses the language fixed at construction.
 */
public class MinutesAgoFormatter implements DateFormatter {

	private int language;
	
	public MinutesAgoFormatter(int language) {
		super();
		this.language = language;
	}

	private static final String justNowLabel = "刚刚";
	
	private static final String hoursAgoPattern = "%d小时前";
	
	private static final String minutesAgoPattern = "%d分钟前";
	
	private static final String fullDatePattern = "yyyy年M月d日";
	
	private static final String monthDayTimePattern = "M月d日 HH:mm";
	
	private static final String yesterdayTimePattern = "昨天 HH:mm";
	
	private static final String justNowLabelEn = "just";
	
	private static final String hoursAgoPatternEn = "%d hours ago";
	
	private static final String minutesAgoPatternEn = "%d minutes ago";
	
	private static final String isoDatePattern = "yyyy-MM-dd";
	private static final String shortDateTimePattern = "MM-dd HH:mm";
	/**
	 * The quotes make the word literal text for SimpleDateFormat; no space follows it, so 21:40
	 * prints as "yesterday21:40".
	 */
	private static final String yesterdayTimePatternEn = "'yesterday'HH:mm";
	
	@Override
	public String format(Date now, Date date, int language) {
		String yesterdayTime;
		String hoursAgo;
		String minutesAgo;
		String justNow;
		String fullDate; 
		String monthDayTime;
		if(language == Formatters.codeZh) {
			yesterdayTime = yesterdayTimePattern;
			hoursAgo = hoursAgoPattern;
			minutesAgo = minutesAgoPattern;
			justNow = justNowLabel;
			fullDate = fullDatePattern;
			monthDayTime = monthDayTimePattern;
		} else {
			yesterdayTime = yesterdayTimePatternEn;
			hoursAgo = hoursAgoPatternEn;
			justNow = justNowLabelEn;
			minutesAgo = minutesAgoPatternEn;
			fullDate = isoDatePattern;
			monthDayTime = shortDateTimePattern;
		}
		String result = justNow;
		
		// Calendar.getInstance uses the default time zone, which decides where day boundaries fall
		// for the comparisons below.
		Calendar nowCal = Calendar.getInstance();
		nowCal.setTime(now);
		int nowYear = nowCal.get(Calendar.YEAR);
		int nowMonth = nowCal.get(Calendar.MONTH);
		int nowDay = nowCal.get(Calendar.DATE);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		
		// Whole seconds from date up to now, truncated toward zero; for example 5400 seconds gives
		// diffMin 90 and diffHour 1.
		long diff = (nowCal.getTimeInMillis() - cal.getTimeInMillis()) / 1000;
		long diffMin = diff / 60;
		long diffHour = diffMin / 60;
		
		// When now is before date, the "just now" label is kept.
		if(diff >= 0) {
			Calendar yesterdayCal = Calendar.getInstance();
			yesterdayCal.setTime(now);
			yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
			int yesterdayYear = yesterdayCal.get(Calendar.YEAR);
			int yesterdayMonth = yesterdayCal.get(Calendar.MONTH);
			int yesterdayDay = yesterdayCal.get(Calendar.DATE);
			// Date one calendar day before now shows the yesterday pattern with date's time.
			if(yesterdayYear == year && yesterdayMonth == month && 
					yesterdayDay == day) {
				SimpleDateFormat sdf = new SimpleDateFormat(yesterdayTime);
				result = sdf.format(date);
			} else {
				// This is checked after the yesterday test, so a date on the last day of the
				// previous year that is one day back still gets the yesterday pattern.
				if(nowYear != year) {
					SimpleDateFormat sdf = new SimpleDateFormat(fullDate);
					result = sdf.format(date);
				} else {
					if(nowMonth == month && nowDay == day) {
						// On the same day, under 60 seconds keeps the just-now label. 59 minutes
						// gives "59 minutes ago", and 60 or more minutes give whole hours, so 150
						// minutes gives "2 hours ago".
						if(diffMin >= 1) {
							if(diffHour < 1) {
								result = String.format(minutesAgo, diffMin);
							} else {
								result = String.format(hoursAgo, diffHour);
							}
						}
					} else {
						// Earlier days of the same year, other than yesterday, show the month, day
						// and time.
						SimpleDateFormat sdf = new SimpleDateFormat(monthDayTime);
						result = sdf.format(date);
					}
				}
			}
		}
		return result;
	}

	@Override
	public String format(Date now, Date date) {
		return format(now, date, language);
	}

}
