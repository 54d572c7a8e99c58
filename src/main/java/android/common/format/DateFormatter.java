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
	 * @param now
	 * @param date
	 * @param language
	 * @return
	 */
	public String format(Date now, Date date, int language);

	/**
	 * 返回时间的格式化字符串
	 * 
	 * @param now
	 * @param date
	 * @return
	 */
	public String format(Date now, Date date);

}
