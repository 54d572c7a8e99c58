/*
 * Formats a timestamp relative to a reference time as Chinese or English text that names the part
 * of the day by hour. Depending on how far back it lies, it adds a day-before-yesterday or
 * yesterday label, a month and day, or gives only a full date. The two-argument format forwards to
 * the three-argument one with the language fixed at construction. Each call creates its own
 * Calendar and SimpleDateFormat objects.
 */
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
	/**
	 * The trailing space separates the month and day from the period name that follows them in the
	 * same-year branch.
	 */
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
	/**
	 * English counterparts, indexed the same way by HOUR_OF_DAY from 0 to 23; both arrays need 24
	 * entries or an hour lookup throws.
	 */
	private final static String[] periodNamesEn = { "early in the morning",
			"early in the morning", "early in the morning",
			"early in the morning", "early in the morning",
			"early in the morning", "morning", "morning", "morning", "morning",
			"a.m.", "a.m.", "noon", "afternoon", "afternoon", "afternoon",
			"afternoon", "afternoon", "evening", "evening", "evening",
			"evening", "evening", "evening", };

	@Override
	public String format(Date now, Date date, int language) {
		String dayBeforeYesterday;
		String yesterday;
		String fullDate; 
		String monthDay;
		String[] periodNames;
		// Only an exact match with Formatters.codeZh picks Chinese; codeEn and any other value
		// fall to the English strings.
		if(language == Formatters.codeZh) {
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
		
		// Calendar.getInstance uses the default time zone, so the device setting decides where day
		// boundaries fall.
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
		// Hour 0 to 23 of date, used as the index into the period-name array.
		int period = cal.get(Calendar.HOUR_OF_DAY);
		
		// The text is built from date, not now; now only chooses which branch is taken.
		if(nowCal.getTimeInMillis() < cal.getTimeInMillis()) {
			// A date later than now gets only the period name and time, with no space between
			// them; in English, 14:05 gives "afternoon14:05".
			SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
			result = periodNames[period] + sdf.format(date);
		} else {
			// Checks whether date falls two calendar days before now, comparing year, month and
			// day after a calendar subtraction so month and year rollovers work.
			Calendar dayBeforeYesterdayCal = Calendar.getInstance();
			dayBeforeYesterdayCal.setTime(now);
			dayBeforeYesterdayCal.add(Calendar.DAY_OF_YEAR, -2);
			int dByear = dayBeforeYesterdayCal.get(Calendar.YEAR);
			int dBmonth = dayBeforeYesterdayCal.get(Calendar.MONTH);
			int dBday = dayBeforeYesterdayCal.get(Calendar.DATE);
			if (dByear == year && dBmonth == month && dBday == day) {
				SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
				// In English, a date two days back at 07:30 gives "the day before yesterday
				// morning07:30".
				result = dayBeforeYesterday + periodNames[period] + sdf.format(date);
			} else {
				// Same check for one day before now.
				Calendar yesterdayCal = Calendar.getInstance();
				yesterdayCal.setTime(now);
				yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
				int yYear = yesterdayCal.get(Calendar.YEAR);
				int yMonth = yesterdayCal.get(Calendar.MONTH);
				int yDay = yesterdayCal.get(Calendar.DATE);
				if (yYear == year && yMonth == month && yDay == day) {
					SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
					result = yesterday + periodNames[period] + sdf.format(date);
				} else {
					// Reached only after both labelled days are ruled out, so a date on the last
					// day of the previous year that is one day before now still gets the yesterday
					// label, not a full date.
					if (nowYear == year) {
						if (nowMonth == month && nowDay == day) {
							SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
							result = periodNames[period] + sdf.format(date);
						} else {
							// Another day of the same year at 10:15 in English gives its MM-dd, a
							// space, then "a.m.10:15".
							SimpleDateFormat sdf = new SimpleDateFormat(monthDay);
							SimpleDateFormat sdf2 = new SimpleDateFormat(timePattern);
							result = sdf.format(date) + periodNames[period]
									+ sdf2.format(date);
						}
					} else {
						// A different year yields only the date, with no period name or time.
						SimpleDateFormat sdf = new SimpleDateFormat(fullDate);
						result = sdf.format(date);
					}
				}
			}
		}

		return result;
	}

	@Override
	public String format(Date now, Date date) {
		// Uses the language fixed at construction; Formatters creates its shared instance with the
		// Chinese code.
		return format(now, date, language);
	}

}
