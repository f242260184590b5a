// Stand-in for the device's native index reader "JniMiddleSchoolSyncIndex" (not in the tree, not
// rebuilt), registered as a Robolectric shadow in robolectric.properties. It reads an index file
// in a plain form of its own: a JSON object (UTF-8, from the given offset on) that maps each
// address to what lies there:
//   an object    a record; native_getXByAddr(handle, addr) gives an X whose fields are set from
//                the object's keys (text in a byte[] field is stored as GB18030, as the files do)
//   an array     the question table, at ChildLibs.addrQuestionContentIndex: native_getQuestion
//                gives its index-th question, native_getQuestionCount its length
//   a string     text or data; native_getData / native_getTextByAddr / ... give its GB18030 bytes
// Head lies at address 0. An address that holds nothing gives null, as does a closed handle; the
// reader's other natives are left to Robolectric (they give null or 0).
package com.dortevio.devicelib;

import com.dortevio.middleschoolsync.index.BigQuestionIndex;
import com.dortevio.middleschoolsync.index.ChildLibs;
import com.dortevio.middleschoolsync.index.Head;
import com.dortevio.middleschoolsync.index.JniMiddleSchoolSyncIndex;
import com.dortevio.middleschoolsync.index.LibOther;
import com.dortevio.middleschoolsync.index.LogoContent;
import com.dortevio.middleschoolsync.index.LogoIndex;
import com.dortevio.middleschoolsync.index.PaperIndex;
import com.dortevio.middleschoolsync.index.Question;
import com.dortevio.middleschoolsync.index.QuestionExpand;
import com.dortevio.middleschoolsync.index.QuestionLevel;
import com.dortevio.middleschoolsync.index.QuestionSetInfo;
import com.dortevio.middleschoolsync.index.SmallQuestionIndex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Implements(value = JniMiddleSchoolSyncIndex.class, isInAndroidSdk = false)
public class ShadowJniMiddleSchoolSyncIndex {

	private static final Map<Long, JSONObject> OPEN = new HashMap<Long, JSONObject>();
	private static long lastHandle;

	@Implementation
	protected static synchronized long native_create(String path, int offset) {
		try {
			byte[] file = Files.readAllBytes(new File(path).toPath());
			JSONObject index = new JSONObject(new String(file, offset, file.length - offset, "UTF-8"));
			OPEN.put(++lastHandle, index);
			return lastHandle;
		} catch (IOException | JSONException | RuntimeException e) {
			return 0;
		}
	}

	@Implementation
	protected static synchronized void finalizer(long handle) {
		OPEN.remove(handle);
	}

	private static synchronized Object at(long handle, int addr) {
		JSONObject index = OPEN.get(handle);
		return index != null ? index.opt(String.valueOf(addr)) : null;
	}

	private static <T> T record(Class<T> type, long handle, int addr) {
		Object value = at(handle, addr);
		return value instanceof JSONObject ? fill(type, (JSONObject) value) : null;
	}

	private static byte[] text(long handle, int addr) {
		Object value = at(handle, addr);
		return value instanceof String ? gb((String) value) : null;
	}

	@Implementation
	protected static Head native_getHeadByAddr(long handle, int addr) {
		return record(Head.class, handle, addr);
	}

	@Implementation
	protected static ChildLibs native_getChildLibsByAddr(long handle, int addr) {
		return record(ChildLibs.class, handle, addr);
	}

	@Implementation
	protected static PaperIndex native_getPaperIndexByAddr(long handle, int addr) {
		return record(PaperIndex.class, handle, addr);
	}

	@Implementation
	protected static SmallQuestionIndex native_getSmallQuestionIndexByAddr(long handle, int addr) {
		return record(SmallQuestionIndex.class, handle, addr);
	}

	@Implementation
	protected static BigQuestionIndex native_getBigQuestionIndexByAddr(long handle, int addr) {
		return record(BigQuestionIndex.class, handle, addr);
	}

	@Implementation
	protected static QuestionSetInfo native_getQuestionSetInfoByAddr(long handle, int addr) {
		return record(QuestionSetInfo.class, handle, addr);
	}

	@Implementation
	protected static QuestionLevel native_getQuestionLevelByAddr(long handle, int addr) {
		return record(QuestionLevel.class, handle, addr);
	}

	@Implementation
	protected static QuestionExpand native_getQuestionExpandByAddr(long handle, int addr) {
		return record(QuestionExpand.class, handle, addr);
	}

	@Implementation
	protected static LibOther native_getLibOtherByAddr(long handle, int addr, boolean isCata) {
		return record(LibOther.class, handle, addr);
	}

	@Implementation
	protected static LogoIndex native_getLogoIndexByAddr(long handle, int addr) {
		return record(LogoIndex.class, handle, addr);
	}

	@Implementation
	protected static LogoContent native_getLogoContentByAddr(long handle, int addr) {
		return record(LogoContent.class, handle, addr);
	}

	@Implementation
	protected static byte[] native_getData(long handle, int addr, int size) {
		byte[] data = text(handle, addr);
		return data != null ? Arrays.copyOf(data, Math.min(Math.max(size, 0), data.length)) : null;
	}

	@Implementation
	protected static byte[] native_getTextByAddr(long handle, int addr) {
		return text(handle, addr);
	}

	@Implementation
	protected static byte[] native_getPaperPropertyByAddr(long handle, int addr) {
		return text(handle, addr);
	}

	@Implementation
	protected static byte[] native_getBigQuestionDescriptionByAddr(long handle, int addr) {
		return text(handle, addr);
	}

	@Implementation
	protected static int native_getQuestionCount(long handle, int addrQuestionContentIndex) {
		Object table = at(handle, addrQuestionContentIndex);
		return table instanceof JSONArray ? ((JSONArray) table).length() : 0;
	}

	@Implementation
	protected static Question native_getQuestion(long handle, int addrSingleExtract, int sizeSingleExtract,
			int addrDoubleExtract, int sizeDoubleExtract, int addrQuestionContent, int addrTextLength,
			int addrQuestionContentIndex, int index) {
		Object table = at(handle, addrQuestionContentIndex);
		if (table instanceof JSONArray) {
			JSONObject question = ((JSONArray) table).optJSONObject(index);
			return question != null ? fill(Question.class, question) : null;
		}
		return null;
	}

	private static byte[] gb(String text) {
		try {
			return text.getBytes("GB18030");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T fill(Class<T> type, JSONObject values) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T object = constructor.newInstance();
			for (Iterator<String> keys = values.keys(); keys.hasNext();) {
				String key = keys.next();
				Field field = type.getDeclaredField(key);
				field.setAccessible(true);
				field.set(object, convert(values.get(key), field.getType()));
			}
			return object;
		} catch (ReflectiveOperationException | JSONException e) {
			throw new IllegalArgumentException("bad " + type.getSimpleName() + " record: " + values, e);
		}
	}

	private static Object convert(Object value, Class<?> type) throws JSONException {
		if (type == byte[].class) {
			if (value instanceof String) return gb((String) value);
			JSONArray array = (JSONArray) value;
			byte[] bytes = new byte[array.length()];
			for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) array.getInt(i);
			return bytes;
		}
		if (type == int[].class) {
			JSONArray array = (JSONArray) value;
			int[] ints = new int[array.length()];
			for (int i = 0; i < ints.length; i++) ints[i] = array.getInt(i);
			return ints;
		}
		if (type == String.class) return String.valueOf(value);
		Number number = (Number) value;
		if (type == int.class) return number.intValue();
		if (type == short.class) return number.shortValue();
		if (type == byte.class) return number.byteValue();
		if (type == long.class) return number.longValue();
		throw new IllegalArgumentException("no conversion to " + type);
	}
}
