package android.common.format;

import java.util.Date;

/**
 * Turns a date into display text relative to now; language is a numeric code such as 0x0804 for
 * Chinese.
 */
public interface DateFormatter {

	/**
	 * 返回时间的格式化字符串
	 * 
	 * @param date
	 * @param now
	 * @param language
	 * @return
	 */
	public String format(Date date, Date now, int language);

	/**
	 * 返回时间的格式化字符串
	 * 
	 * @param date
	 * @param now
	 * @return
	 */
	public String format(Date date, Date now);

}
