package com.dortevio.devicelib;

import com.dortevio.application.np2600.inputtext.KoreaTest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Korean input engine (libnmime_korea) under Robolectric: nothing has
 * been typed into it, so its input and output buffers are empty.
 */
@Implements(KoreaTest.class)
public class ShadowKoreaTest {

    @Implementation
    protected static byte[] getOutInStr() {
        return new byte[0];
    }

    @Implementation
    protected static byte[] getOutPutStr() {
        return new byte[0];
    }
}
