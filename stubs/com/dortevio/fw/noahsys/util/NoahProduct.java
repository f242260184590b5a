/*
 * Stand-in for NoahProduct of the device's framework (com.dortevio.fw.noahsys.util, in the ROM):
 * the product's id, name code and name, taken from the build properties that Android keeps.
 */
package com.dortevio.fw.noahsys.util;

import android.os.Build;

public final class NoahProduct {

    private NoahProduct() {
    }

    public static String getProductID() {
        return Build.PRODUCT;
    }

    public static String getProductNameCode() {
        return Build.DEVICE;
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
