package com.calteto.radiopanchyat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calteto.radiopanchyat.RadioService.RadioManager;

public class SleepTimer extends BroadcastReceiver {
    SharedPreferences sp;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The stream address is the saved base URL plus "stream"; an unset base gives just
        // "stream". The timer only stops a playing radio: a paused one stays paused.
        sp = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        if (RadioManager.with(context).isPlaying()) {
            RadioManager.with(context).playOrPause(sp.getString("streamurl", "") + "stream");
        }
    }
}
