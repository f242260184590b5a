// Stand-in for the device framework's disk helper (com.dortevio.fw, part of the device ROM, not
// served anywhere). Disk sizes come from StatFs; the EEPROM is the device's block node, whose
// path a system property may point elsewhere.
package com.dortevio.fw.noahsys.util;

import android.os.StatFs;
import android.os.SystemProperties;

public final class NoahDisk {

	private NoahDisk() {
	}

	/** Total bytes of the file system that holds path; 0 when it cannot be read. */
	public static long getDiskSize(String path) {
		try {
			return new StatFs(path).getTotalBytes();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	public static String getEepromPath() {
		return SystemProperties.get("noah.eeprom.path", "/dev/block/eeprom");
	}
}
