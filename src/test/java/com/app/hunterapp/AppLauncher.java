package com.app.hunterapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hunterapp.ui.activity.DrawDetailActivity;
import com.app.hunterapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, against the app server at RetrofitClient.baseUrl
 * (-Dhunterapp.server, this machine by default), and prints what its screens show. Sign-in is not
 * part of the app's code, so this stores the profile that sign-in would (union id
 * -Dhunterapp.unionId, demo_union_id by default). Run only when named: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // commit() writes before returning, so the profile is stored before MainActivity reads it
        // during setup().
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("UNION_ID", System.getProperty("hunterapp.unionId", "demo_union_id"))
                .putString("NICK_NAME", "猎人小王").putString("ID", "10086")
                .putString("CAN_WITHDRAWAL_AMOUNT", "0.00").putString("SUM_AMOUNT", "0.00").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("MainActivity", main);
        // The amounts on this tab come from the server's assets answer, which arrives after the
        // click.
        main.findViewById(R.id.rb_person).performClick();
        settle();
        print("MainActivity, tab 我的", main);

        DrawDetailActivity records = Robolectric.buildActivity(DrawDetailActivity.class).setup().get();
        settle();
        print("DrawDetailActivity", records);
    }

    /** Lets the server's answers reach the screen: two seconds of main-thread work. */
    private static void settle() throws InterruptedException {
        // 200 rounds of 10 ms give about two seconds. The sleep lets answers from other threads
        // arrive, and idle() then runs what they posted to the main thread.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(String screen, Activity activity) {
        System.out.println("=== " + screen);
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with its children, so tabs that are not
        // shown print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            // Only the count is printed here. The rows' own texts still print below it through the
            // ViewGroup branch.
            System.out.println("[" + ((RecyclerView) view).getChildCount() + " rows]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
