/*
 * Stand-in for the device's Korean input engine "nmime_korea" (libnmime_korea.so) behind
 * com.dortevio.application.np2600.inputtext.KoreaTest: a Robolectric shadow of the two natives
 * that give its buffers. Nothing has been typed into it, so they are empty. Its other natives,
 * and the other input engines of that package (instrumented by robolectric.properties), give 0
 * or null, as an engine without its data does.
 */
package com.dortevio.devicelib;

import com.dortevio.application.np2600.inputtext.KoreaTest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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
