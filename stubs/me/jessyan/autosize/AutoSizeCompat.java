// Stand-in for jessyan's AndroidAutoSize (not served by any registry). AutoSize scales the density
// to a design width named in the manifest's meta-data; this app names none, so the density stays
// as the system gives it.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
