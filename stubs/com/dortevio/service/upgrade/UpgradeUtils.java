// Stand-in for the device's upgrade service client (com.dortevio.service.upgrade, a separate app of
// the device, not in this tree): it asks that service, by broadcast, to look for a newer version of
// the calling app. Where the service is not installed nobody answers and nothing happens.
package com.dortevio.service.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class UpgradeUtils {

    public static final String ACTION_CHECK_UPGRADE = "com.dortevio.service.upgrade.CHECK_UPGRADE";

    private UpgradeUtils() {
    }

    public static void checkUpgrade(Context context) {
        Intent intent = new Intent(ACTION_CHECK_UPGRADE);
        intent.putExtra("packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            intent.putExtra("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // the running app is always installed
        }
        context.sendBroadcast(intent);
    }
}
