/*
 * Formats a timestamp as a day-level distance from a reference time. It gives today, a count of
 * days ago within the same month, a month and day within the same year, or a full date for another
 * year. Chinese strings are chosen only for Formatters.codeZh, and the two-argument format uses
 * the language given at construction.
 */
package android.common.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DaysAgoFormatter implements DateFormatter{

	private int language;
	
	public DaysAgoFormatter(int language) {
		super();
		this.language = language;
	}

	private static final String todayLabel = "今天";
	
	private static final String daysAgoPattern = "%d天前";
	
	private static final String fullDatePattern = "yyyy年M月d日";
	private static final String monthDayPattern = "M月d日";
	
	private static final String todayLabelEn = "today";
	
	private static final String daysAgoPatternEn = "%d days ago";
	
	private static final String isoDatePattern = "yyyy-MM-dd";
	private static final String shortDatePattern = "MM-dd";
	
	@Override
	public String format(Date now, Date date, int language) {
		String today;
		String daysAgo;
		String fullDate; 
		String monthDay;
		if(language == Formatters.codeZh) {
			today = todayLabel;
			daysAgo = daysAgoPattern;
			fullDate = fullDatePattern;
			monthDay = monthDayPattern;
		} else {
			today = todayLabelEn;
			daysAgo = daysAgoPatternEn;
			fullDate = isoDatePattern;
			monthDay = shortDatePattern;
		}
		// The default when now is before date, or when the day difference is zero or negative.
		String result = today;
		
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
		
		if(nowCal.getTimeInMillis() >= cal.getTimeInMillis()) {
			if(nowYear != year) {
				SimpleDateFormat sdf = new SimpleDateFormat(fullDate);
				// Formats date, not now.
				result = sdf.format(date);
			} else {
				// Only day-of-month numbers are compared, and only within the same month. Now on
				// day 10 with date on day 3 gives 7, so "7 days ago"; day 2 gives 8 and falls to
				// the month-day branch. A date earlier on the same day gives 0 and keeps the today
				// label.
				if(nowMonth == month && (nowDay-day) <= 7) {
					if(nowDay - day > 0) {
						result = String.format(daysAgo, nowDay - day);
					}
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat(monthDay);
					result = sdf.format(date);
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
