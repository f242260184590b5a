/*
 * Stand-in for the device's native English-to-Chinese engine "transec" behind
 * com.nornenor.TransEC: a Robolectric shadow that translates with the table "ec.txt" of the data
 * folder (see TransTable).
 */
package com.dortevio.devicelib;

import com.nornenor.TransEC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TransEC.class)
public class ShadowTransEC {
    private final TransTable table = new TransTable("ec.txt");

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
