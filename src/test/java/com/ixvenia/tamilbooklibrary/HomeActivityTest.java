/*
 * Launches HomeActivity once under Robolectric and checks what its start leaves behind: the menu
 * labels, a notification channel under HomeActivity.ANDROID_CHANNEL_ID, and one repeating alarm.
 * The alarm must wake the device, repeat every day, first fire at 05:00 local time and deliver its
 * PendingIntent to AlarmOReceiver.
 */
package com.ixvenia.tamilbooklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startShowsMenuCreatesChannelAndSetsDailyAlarm() {
        // setupActivity runs create, start and resume, so the channel and alarm set up during
        // start already exist when the assertions run.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        assertEquals("தமிழ் புத்தக நூலகம்", text(home, R.id.TextViewWelcome));
        assertEquals("பி.டி.எஃப் புத்தகமாக தரவிறக்கி படிக்க", text(home, R.id.TextViewFirst));
        assertEquals("இ-புத்தகமாக படிக்க", text(home, R.id.TextViewSecond));
        assertEquals("போட்டிகள்", text(home, R.id.TextViewFourSub));

        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel(HomeActivity.ANDROID_CHANNEL_ID));

        // getNextScheduledAlarm takes the alarm off the shadow's list, which is fine here because
        // it is read only once.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read in the default time zone, so only the hour and minute are
        // checked, not the day; a first firing tomorrow at 05:00 passes as well.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(5, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, first.get(Calendar.MINUTE));
        assertEquals(AlarmOReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Fails with ClassCastException if the id is not a TextView.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
