/*
 * Turns a target moment into a label relative to a reference moment, in Chinese when the language
 * id equals Formatters.codeZh and in English otherwise. The three-argument format picks the seven
 * pattern strings for that language and splits both moments into local calendar year, month and
 * day. It also computes the elapsed whole seconds, minutes and hours. It then tests, in order, for
 * day before yesterday, yesterday, same day (just now, minutes or hours), same year and earlier
 * year, and returns the first that matches. A target later than the reference gets the just-now
 * text, and the two-argument format forwards with the id stored at construction.
 */
package android.common.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * languageId is the only instance state and every pattern is a static constant, and format keeps
 * nothing between calls.
 */
public class RelativeTimeFormatter implements DateFormatter { // 基于日期和时间的格式化工具
	
  //中文
	private static final String yesterdayTimeFormat = "昨天 HH:mm";
	 private static final String dayBeforeYesterdayTimeFormat = "前天 HH:mm";
	 private static final String justNowText = "刚刚";
	 private static final String hoursAgoFormat = "%d小时前";
	 private static final String minutesAgoFormat = "%d分钟前";
	 /**
	  * Full-date pattern, used only when the target falls in an earlier calendar year than the
	  * reference.
	  */
	 private static final String yearMonthDayFormat = "yyyy年M月d日";
	 /**
	  * Month-day-time pattern, used for same-year targets that are neither the same day, yesterday
	  * nor the day before yesterday.
	  */
	 private static final String monthDayTimeFormat = "M月d日 HH:mm";
	
   //English
	private static final String yesterdayTimeFormatEn = "'yesterday'HH:mm";
	 /**
	  * Quoted text in a SimpleDateFormat pattern is printed literally, so only HH:mm is filled
	  * from the date.
	  */
	 private static final String dayBeforeYesterdayTimeFormatEn = "'the day before yesterday'HH:mm";
	 private static final String justNowTextEn = "just";
	 private static final String hoursAgoFormatEn = "%d hours ago";
	 private static final String minutesAgoFormatEn = "%d minutes ago";
	 private static final String isoDateFormat = "yyyy-MM-dd";
	 private static final String monthDayTimeShortFormat = "MM-dd HH:mm";
	/**
	 * Language used by the two-argument format, set once in the constructor.
	 */
	private int languageId;
	
	public RelativeTimeFormatter(int languageId) {
		this.languageId = languageId;
	}
	
	@Override
	public String format(Date now, // 作为参照的当前时间
									Date date, // 要格式化的日期
									int languageId // 语言 ID，2052 为中文
	) {
		 // Each of these is overwritten by one of the two branches below before any use.
		 String yesterdayTimeFormatstr = "";
		 String dayBeforeYesterdayTimeFormatstr = "";
		 String justNowTextstr = "";
		 String hoursAgoFormatstr = "";
		 String minutesAgoFormatstr = "";
		 String yearMonthDayFormatstr = "";
		 String monthDayTimeFormatstr = "";
		
		 // Any id other than codeZh falls to the English patterns, so an unknown id gives English
		 // rather than an error.
		 if(languageId==Formatters.codeZh){
			   //中文
				 yesterdayTimeFormatstr = yesterdayTimeFormat;
				 dayBeforeYesterdayTimeFormatstr =dayBeforeYesterdayTimeFormat;
				 justNowTextstr = justNowText;
				 hoursAgoFormatstr = hoursAgoFormat;
				 minutesAgoFormatstr = minutesAgoFormat;
				 yearMonthDayFormatstr = yearMonthDayFormat;
				 monthDayTimeFormatstr = monthDayTimeFormat;
		 }else{
			   //English
				 yesterdayTimeFormatstr = yesterdayTimeFormatEn;
				 dayBeforeYesterdayTimeFormatstr = dayBeforeYesterdayTimeFormatEn;
				 justNowTextstr = justNowTextEn;
				 hoursAgoFormatstr = hoursAgoFormatEn;
				 minutesAgoFormatstr = minutesAgoFormatEn;
				 yearMonthDayFormatstr = isoDateFormat;
				 monthDayTimeFormatstr = monthDayTimeShortFormat;
		 }
		
			

		  // Calendar.getInstance uses the default time zone, so year, month, day and midnight are
		  // those of the running system.
		  Calendar calendarNow = Calendar.getInstance();
		  calendarNow.setTime(now);
		  int yearNow = calendarNow.get(Calendar.YEAR);
		  int monthNow = calendarNow.get(Calendar.MONTH);
		  int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
		  
		  Calendar calendarDate = Calendar.getInstance();
		  calendarDate.setTime(date);
		  int yearDate = calendarDate.get(Calendar.YEAR);
		  int monthDate = calendarDate.get(Calendar.MONTH);
		  int dayDate = calendarDate.get(Calendar.DAY_OF_MONTH);
		  
		  
		  
		  
		  // 未来的时间也显示为"刚刚"
		  String result = justNowTextstr;

		  // The difference is whole seconds truncated toward zero. It is negative when date is
		  // later than now.
		  long diff = (calendarNow.getTimeInMillis() - calendarDate
		    .getTimeInMillis()) / 1000;
		  // Both divisions truncate. For example, 4316 seconds gives diffm 71 and diffh 1, which
		  // yields the hours label with 1.
		  long diffm = diff / 60;
		  long diffh = diffm / 60;

		  // A future date skips every branch and returns the just-now text.
		  if (diff >= 0) {
		   
		   // Calendar.add carries into larger fields, so two days back from 2013/01/02 is
		   // 2012/12/31 and the year comparison still matches.
		   Calendar calendarDayBeforeYesterday = Calendar.getInstance();// 前天
		   calendarDayBeforeYesterday.setTime(now);
		   calendarDayBeforeYesterday.add(Calendar.DAY_OF_YEAR, -2);
		   int dbyYear = calendarDayBeforeYesterday.get(Calendar.YEAR);
		   int dbyMonth = calendarDayBeforeYesterday.get(Calendar.MONTH);
		   // Calendar.DATE is the same field as DAY_OF_MONTH, so this compares like with like
		   // against dayDate.
		   int dbyDay = calendarDayBeforeYesterday.get(Calendar.DATE);
		   
		   // Year, month and day must all match. The day number alone would also match the same
		   // day in another month.
		   if (dbyYear == yearDate && dbyMonth == monthDate
		     && dbyDay == dayDate) {
		    // 前天
		    result = new SimpleDateFormat(dayBeforeYesterdayTimeFormatstr)
		      .format(date);
		   } else {
		    Calendar calendarYesterday = Calendar.getInstance();// 昨天
		    calendarYesterday.setTime(now);
		    calendarYesterday.add(Calendar.DAY_OF_YEAR, -1); // 得到前一天
		    int yYear = calendarYesterday.get(Calendar.YEAR);
		    int yMonth = calendarYesterday.get(Calendar.MONTH);
		    int yDay = calendarYesterday.get(Calendar.DAY_OF_MONTH);

		    if (yYear == yearDate && yMonth == monthDate
		      && yDay == dayDate) {
		     // 昨天
		     result = new SimpleDateFormat(yesterdayTimeFormatstr)
		       .format(date);
		    } else {
		     // Reached only when date is neither one nor two calendar days before now.
		     if (yearNow == yearDate) {
		      // The minute and hour counts apply only to a target on the same calendar day as now.
		      if (monthNow == monthDate && dayNow == dayDate) {
		       // diffm is 0 when fewer than 60 seconds have passed.
		       if (diffm < 1) {// 判断是否是刚刚
		        result = justNowTextstr;
		       } else if (diffh < 1) {// 是否是一个小时内
		        result = String.format(minutesAgoFormatstr, diffm);
		       } else { // 一天内
		        // For example, 13:14:17 minus 07:10:24 is 21833 seconds, so diffm is 363 and diffh
		        // is 6, giving 6小时前.
		        result = String.format(hoursAgoFormatstr, diffh);
		       }
		      } else {
		       // 同年但不同日，并且不是昨天、前天的情况下
		       result = new SimpleDateFormat(monthDayTimeFormatstr)
		         .format(date);
		      }
		     } else {// 不同年
				// 不是昨天、前天的情况下
				result = new SimpleDateFormat(yearMonthDayFormatstr)
						.format(date);
		     }
		    }
		   }
		  }
		  // When diff is negative, result still holds the just-now text set before the branches.
		  return result;


		 
		}
	
	@Override
	public String format(Date now, Date date) {
		// Uses the language id fixed at construction. Callers of the three-argument format can pass
		// a different one per call.
		return format(now, date, languageId);
	}	
}
