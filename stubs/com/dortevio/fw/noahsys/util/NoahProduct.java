// Stand-in for the device framework's product information (com.dortevio.fw, part of the device
// ROM, not served anywhere): the device's build properties stand for the product id and names.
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
