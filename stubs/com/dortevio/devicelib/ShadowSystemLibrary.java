package com.dortevio.devicelib;

import com.dortevio.system.SystemLibrary;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SystemLibrary loads the device's native system_library_jni when its class initializes, which
 * this machine does not have: under Robolectric its class initializes without it, and its Java
 * methods (product id and name from the device framework's stand-in) answer as they are.
 */
@Implements(SystemLibrary.class)
public class ShadowSystemLibrary {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
