/*
 * Keeps task records in a tab-separated text file and changes it by rewriting it whole.
 * saveTaskData and removeTaskData read every record with loadTaskDataList(0), change the list in
 * memory through removeRecord, and hand it to write, which truncates the file and writes each
 * record again. The methods that touch the file are synchronized on this instance. Read or write
 * errors print a warning and go no further.
 */
package com.dortevio.Remote;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * A task log that outlives the process: one record a line, its fields separated by tabs, in the
 * file logFileName (an absolute path, or a name in the app's files directory). A record is known
 * by its first field: saving a record whose first field is already logged replaces that record.
 */
public class SimpleTaskRecord {

	private static final String FIELD_SEPARATOR = "\t";

	private final Context mContext;
	private final File mLogFile;

	public SimpleTaskRecord(Context context, String logFileName) {
		mContext = context;
		File log = new File(logFileName);
		// A relative name such as "tasks.log" resolves to that name inside getFilesDir().
		mLogFile = log.isAbsolute() ? log : new File(context.getFilesDir(), logFileName);
	}

	public Context getContext() {
		return mContext;
	}

	//记录一个任务(已有同一首字段的记录时替换之)
	protected synchronized void saveTaskData(String[] fields) {
		ArrayList<String[]> records = loadTaskDataList(0);
		// Every record with this key is removed, so the new record is the only copy and ends up
		// last in the file.
		removeRecord(records, fields[0]);
		records.add(fields);
		write(records);
	}

	//读出从第start条起的全部记录
	protected synchronized ArrayList<String[]> loadTaskDataList(int start) {
		ArrayList<String[]> records = new ArrayList<String[]>();
		if (!mLogFile.exists()) return records;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(mLogFile), "UTF-8"));
			try {
				String line;
				// index counts every line, empty ones too, so start skips physical lines, while
				// empty lines never become records.
				for (int index = 0; (line = reader.readLine()) != null; index++) {
					// The limit -1 keeps trailing empty fields: a record {"a", ""} saved as "a\t"
					// reads back with two fields.
					if (index >= start && line.length() > 0) records.add(line.split(FIELD_SEPARATOR, -1));
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			System.out.println("warning!failed to read task log:" + mLogFile);
		}
		return records;
	}

	//删除首字段为key的记录
	protected synchronized void removeTaskData(String key) {
		ArrayList<String[]> records = loadTaskDataList(0);
		// A key that is not present leaves the file untouched.
		if (removeRecord(records, key)) write(records);
	}

	private static boolean removeRecord(ArrayList<String[]> records, String key) {
		boolean removed = false;
		// Walking backwards means remove(i) only shifts entries that were already checked.
		for (int i = records.size() - 1; i >= 0; i--) {
			if (records.get(i)[0].equals(key)) {
				records.remove(i);
				removed = true;
			}
		}
		return removed;
	}

	private void write(ArrayList<String[]> records) {
		try {
			File parent = mLogFile.getParentFile();
			if (parent != null) parent.mkdirs();
			Writer writer = new OutputStreamWriter(new FileOutputStream(mLogFile), "UTF-8");
			try {
				for (String[] fields : records) {
					writer.write(join(fields));
					writer.write('\n');
				}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			System.out.println("warning!failed to write task log:" + mLogFile);
		}
	}

	private static String join(String[] fields) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) line.append(FIELD_SEPARATOR);
			line.append(fields[i]);
		}
		return line.toString();
	}
}
