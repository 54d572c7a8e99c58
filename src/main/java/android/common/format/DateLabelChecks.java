/*
 * Runs a fixed table of reference and target time pairs through four formatters held in
 * Formatters, and prints whether each label produced matches the expected Chinese label.
 * runAllChecks is the only driver. Each row gives the check to use, the reference moment, the
 * moment to label, a language id and the expected text. Every check parses both strings with the
 * same yyyy/MM/dd HH:mm:ss pattern, calls the formatter's two-argument format, and prints one
 * console line. That line is marked with equals signs on a match or exclamation marks on a
 * mismatch. Nothing is counted or thrown, so mismatches show only in the printed output.
 */
package android.common.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields and every member is static, so the checks share no state and can run in any order.
 */
public class DateLabelChecks {
	
	/**
	 * Runs every row in the order written: day labels first, then news, social and chat. In each
	 * row the first string is the reference moment and the second is the moment to label. A row
	 * that fails to parse prints a stack trace, and the run goes on with the next row.
	 */
	public static void runAllChecks() {
		// A target on the same calendar day is expected to read as today, whether the gap is
		// minutes, hours or zero.
		checkDayLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:10:18",      "2052",   "今天");
		checkDayLabel(   "2013/10/10 13:14:17",    "2013/10/10 00:00:00",      "2052",   "今天");
		checkDayLabel(   "2013/10/10 23:59:59",    "2013/10/10 23:59:59",      "2052",   "今天");
		
		// One calendar day back reads as one day ago whatever the clock times are. The last case
		// puts the reference at midnight and the target nearly eleven hours earlier, and it still
		// counts as one day.
		checkDayLabel(   "2013/10/10 13:14:17",     "2013/10/09 13:10:18",      "2052",   "1天前");//昨天
		checkDayLabel(   "2013/10/10 13:14:17",     "2013/10/09 00:00:00",      "2052",   "1天前");
		checkDayLabel(   "2013/10/10 13:14:17",     "2013/10/09 23:59:59",      "2052",   "1天前");
		checkDayLabel(   "2013/10/10 00:00:00",     "2013/10/09 13:14:17",      "2052",   "1天前");
		
		// In the first row the target is later in the day than the reference, so the gap is just
		// under three full 24-hour days, yet the expected count is still 3.
		checkDayLabel(   "2013/10/10 13:03:17",     "2013/10/07 13:10:18",      "2052",   "3天前");
		checkDayLabel(   "2013/10/10 13:14:17",     "2013/10/07 00:00:00",      "2052",   "3天前");
		checkDayLabel(   "2013/10/10 13:14:17",     "2013/10/07 23:59:59",      "2052",   "3天前");
		
		// Seven days back is the largest counted gap. The next group, eight days back, expects the
		// month-day label instead.
		checkDayLabel(   "2013/10/10 13:14:17",     "2013/10/03 13:10:18",      "2052",   "7天前");
		checkDayLabel(   "2013/10/10 13:14:17",     "2013/10/03 00:00:00",      "2052",   "7天前");
		checkDayLabel(   "2013/10/10 13:14:17",     "2013/10/03 23:59:59",      "2052",   "7天前");
	
		checkDayLabel(   "2013/10/10 13:14:17",    "2013/10/02 13:14:17",      "2052",   "10月2日");//超过7天
		checkDayLabel(   "2013/10/10 13:14:17",    "2013/10/02 00:00:00",      "2052",   "10月2日");
		checkDayLabel(   "2013/10/10 13:14:17",    "2013/10/02 23:59:59",      "2052",   "10月2日");
		
		// One calendar day back across a month boundary is expected to give the month-day label,
		// not the 1天前 text that the October rows expect for one day back.
		checkDayLabel(   "2013/04/01 13:14:17",    "2013/03/31 22:34:23",      "2052",   "3月31日");
		checkDayLabel(   "2013/04/01 13:14:17",    "2013/03/31 00:00:00",      "2052",   "3月31日");
		checkDayLabel(   "2013/04/01 00:00:00",    "2013/03/31 23:59:59",      "2052",   "3月31日");
		
		// A target in an earlier year gets the year in its label. The last case expects this even
		// when the target is only one calendar day back across a year boundary.
		checkDayLabel(   "2013/10/10 13:14:17",    "2012/12/30 13:10:18",      "2052",   "2012年12月30日");//不同年
		checkDayLabel(   "2013/10/10 13:14:17",    "2012/01/01 00:00:00",      "2052",   "2012年1月1日");
		checkDayLabel(   "2013/10/10 13:14:17",    "2012/12/31 23:59:59",      "2052",   "2012年12月31日");
		checkDayLabel(   "2013/01/01 13:14:17",    "2012/12/31 13:14:18",      "2052",   "2012年12月31日");
		
		// A target later than the reference, even months later, is expected to read as today. The
		// second row crosses a year boundary forward.
		checkDayLabel(   "2013/10/10 13:14:17",    "2013/12/31 13:14:18",      "2052",   "今天");//未来
		checkDayLabel(   "2012/12/31 23:59:59",    "2013/01/01 00:00:00",      "2052",   "今天");
		
		/////////////////////新闻////////////////////////////////////////////////////////////
		//=========刚刚==========
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:14:02",      "2052",   "刚刚");
		// 59 seconds elapsed, from 13:14:18 to 13:15:17, still expects the just-now label, because
		// the minute count truncates to 0.
		checkNewsLabel(   "2013/10/10 13:15:17",    "2013/10/10 13:14:18",      "2052",   "刚刚");
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:14:17",      "2052",   "刚刚");
		checkNewsLabel(   "2013/10/10 13:50:59",    "2013/10/10 13:50:00",      "2052",   "刚刚");
		//=========n分钟前=======
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:13:03",      "2052",   "1分钟前");
		// The minute count is truncated. 119 seconds gives 1 minute, and 3599 seconds in the 59分钟前
		// case gives 59 minutes.
		checkNewsLabel(   "2013/10/10 13:15:16",    "2013/10/10 13:13:17",      "2052",   "1分钟前");
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:13:17",      "2052",   "1分钟前");
		
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/10 12:14:18",      "2052",   "59分钟前");
		//=======n小时前==========
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/10 12:02:21",      "2052",   "1小时前");
		// The hour count is truncated too. 7199 seconds gives 1 hour, and in the 23小时前 case
		// 23:59:59 elapsed gives 23 hours.
		checkNewsLabel(   "2013/10/10 14:14:17",    "2013/10/10 12:14:18",      "2052",   "1小时前");
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/10 12:14:17",      "2052",   "1小时前");
		
		// 13:14:17 minus 07:10:24 is 6 h 3 min 53 s, which truncates to 6 hours.
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/10 07:10:24",      "2052",   "6小时前");
		checkNewsLabel(   "2013/10/10 23:59:59",    "2013/10/10 00:00:00",      "2052",   "23小时前");
		//========昨天 23:59======
		checkNewsLabel(   "2013/10/10 00:00:00",    "2013/10/09 23:59:59",      "2052",   "昨天 23:59");
		//========昨天 13:14=====
		checkNewsLabel(   "2013/10/10 13:14:17",    "2013/10/09 13:14:27",      "2052",   "昨天 13:14");
		//========昨天 00:00=====
		checkNewsLabel(   "2013/10/10 23:59:59",    "2013/10/09 00:00:00",      "2052",   "昨天 00:00");
		//========昨天 12:23=====
		checkNewsLabel(   "2013/02/01 13:34:34",    "2013/01/31 12:23:33",      "2052",   "昨天 12:23");
		//========昨天 13:14=====
		checkNewsLabel(   "2013/01/01 13:14:17",    "2012/12/31 13:14:34",      "2052",   "昨天 13:14");
		//========更早==========
		checkNewsLabel(   "2013/10/10 00:00:00",    "2013/10/08 23:59:59",      "2052",   "10月8日 23:59");
		// Together with the row above, which is two calendar days back by one second, these rows
		// show that news labels have no day-before-yesterday form. Anything older than yesterday
		// in the same year gets month, day and time.
		checkNewsLabel(   "2013/12/01 13:14:17",    "2013/10/04 13:14:30",      "2052",   "10月4日 13:14");
		// Almost a full year back keeps the month-day-time form, because both moments fall in
		// 2013.
		checkNewsLabel(   "2013/12/31 23:59:59",    "2013/01/01 00:00:00",      "2052",   "1月1日 00:00");
		// A different year drops the time and shows only the full date. The second case expects
		// this even two calendar days back across the year boundary.
		checkNewsLabel(   "2013/04/01 10:30:30",    "2012/10/10 13:14:32",      "2052",   "2012年10月10日");
		checkNewsLabel(   "2013/01/02 00:00:00",    "2012/12/31 23:59:59",      "2052",   "2012年12月31日");
		//========未来==========
		checkNewsLabel(   "2013/09/10 13:17:17",    "2013/10/10 13:14:17",      "2052",   "刚刚");
		checkNewsLabel(   "2013/10/08 22:22:22",    "2013/10/08 22:22:23",      "2052",   "刚刚");
		checkNewsLabel(   "2012/12/31 23:59:59",    "2013/01/01 00:00:00",      "2052",   "刚刚");
		
		
		/////////////////////社交////////////////////////////////////////////////////////////
		//=========刚刚==========
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:14:02",      "2052",   "刚刚");
		checkSocialLabel(   "2013/10/10 13:15:17",    "2013/10/10 13:14:18",      "2052",   "刚刚");
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:14:17",      "2052",   "刚刚");
		checkSocialLabel(   "2013/10/10 13:50:59",    "2013/10/10 13:50:00",      "2052",   "刚刚");
		//=========n分钟前=======
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:13:03",      "2052",   "1分钟前");
		checkSocialLabel(   "2013/10/10 13:15:16",    "2013/10/10 13:13:17",      "2052",   "1分钟前");
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/10 13:13:17",      "2052",   "1分钟前");
		
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/10 12:14:18",      "2052",   "59分钟前");
		//=======n小时前==========
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/10 12:02:21",      "2052",   "1小时前");
		checkSocialLabel(   "2013/10/10 14:14:17",    "2013/10/10 12:14:18",      "2052",   "1小时前");
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/10 12:14:17",      "2052",   "1小时前");
		
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/10 07:10:24",      "2052",   "6小时前");
		checkSocialLabel(   "2013/10/10 23:59:59",    "2013/10/10 00:00:00",      "2052",   "23小时前");
		//========昨天 23:59======
		checkSocialLabel(   "2013/10/10 00:00:00",    "2013/10/09 23:59:59",      "2052",   "昨天 23:59");
		//========昨天 13:14=====
		checkSocialLabel(   "2013/10/10 13:14:15",    "2013/10/09 13:14:27",      "2052",   "昨天 13:14");
		//========昨天 00:00=====
		checkSocialLabel(   "2013/10/10 23:59:59",    "2013/10/09 00:00:00",      "2052",   "昨天 00:00");
		//========昨天 12:23=====
		checkSocialLabel(   "2013/02/01 13:34:34",    "2013/01/31 12:23:33",      "2052",   "昨天 12:23");
		//========昨天 13:14=====
		checkSocialLabel(   "2013/01/01 13:14:17",    "2012/12/31 13:14:34",      "2052",   "昨天 13:14");
		//========前天 23:59======
		checkSocialLabel(   "2013/10/10 00:00:00",    "2013/10/08 23:59:59",      "2052",   "前天 23:59");
		//========前天 13:14=====
		checkSocialLabel(   "2013/10/10 13:14:17",    "2013/10/08 13:14:27",      "2052",   "前天 13:14");
		//========前天 00:00=====
		checkSocialLabel(   "2013/10/10 23:59:59",    "2013/10/08 00:00:00",      "2052",   "前天 00:00");
		//========前天 12:23=====
		checkSocialLabel(   "2013/02/02 13:34:34",    "2013/01/31 12:23:33",      "2052",   "前天 12:23");
		//========前天 13:14=====
		checkSocialLabel(   "2013/01/02 13:14:17",    "2012/12/31 13:14:34",      "2052",   "前天 13:14");
		
		//========3天以上====
		checkSocialLabel(   "2013/10/11 00:00:00",    "2013/10/08 23:59:59",      "2052",   "10月8日 23:59");
		// From three calendar days back, the expected social labels are the same month-day-time
		// and full-date forms that the news rows expect.
		checkSocialLabel(   "2013/12/01 13:14:17",    "2013/10/04 13:14:30",      "2052",   "10月4日 13:14");
		checkSocialLabel(   "2013/12/31 23:59:59",    "2013/01/01 00:00:00",      "2052",   "1月1日 00:00");
		checkSocialLabel(   "2013/04/01 10:30:30",    "2012/10/10 13:14:32",      "2052",   "2012年10月10日");
		// Three days back across a year boundary expects the full date. Compare the last 前天 case,
		// where two days back still expects the "day before yesterday" label.
		checkSocialLabel(   "2013/01/03 00:00:00",    "2012/12/31 23:59:59",      "2052",   "2012年12月31日");
		//========未来==========
		checkSocialLabel(   "2013/09/10 13:17:17",    "2013/10/10 13:14:17",      "2052",   "刚刚");
		checkSocialLabel(   "2013/10/08 22:22:22",    "2013/10/08 22:22:23",      "2052",   "刚刚");
		checkSocialLabel(   "2012/12/31 23:59:59",    "2013/01/01 00:00:00",      "2052",   "刚刚");
		
		
		/////////////////////聊天////////////////////////////////////////////////////////////
		//今天
		checkChatLabel(   "2013/10/10 13:14:02",    "2013/10/10 13:14:02",      "2052",   "下午13:14");
		checkChatLabel(   "2013/10/10 13:15:17",    "2013/10/10 00:00:00",      "2052",   "凌晨00:00");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/10 05:59:59",      "2052",   "凌晨05:59");
		checkChatLabel(   "2013/10/10 13:50:59",    "2013/10/10 06:00:00",      "2052",   "早上06:00");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/10 09:59:59",      "2052",   "早上09:59");
		checkChatLabel(   "2013/10/10 13:15:16",    "2013/10/10 10:00:00",      "2052",   "上午10:00");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/10 11:59:59",      "2052",   "上午11:59");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/10 12:00:00",      "2052",   "中午12:00");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/10 12:59:59",      "2052",   "中午12:59");
		checkChatLabel(   "2013/10/10 14:14:17",    "2013/10/10 13:00:00",      "2052",   "下午13:00");
		checkChatLabel(   "2013/10/10 23:14:17",    "2013/10/10 17:59:59",      "2052",   "下午17:59");
		checkChatLabel(   "2013/10/10 23:14:18",    "2013/10/10 18:00:00",      "2052",   "晚上18:00");
		checkChatLabel(   "2013/10/10 23:59:59",    "2013/10/10 23:59:59",      "2052",   "晚上23:59");
		//昨天
		checkChatLabel(   "2013/10/10 00:00:00",    "2013/10/09 23:59:59",      "2052",   "昨天 晚上23:59");
		// The yesterday and day-before-yesterday rows expect 昨天 or 前天 and a space in front of the
		// same period-and-time text used for today.
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/09 13:14:27",      "2052",   "昨天 下午13:14");
		checkChatLabel(   "2013/10/10 23:59:59",    "2013/10/09 00:00:00",      "2052",   "昨天 凌晨00:00");
		checkChatLabel(   "2013/02/01 13:34:34",    "2013/01/31 12:23:33",      "2052",   "昨天 中午12:23");
		checkChatLabel(   "2013/01/01 13:14:17",    "2012/12/31 13:14:34",      "2052",   "昨天 下午13:14");
		//前天
		checkChatLabel(   "2013/10/10 00:00:00",    "2013/10/08 23:59:59",      "2052",   "前天 晚上23:59");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/08 13:14:27",      "2052",   "前天 下午13:14");
		checkChatLabel(   "2013/10/10 23:59:59",    "2013/10/08 00:00:00",      "2052",   "前天 凌晨00:00");
		checkChatLabel(   "2013/02/02 13:34:34",    "2013/01/31 12:23:33",      "2052",   "前天 中午12:23");
		checkChatLabel(   "2013/01/02 13:14:17",    "2012/12/31 13:14:34",      "2052",   "前天 下午13:14");
		//10月7日
		checkChatLabel(   "2013/10/10 13:15:17",    "2013/10/07 00:00:00",      "2052",   "10月7日 凌晨00:00");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/07 05:59:59",      "2052",   "10月7日 凌晨05:59");
		checkChatLabel(   "2013/10/10 13:50:59",    "2013/10/07 06:00:00",      "2052",   "10月7日 早上06:00");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/07 09:59:59",      "2052",   "10月7日 早上09:59");
		checkChatLabel(   "2013/10/10 13:15:16",    "2013/10/07 10:00:00",      "2052",   "10月7日 上午10:00");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/07 11:59:59",      "2052",   "10月7日 上午11:59");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/07 12:00:00",      "2052",   "10月7日 中午12:00");
		checkChatLabel(   "2013/10/10 13:14:17",    "2013/10/07 12:59:59",      "2052",   "10月7日 中午12:59");
		checkChatLabel(   "2013/10/10 14:14:17",    "2013/10/07 13:00:00",      "2052",   "10月7日 下午13:00");
		checkChatLabel(   "2013/10/10 23:14:17",    "2013/10/07 17:59:59",      "2052",   "10月7日 下午17:59");
		checkChatLabel(   "2013/10/10 23:14:18",    "2013/10/07 18:00:00",      "2052",   "10月7日 晚上18:00");
		checkChatLabel(   "2013/10/10 23:59:59",    "2013/10/07 23:59:59",      "2052",   "10月7日 晚上23:59");
		//不同年
		checkChatLabel(   "2013/04/01 10:30:30",    "2012/03/10 13:14:32",      "2052",   "2012年3月10日 ");
		checkChatLabel(   "2013/01/03 00:00:00",    "2012/12/31 23:59:59",      "2052",   "2012年12月31日 ");
		//未来
		checkChatLabel(   "2013/09/10 13:17:17",    "2013/10/10 13:14:17",      "2052",   "下午13:14");
		checkChatLabel(   "2013/10/08 12:22:22",    "2013/10/08 22:22:23",      "2052",   "晚上22:22");
		checkChatLabel(   "2012/12/31 23:59:59",    "2013/01/01 00:00:00",      "2052",   "凌晨00:00");
	}

	
	
	
	/**
	 * Parses both strings as moments in the default time zone, then compares the day formatter's
	 * output with label by exact string equality. day_period is passed as the reference moment and
	 * date_period as the moment to label.
	 */
	public static void checkDayLabel ( String day_period, String date_period, String language_id, String label){
		
		// A new parser on each call, holding the pattern that every row string in runAllChecks is
		// written in.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
		Date day_pointt;
		Date date;
		try {
			// If the reference string fails to parse, date is never assigned and control jumps
			// straight to the catch.
			day_pointt = sdf.parse(day_period);
		
		date = sdf.parse(date_period);
		// format is called a second time only to print the result. A formatter that depends on
		// the current clock could print a different value from the one that was compared.
		if (Formatters.daysAgoFormatter.format(day_pointt, date).equals(label)){
			// A match prints the actual label, a run of equals signs, then the expected label.
			System.out.println("电子文章:  " + Formatters.daysAgoFormatter.format(day_pointt, date)+"===================" +label);
		}else{
			// A mismatch prints the actual label, a run of exclamation marks, then the expected
			// label.
			System.out.println("电子文章:  " + Formatters.daysAgoFormatter.format(day_pointt, date)+"!!!!!!!!!!!!!!!!!!!" +label );
		}
		} catch (ParseException e1) {
			// A bad row is reported and not rethrown, so runAllChecks carries on.
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Same parse, compare and print flow as checkDayLabel, using the minutes-ago formatter with a
	 * 新闻 prefix on each line.
	 */
	public static void checkNewsLabel ( String day_period, String date_period, String language_id, String label){
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		
		Date day_pointt;
		Date date;
		try {
			day_pointt = sdf.parse(day_period);
			
			date = sdf.parse(date_period);
			if (Formatters.minutesAgoFormatter.format(day_pointt, date).equals(label)){
				System.out.println("新闻:  " + Formatters.minutesAgoFormatter.format(day_pointt, date)+"===================" +label);
			}else{
				System.out.println("新闻:  " + Formatters.minutesAgoFormatter.format(day_pointt, date)+"!!!!!!!!!!!!!!!!!!!" +label );
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Same flow as checkDayLabel, using smartFormatter with a 社交 prefix on each line.
	 */
	public static void checkSocialLabel ( String day_period, String date_period, String language_id, String label){
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		
		Date day_pointt;
		Date date;
		try {
			day_pointt = sdf.parse(day_period);
			
			date = sdf.parse(date_period);
			if (Formatters.smartFormatter.format(day_pointt, date).equals(label)){
				System.out.println("社交:  " + Formatters.smartFormatter.format(day_pointt, date)+"===================" +label);
			}else{
				System.out.println("社交:  " + Formatters.smartFormatter.format(day_pointt, date)+"!!!!!!!!!!!!!!!!!!!" +label );
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Same flow as checkDayLabel, using dayPeriodFormatter with a 聊天 prefix on each line.
	 */
	public static void checkChatLabel ( String day_period, String date_period, String language_id, String label){
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		
		Date day_pointt;
		Date date;
		try {
			day_pointt = sdf.parse(day_period);
			
			date = sdf.parse(date_period);
			if (Formatters.dayPeriodFormatter.format(day_pointt, date).equals(label)){
				System.out.println("聊天:  " + Formatters.dayPeriodFormatter.format(day_pointt, date)+"===================" +label);
			}else{
				System.out.println("聊天:  " + Formatters.dayPeriodFormatter.format(day_pointt, date)+"!!!!!!!!!!!!!!!!!!!" +label );
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
	}
}
