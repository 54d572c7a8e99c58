/*
 * Holds the language codes that the formatters compare against, and four shared formatter
 * instances set up with the Chinese code in public static fields that callers can reassign.
 */
package android.common.format;

/**
 * 格式化器集合
 *
 */
public class Formatters {
	public static final int codeEn = 0x0409;
	public static final int codeZh = 0x0804;
	/**
	 * 天数格式化
	 */
	public static DaysAgoFormatter daysAgoFormatter = new DaysAgoFormatter(Formatters.codeZh);

	/**
	 * 分钟格式化
	 */
	public static MinutesAgoFormatter minutesAgoFormatter = new MinutesAgoFormatter(Formatters.codeZh);

	/**
	 * 智能格式化
	 */
	public static RelativeTimeFormatter smartFormatter = new RelativeTimeFormatter(Formatters.codeZh);

	public static DayPeriodFormatter dayPeriodFormatter = new DayPeriodFormatter(Formatters.codeZh);

}
