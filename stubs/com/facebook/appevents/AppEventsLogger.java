/*
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger: an analytics service
 * that can't be reached here. Only activateApp(Application) is called (SFApplication); it does
 * nothing.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
        // No analytics service here: nothing is logged.
    }
}
