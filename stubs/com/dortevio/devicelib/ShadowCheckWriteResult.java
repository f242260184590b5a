// Stand-in for the device's "check_write_result" library (the handwriting checker): the engine
// opens the DeviceLibrary records of the stroke-data file, and the check of a written hanzi is
// answered from its record ("getResult", hanzi); the pen points are not judged.
package com.dortevio.devicelib;

import com.dortevio.copybook.util.CheckWriteResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CheckWriteResult.class, isInAndroidSdk = false)
public class ShadowCheckWriteResult {

	@Implementation
	protected static long initCheckWriteEngine(String strNoahHzkaiti) {
		return DeviceLibrary.open(strNoahHzkaiti, 0);
	}

	@Implementation
	protected static long uninitCheckWriteEngine(long engine) {
		DeviceLibrary.close(engine);
		return 0;
	}

	@Implementation
	protected static CheckWriteResult.Result CheckWriteEngine_GetResult(long engine,
			String desHannzi, CheckWriteResult.WriteInfo writeinfo) {
		DeviceLibrary lib = DeviceLibrary.of(engine);
		return lib != null ? lib.<CheckWriteResult.Result>get("getResult", desHannzi) : null;
	}
}
