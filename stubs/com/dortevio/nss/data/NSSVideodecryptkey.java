// Stand-in for the device's native video-key writer (com.dortevio.nss.data, not in the tree, not
// rebuilt). On the device it works out the key of an .avy/.avz lecture video and writes the
// playing arguments to /tmp/nssplayargs.dat (and the key to /tmp/nssvideokey.gst) for the
// device's decrypting media player. This stand-in works out no key: it writes the arguments it is
// given, one a line (path, file flag, offset, video length), and returns 0, or -1 when the file
// can't be written.
package com.dortevio.nss.data;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NSSVideodecryptkey {

	public static final String ARGS_FILE = "/tmp/nssplayargs.dat";

	public static int WriteVideoArgsToFileByC(byte[] path, int fileFlag, int offset, int videoLength) {
		String args = new String(path) + "\n" + fileFlag + "\n" + offset + "\n" + videoLength + "\n";
		try {
			OutputStream out = new FileOutputStream(ARGS_FILE);
			try {
				out.write(args.getBytes());
			} finally {
				out.close();
			}
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
