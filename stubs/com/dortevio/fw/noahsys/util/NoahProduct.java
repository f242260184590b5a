// Stand-in for the product information of the device's framework (com.dortevio.fw.noahsys, part of
// the device ROM, not served anywhere). It reports what Android itself knows about the product.
package com.dortevio.fw.noahsys.util;

import android.os.Build;

public final class NoahProduct {

    private NoahProduct() {
    }

    public static String getProductID() {
        return Build.SERIAL;
    }

    public static String getProductNameCode() {
        return Build.DEVICE;
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
