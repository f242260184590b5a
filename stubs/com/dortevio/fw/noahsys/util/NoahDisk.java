/*
 * Stand-in for NoahDisk of the device's framework (com.dortevio.fw.noahsys.util, in the ROM): the
 * size of a disk and the place of the device's EEPROM, here a file in the data directory.
 */
package com.dortevio.fw.noahsys.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class NoahDisk {

    private NoahDisk() {
    }

    /** Total bytes of the file system that holds path. */
    public static long getDiskSize(String path) {
        return new StatFs(path).getTotalBytes();
    }

    public static String getEepromPath() {
        return new File(Environment.getDataDirectory(), "eeprom").getPath();
    }
}
