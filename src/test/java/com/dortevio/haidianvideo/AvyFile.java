package com.dortevio.haidianvideo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes a lecture video file (.avy) in the layout that FileParse and MingShiDataReader read: the
 * "noahAVY" header with the video's length at 8 and "noahhdsp" at 268, the video bytes, and after
 * them the subject head and its blocks (dot times, subject index, subjects). Subjects are stored
 * as plain text, as the HaffmanDecode stand-in hands them on.
 */
final class AvyFile {

	private static final int VIDEO_SIZE = 4096;

	private AvyFile() {
	}

	/** One video with a single-choice question at dotTime ("[mm:ss.xx]"). */
	static File write(File file, String dotTime, String subject) throws IOException {
		byte[] dotItem = dotTime.getBytes("GB2312");
		byte[] subjectText = subject.getBytes("GB2312");

		ByteBuffer timeDot = le(4 + 2 + dotItem.length + 1 + 2 + 4);
		timeDot.putInt(1).putShort((short) dotItem.length).put(dotItem).put((byte) 0)
				.putShort((short) 0x0101).putInt(0);
		ByteBuffer subjectIndex = le(4).putInt(0);
		ByteBuffer subjectInfo = le(2 + subjectText.length);
		subjectInfo.putShort((short) subjectText.length).put(subjectText);

		int head = 76;
		int at = head;
		ByteBuffer subjectHead = le(head).putInt(1);
		subjectHead.putInt(0).putInt(0); // single list
		subjectHead.putInt(0).putInt(0); // double list
		subjectHead.putInt(at).putInt(timeDot.capacity());
		at += timeDot.capacity();
		subjectHead.putInt(at).putInt(subjectIndex.capacity());
		at += subjectIndex.capacity();
		subjectHead.putInt(at).putInt(subjectInfo.capacity());
		for (int i = 0; i < 4; i++) {
			subjectHead.putInt(0).putInt(0); // multi subject, other, link, image
		}

		ByteBuffer header = le(VIDEO_SIZE);
		header.put("noahAVY".getBytes("US-ASCII")).put((byte) 0).putInt(VIDEO_SIZE);
		header.put(file.getName().getBytes("GB2312"));
		header.position(268);
		header.put("noahhdsp".getBytes("US-ASCII"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (ByteBuffer part : new ByteBuffer[] {header, subjectHead, timeDot, subjectIndex, subjectInfo}) {
			out.write(part.array());
		}
		FileOutputStream stream = new FileOutputStream(file);
		stream.write(out.toByteArray());
		stream.close();
		return file;
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}
}
