/*
 * Combines Android task and process queries with small text helpers. The static checks read the
 * most recent running task to tell whether a named activity, or any activity of this app, is on
 * top. The private instance methods share a lazily filled ActivityManager field and chain
 * together: isStillActive finds a foreground process, then that process's top activity, and
 * compares both with the caller's. The rest formats byte counts in 1024-based units, capitalizes a
 * first letter, and throttles calls with static state shared across the process.
 */
package android.common.util;

import android.app.ActivityManager;
import android.common.log.AppLog;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TaskUtils {

    public static boolean isTopActivity(Context context, String cmdName) {
        if (context == null || TextUtils.isEmpty(cmdName)) {
            return false;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent. cmdName must be the fully qualified class
        // name, since it is compared with getClassName.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            return cmdName.equals(runningTaskInfo.get(0).topActivity.getClassName());
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            ComponentName topActivity = runningTaskInfo.get(0).topActivity;
            // True when the top activity of the most recent task belongs to this app's package.
            if (context.getPackageName().equals(topActivity.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    private static final long KILOBYTE = 1024L;

    private static final long MEGABYTE = KILOBYTE * 1024L;

    private static final long GIGABYTE = MEGABYTE * 1024L;

    /**
     * 1024 to the fourth power, which is 1,099,511,627,776 bytes.
     */
    private static final long TERABYTE = GIGABYTE * 1024L;

    /**
     * Filled on first use by any of the instance helpers and reused by the others.
     */
    private ActivityManager activityManager;

    private ActivityManager.RunningAppProcessInfo findForegroundProcess(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo foregroundProc = null;
        // Returns the first foreground-importance process for which isProcessRunning is false, or
        // null if there is none.
        for (ActivityManager.RunningAppProcessInfo proc : procInfos) {
            if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (!isProcessRunning(context, proc.processName)) {
                    foregroundProc = proc;
                    break;
                }
            }
        }
        return foregroundProc;
    }

    private ComponentName getTopActivityOfProcess(Context context, ActivityManager.RunningAppProcessInfo lastProcess) {
        if (lastProcess == null) {
            return null;
        }

        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        // Scans up to 1000 tasks for one whose base activity's package equals the process name,
        // which matches only processes named after their package.
        List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1000);
        for (ActivityManager.RunningTaskInfo task : appTasks) {
            if (task.baseActivity.getPackageName().equals(lastProcess.processName)) {
                return task.topActivity;
            }
        }

        return null;
    }

    private boolean isStillActive(Context context, ActivityManager.RunningAppProcessInfo callerProcess, ComponentName callerActivity) {
        if (callerProcess == null) {
            return false;
        }

        ActivityManager.RunningAppProcessInfo currentProcess = findForegroundProcess(context);
        ComponentName currentActivity = getTopActivityOfProcess(context, currentProcess);

        // Active means the foreground process has the caller's name and, when a caller activity is
        // given, that activity is the current top one. A null caller activity checks the process
        // only.
        if (currentProcess != null && currentProcess.processName.equals(callerProcess.processName)) {
            if (callerActivity == null || callerActivity.equals(currentActivity)) {
                return true;
            }
        }

        // The log tag is the caller activity's package, or the process name when no activity is
        // given.
        AppLog.info(callerActivity == null ? callerProcess.processName : callerActivity.getPackageName(), "isStillActive returns false - CallerProcess: " + callerProcess.processName + " CurrentProcess: "
                + (currentProcess == null ? "null" : currentProcess.processName) + " CallerActivity:"
                + (callerActivity == null ? "null" : callerActivity.toString()) + " CurrentActivity: "
                + (currentActivity == null ? "null" : currentActivity.toString()));
        return false;
    }

    private boolean isProcessRunning(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            if (activityManager == null) {
                activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            }
            // True when any of up to 1000 running services runs in a process with this name. An
            // empty or null name gives false.
            List<ActivityManager.RunningServiceInfo> processList = activityManager.getRunningServices(1000);
            for (ActivityManager.RunningServiceInfo process : processList) {
                if (process.process.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    // Turns a lowercase first letter into uppercase; other first characters, and an empty string,
    // stay.
    public static String capitalize(String s) {
        // A null s throws NullPointerException.
        if (s.isEmpty()) {
            return s;
        }
        char[] arr = s.toCharArray();
        arr[0] = Character.toUpperCase(arr[0]);
        return String.valueOf(arr);
    }

    /**
     * Formats a content size to be in the form of bytes, kilobytes, megabytes, etc
     *
     * @param size size in bytes
     * @return formatted string with the number of bytes, kilobytes, megabytes or
     * gigabytes the {@code size} is. If the {@code size} is
     * smaller than one kilobyte then the size is returned in bytes.
     * If the {@code size} is bigger than 1024 kilobytes the size
     * is returned in megabytes. If the {@code size} is bigger than
     * 1024 megabytes the size is returned in gigabytes. If the
     * {@code size} is bigger than 1024 gigabytes the
     * size is returned in terabytes.
     * @throws IllegalArgumentException - if the given {@code size} is
     *                                  less than 1 byte
     */
    public static String formatFileSize(long size) {
        String result = null;
        // Dividers run from largest to smallest, with the matching unit name at the same index.
        // The first divider not above size picks the unit.
        long[] divider = new long[]{TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1};
        String[] unitName = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (size < 1) {
            throw new IllegalArgumentException("Invalid file size: " + size);
        }
        // Since size is at least 1 here, the final divider of 1 always matches, so the result is
        // never null. Example: 1536 is below GIGABYTE and MEGABYTE but not below KILOBYTE, giving
        // "1.5 KB"; 512 falls through to "512 B".
        for (int i = 0; i < divider.length; i++) {
            long dv = divider[i];
            if (size >= dv) {
                result = formatUnit(size, dv, unitName[i]);
                break;
            }
        }
        return result;
    }

    private static String formatUnit(long size, long divider, String unitName) {
        // For bytes the count is used as is. The pattern keeps at most one decimal and groups
        // thousands, so 2,000,000 bytes with MEGABYTE give "1.9 MB".
        double result = divider > 1 ? (double) size / divider : size;
        return new DecimalFormat("#,##0.#").format(result) + " " + unitName;
    }

    private static long lastCheckMillis = 0;

    private static long intervalMillis = 500;

    // True when called again within intervalMillis of the last recorded call; otherwise records this call.
    public static boolean isWithinInterval() {
        long now = System.currentTimeMillis();
        long delta = now - lastCheckMillis;
        // Example: with a call recorded at 1000 ms, a call at 1300 ms gives delta 300 and returns
        // true while the record stays at 1000. A call at 1600 then gives delta 600, records 1600
        // and returns false. The first call sees a delta equal to the current time and is
        // recorded. A delta of 0 is also recorded.
        if (0 < delta && delta < intervalMillis) {
            return true;
        }

        lastCheckMillis = now;
        return false;
    }
}
