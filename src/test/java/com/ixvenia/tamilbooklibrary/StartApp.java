package com.ixvenia.tamilbooklibrary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvenia.tamilbooklibrary.standin.StandInServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: Robolectric, the app's host here, launches HomeActivity as the launcher would, and
 * the home screen's texts are printed. The stand-in server answers the app's web addresses on the
 * proxy port; without it the pages fail as they do offline. Run by the README's start command,
 * not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StandInServer server = null;
        try {
            server = new StandInServer(Integer.parseInt(System.getProperty("http.proxyPort")));
        } catch (IOException | RuntimeException e) {
            System.out.println("Stand-in server not started (" + e + "): the app runs offline.");
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ShadowLooper.idleMainLooper();
        System.out.println("=== " + home.getString(R.string.app_name) + ": home screen ===");
        print(home.getWindow().getDecorView());
        if (server != null) {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
