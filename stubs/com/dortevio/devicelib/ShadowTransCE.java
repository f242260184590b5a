/*
 * Stand-in for the device's native Chinese-to-English engine "transcegb" behind
 * com.nornenor.TransCE: a Robolectric shadow that translates with the table "ce.txt" of the data
 * folder (see TransTable).
 */
package com.dortevio.devicelib;

import com.nornenor.TransCE;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TransCE.class)
public class ShadowTransCE {
    private final TransTable table = new TransTable("ce.txt");

    @Implementation
    protected int TransInit(byte[] bySoap) {
        return table.init(bySoap);
    }

    @Implementation
    protected byte[] TransStr(byte[] bySoap) {
        return table.translate(bySoap);
    }

    @Implementation
    protected void TransExit() {
        table.exit();
    }
}
