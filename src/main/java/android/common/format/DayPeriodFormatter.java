package android.common.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayPeriodFormatter implements DateFormatter {

	private int language;

	public DayPeriodFormatter(int language) {
		super();
		this.language = language;
	}

	private static final String yesterdayLabel = "昨天 ";

	private static final String dayBeforeYesterdayLabel = "前天 ";

	private static final String fullDatePattern = "yyyy年M月d日 ";
	private static final String monthDayPattern = "M月d日 ";
	private static final String timePattern = "HH:mm";

	private static final String yesterdayLabelEn = "yesterday ";

	private static final String dayBeforeYesterdayLabelEn = "the day before yesterday ";

	private static final String isoDatePattern = "yyyy-MM-dd";
	private static final String shortDatePattern = "MM-dd ";
	private static final String timePatternShort = "HH:mm";

	// period name for each hour of the day, indexed 0-23
	private final static String[] periodNamesZh = { "凌晨", "凌晨", "凌晨", "凌晨",
			"凌晨", "凌晨", "早上", "早上", "早上", "早上", "上午", "上午", "中午", "下午", "下午",
			"下午", "下午", "下午", "晚上", "晚上", "晚上", "晚上", "晚上", "晚上", };
	private final static String[] periodNamesEn = { "early in the morning",
			"early in the morning", "early in the morning",
			"early in the morning", "early in the morning",
			"early in the morning", "morning", "morning", "morning", "morning",
			"a.m.", "a.m.", "noon", "afternoon", "afternoon", "afternoon",
			"afternoon", "afternoon", "evening", "evening", "evening",
			"evening", "evening", "evening", };

	@Override
	public String format(Date date, Date now, int language) {
		String dayBeforeYesterday;
		String yesterday;
		String fullDate; 
		String monthDay;
		String[] periodNames;
		// Only 0x0804 selects the Chinese texts; every other code, including 0x0409, gets English.
		if(language == 0x0804) {
			dayBeforeYesterday = dayBeforeYesterdayLabel;
			yesterday = yesterdayLabel;
			fullDate = fullDatePattern;
			monthDay = monthDayPattern;
			periodNames = periodNamesZh;
		} else {
			dayBeforeYesterday = dayBeforeYesterdayLabelEn;
			yesterday = yesterdayLabelEn;
			fullDate = isoDatePattern;
			monthDay = shortDatePattern;
			periodNames = periodNamesEn;
		}
		String result;
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		
		Calendar nowCal = Calendar.getInstance();
		nowCal.setTime(now);
		int nowYear = nowCal.get(Calendar.YEAR);
		int nowMonth = nowCal.get(Calendar.MONTH);
		int nowDay = nowCal.get(Calendar.DATE);
		// Hour 0 to 23, used directly as an index into the 24-entry period name arrays.
		int nowPeriod = nowCal.get(Calendar.HOUR_OF_DAY);
		
		// The text is built from now, not date; date only chooses which branch is taken.
		if(cal.getTimeInMillis() < nowCal.getTimeInMillis()) {
			SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
			result = periodNames[nowPeriod] + sdf.format(now);
		} else {
			// Checks whether now falls two calendar days before date, comparing year, month and
			// day after a calendar subtraction so month and year rollovers work.
			Calendar dayBeforeYesterdayCal = Calendar.getInstance();
			dayBeforeYesterdayCal.setTime(date);
			dayBeforeYesterdayCal.add(Calendar.DAY_OF_YEAR, -2);
			int dByear = dayBeforeYesterdayCal.get(Calendar.YEAR);
			int dBmonth = dayBeforeYesterdayCal.get(Calendar.MONTH);
			int dBday = dayBeforeYesterdayCal.get(Calendar.DATE);
			if (dByear == nowYear && dBmonth == nowMonth && dBday == nowDay) {
				SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
				result = dayBeforeYesterday + periodNames[nowPeriod] + sdf.format(now);
			} else {
				// Same check for one day before date.
				Calendar yesterdayCal = Calendar.getInstance();
				yesterdayCal.setTime(date);
				yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
				int yYear = yesterdayCal.get(Calendar.YEAR);
				int yMonth = yesterdayCal.get(Calendar.MONTH);
				int yDay = yesterdayCal.get(Calendar.DATE);
				if (yYear == nowYear && yMonth == nowMonth && yDay == nowDay) {
					SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
					result = yesterday + periodNames[nowPeriod] + sdf.format(now);
				} else {
					// When both are in the same year: the same day shows only period and time, and
					// other days add the month and day.
					if (year == nowYear) {
						if (month == nowMonth && day == nowDay) {
							SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
							result = periodNames[nowPeriod] + sdf.format(now);
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat(monthDay);
							SimpleDateFormat sdf2 = new SimpleDateFormat(timePattern);
							result = sdf.format(now) + periodNames[nowPeriod]
									+ sdf2.format(now);
						}
					} else {
						// A different year shows only the date, with no time.
						SimpleDateFormat sdf = new SimpleDateFormat(fullDate);
						result = sdf.format(now);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Uses the language given to the constructor.
	 */
	@Override
	public String format(Date date, Date now) {
		return format(date, now, language);
	}

}
