package com.dortevio.youxuepailive.view.application;

import com.dortevio.testing.DevicePackages;

/**
 * The app as the device starts it: what the device has installed beside it (DevicePackages) is
 * there before it starts. Robolectric takes this class in place of the manifest's MyApplication in
 * every test and in the start command.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        DevicePackages.install(this);
        super.onCreate();
    }
}
