/*
 * Vibrates the device for feedback: a single 300 ms pulse on success, and on failure a pattern of
 * 100 ms wait/vibrate steps played once.
 */
package com.bridanex;

import android.content.Context;
import android.os.Vibrator;

public class VibratorManager {
         public static    void vibratorSuccess(Context context){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }

      public static   void vibratorFail(Context context){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = { 100, 100, 100, 100};
        // The pattern alternates off and on durations starting with a delay, giving two 100 ms
        // pulses; a repeat index of -1 means it does not loop.
        vibrator.vibrate(pattern, -1);
    }
}
