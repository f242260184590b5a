/*
 * Stand-in for the device's native library "system_library_jni", which
 * com.dortevio.system.SystemLibrary loads when its class initializes: a Robolectric shadow that
 * lets the class initialize without it. Its Java methods answer as they are (product id and name
 * from the NoahProduct stand-in).
 */
package com.dortevio.devicelib;

import com.dortevio.system.SystemLibrary;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SystemLibrary.class)
public class ShadowSystemLibrary {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
