// Small working replacement for the AppRate rating-prompt library (not served by any registry):
// called members only. Each init() counts a launch in SharedPreferences; once the launches and
// the days since the first launch reach their minimums, a dialog asks for a rating. "Rate" opens
// the store page, "Later" asks again at a later launch, "Never" stops asking. A crash of the app
// is recorded, and with setShowIfAppHasCrashed(false) no dialog is shown after one.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate {
    private static final String PREFS = "apprate_prefs";
    private static final String LAUNCHES = "launch_count";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String CRASHED = "app_crashed";
    private static final String DONT_SHOW = "dont_show_again";

    private final Activity activity;
    private final SharedPreferences prefs;
    private boolean showIfCrashed = true;
    private long minDays;
    private long minLaunches;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, 0);
    }

    public AppRate setShowIfAppHasCrashed(boolean show) {
        showIfCrashed = show;
        return this;
    }

    public AppRate setMinDaysUntilPrompt(long days) {
        minDays = days;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long launches) {
        minLaunches = launches;
        return this;
    }

    public void init() {
        recordCrashes();
        if (prefs.getBoolean(DONT_SHOW, false) || (!showIfCrashed && prefs.getBoolean(CRASHED, false))) {
            return;
        }
        long now = System.currentTimeMillis();
        long first = prefs.getLong(FIRST_LAUNCH, now);
        long launches = prefs.getLong(LAUNCHES, 0) + 1;
        prefs.edit().putLong(LAUNCHES, launches).putLong(FIRST_LAUNCH, first).apply();
        if (launches >= minLaunches && now - first >= minDays * 24L * 60 * 60 * 1000) {
            showDialog();
        }
    }

    private void recordCrashes() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashRecorder) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(previous));
    }

    private void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean(DONT_SHOW, true).apply();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNeutralButton("Later", (dialog, which) -> prefs.edit().putLong(LAUNCHES, 0).apply())
                .setNegativeButton("Never", (dialog, which) -> prefs.edit().putBoolean(DONT_SHOW, true).apply())
                .show();
    }

    private final class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashRecorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            prefs.edit().putBoolean(CRASHED, true).commit();
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
