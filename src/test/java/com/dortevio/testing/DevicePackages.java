package com.dortevio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.android.settings.dataprovider.DataProvider;
import com.dortevio.newwordbook.NewwordProvider;
import com.dortevio.pmc.provider.PmcProvider;
import com.dortevio.provider.PersonalInfoProvider;
import com.jacp.provider.demo.CommonProvider;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * What the device has installed beside the app: the shared resource package "com.dortevio.res"
 * (target/com.dortevio.res.apk, built from src/respackage), so that
 * createPackageContext("com.dortevio.res") gives its resources under Robolectric, and the stand-ins
 * of the device's providers (system settings, user centre, new-word book, parental control, study
 * records). TestMyApplication installs them before the app starts.
 */
public final class DevicePackages {

    private DevicePackages() {
    }

    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.dortevio.res";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = new File("target/com.dortevio.res.apk").getAbsolutePath();
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        shadowOf(context.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(DataProvider.class, DataProvider.AUTHORITY);
        Robolectric.setupContentProvider(PersonalInfoProvider.class, PersonalInfoProvider.AUTHORITY);
        Robolectric.setupContentProvider(NewwordProvider.class, NewwordProvider.AUTHORITY);
        Robolectric.setupContentProvider(PmcProvider.class, PmcProvider.AUTHORITY);
        Robolectric.setupContentProvider(CommonProvider.class, CommonProvider.AUTHORITY);
    }
}
