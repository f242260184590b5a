// Stand-in for the disk information of the device's framework (com.dortevio.fw.noahsys, part of
// the device ROM, not served anywhere). Sizes come from the file system; there is no EEPROM here.
package com.dortevio.fw.noahsys.util;

import java.io.File;

public final class NoahDisk {

    private NoahDisk() {
    }

    public static long getDiskSize(String path) {
        return new File(path).getTotalSpace();
    }

    /** The device's EEPROM node; null where the device has none. */
    public static String getEepromPath() {
        return null;
    }
}
