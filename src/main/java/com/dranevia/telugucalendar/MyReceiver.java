/*
 * On every broadcast it receives, starts CalendarService twice, first with the start-service
 * action and then with the register-alarm action, leaving all further work to that service.
 */
package com.dranevia.telugucalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            context.startService(new Intent(context, CalendarService.class).
                    setAction("com.dranevia.telugucalendar.ACTION_START_SERVICE"));
            context.startService(new Intent(context, CalendarService.class).
                    setAction("com.dranevia.telugucalendar.ACTION_REGISTER_ALARM"));
        }
    }
