// Stand-in for the device's native library readers (the System.loadLibrary libraries JniDmplayer,
// JniMiaoHongHanzi, JniGamePlatformSync, JniTravelParadise, ... are not in the tree and are not
// rebuilt). It holds what a library file contains, record by record, as the native reader hands
// it out: a caller puts the records of a file (at an offset) under the file's path, and the
// Shadow* readers of this package, which Robolectric puts in place of the native methods
// (robolectric.properties), answer each native call from them. A file with no records put under
// it fails to open, as an unreadable file does on the device.
package com.dortevio.devicelib;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceLibrary {

	private static final Map<String, DeviceLibrary> FILES = new HashMap<String, DeviceLibrary>();
	private static final Map<Long, DeviceLibrary> OPEN = new HashMap<Long, DeviceLibrary>();
	private static long lastHandle;

	private final Map<String, Object> records = new HashMap<String, Object>();
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	private DeviceLibrary() {
	}

	private static String key(String path, int offset) {
		return new File(path).getAbsolutePath() + "@" + offset;
	}

	/** The (empty) library that the file at path holds from offset on. */
	public static synchronized DeviceLibrary create(String path, int offset) {
		DeviceLibrary lib = new DeviceLibrary();
		FILES.put(key(path, offset), lib);
		return lib;
	}

	public static DeviceLibrary create(String path) {
		return create(path, 0);
	}

	/** The library in the file at path and offset; null when the file is missing or holds none. */
	public static synchronized DeviceLibrary find(String path, int offset) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return FILES.get(key(path, offset));
	}

	/** Opens the library as a native handle; 0 when it can't be opened. */
	public static synchronized long open(String path, int offset) {
		DeviceLibrary lib = find(path, offset);
		if (lib == null) {
			return 0;
		}
		OPEN.put(++lastHandle, lib);
		return lastHandle;
	}

	/** The library of an open handle, or null. */
	public static synchronized DeviceLibrary of(long handle) {
		return OPEN.get(handle);
	}

	public static synchronized void close(long handle) {
		OPEN.remove(handle);
	}

	/** Forgets every file and handle. */
	public static synchronized void clear() {
		FILES.clear();
		OPEN.clear();
	}

	private static String lookupKey(String lookup, Object[] args) {
		return lookup + Arrays.deepToString(args);
	}

	/** The record that a lookup with these arguments returns. */
	public synchronized DeviceLibrary put(String lookup, Object record, Object... args) {
		records.put(lookupKey(lookup, args), record);
		return this;
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T get(String lookup, Object... args) {
		return (T) records.get(lookupKey(lookup, args));
	}

	/** An int answer; def when the library holds none. */
	public int getInt(String lookup, int def, Object... args) {
		Object v = get(lookup, args);
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	public boolean getBoolean(String lookup, Object... args) {
		return Boolean.TRUE.equals(get(lookup, args));
	}

	/** A field of the reader object that the native init fills when it opens this library. */
	public synchronized DeviceLibrary field(String name, Object value) {
		fields.put(name, value);
		return this;
	}

	/** Fills the reader's fields as the native init does. */
	public synchronized void fill(Object reader) {
		for (Map.Entry<String, Object> e : fields.entrySet()) {
			setField(reader, e.getKey(), e.getValue());
		}
	}

	/**
	 * A record object made as the native side makes one: created without arguments, then its
	 * fields set by name (names and values alternate). A String goes into a byte[] field as GBK
	 * text; numbers are narrowed to the field's type.
	 */
	public static <T> T record(Class<T> type, Object... namesAndValues) {
		try {
			Constructor<T> c = type.getDeclaredConstructor();
			c.setAccessible(true);
			T obj = c.newInstance();
			for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
				setField(obj, (String) namesAndValues[i], namesAndValues[i + 1]);
			}
			return obj;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("can't make a " + type.getName(), e);
		}
	}

	/** Sets a field of obj, looked up by name in its class and superclasses. */
	public static void setField(Object obj, String name, Object value) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(obj, convert(f.getType(), value));
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(obj.getClass().getName() + " has no field " + name);
	}

	/** A field of obj, looked up by name in its class and superclasses. */
	public static Object getField(Object obj, String name) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(obj);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(obj.getClass().getName() + " has no field " + name);
	}

	private static Object convert(Class<?> type, Object value) {
		if (value instanceof String && type == byte[].class) {
			return gbk((String) value);
		}
		if (value instanceof Number) {
			Number n = (Number) value;
			if (type == byte.class) {
				return n.byteValue();
			} else if (type == short.class) {
				return n.shortValue();
			} else if (type == int.class) {
				return n.intValue();
			} else if (type == long.class) {
				return n.longValue();
			} else if (type == char.class) {
				return (char) n.intValue();
			}
		}
		return value;
	}

	/** Text as the libraries store it (GBK). */
	public static byte[] gbk(String text) {
		try {
			return text.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** GBK bytes back to text; null stays null. */
	public static String text(byte[] data) {
		try {
			return data != null ? new String(data, "GBK") : null;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
