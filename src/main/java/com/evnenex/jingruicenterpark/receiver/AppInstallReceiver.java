/*
 * Broadcast receiver whose handler only looks up the context's package manager, with no further
 * effect.
 */
package com.evnenex.jingruicenterpark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();
    }

}
