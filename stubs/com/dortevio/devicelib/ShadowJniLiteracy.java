// Stand-in for the device's native literacy reader (libJniLiteracy, not rebuilt), registered as a
// Robolectric shadow. It reads the parts of a library that need no decryption: the head, the
// sub-library table, the logos, raw data, the stage list and stage names. Every other reader
// returns nothing, as a missing native would.
//
// Layout (little endian; addresses count from the library's start, i.e. path offset + address):
//   Head (128 B): dataFlag[6] headFlag[2] fileSize:i32 checkSum:i16 majorVersion:i8
//     minorVersion:i8 encryptFlag:i8 code:i8 versionCode[4] fileName[32] timeCreated[32]
//     splitFlag:i8 packageFlag:i8 addrResourceType:i32 id[8] addrKey:i32 addrLogo:i32
//     reserve[14] extendHeadSize:i16 addrChildLib:i32
//   ChildLibs (92 B): count:i32, then address:i32 and size:i32 of each of the 11 sub-libraries
//   LogoIndex (66 B): count:i16, then 32 logo offsets of 2 B (from Head.addrLogo)
//   LogoContent (8 B): offset:i32 (from the library's start) size:i32
//   StageInfo: count:i32, then count i32 entries of each of addrName, addrThemeInfo,
//     newWordStart, newWordCount
//   stage name: GBK text ending with a zero byte
package com.dortevio.devicelib;

import com.dortevio.literacy.engine.ChildLibs;
import com.dortevio.literacy.engine.Head;
import com.dortevio.literacy.engine.JniLiteracy;
import com.dortevio.literacy.engine.LogoContent;
import com.dortevio.literacy.engine.LogoIndex;
import com.dortevio.literacy.engine.StageInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

@Implements(JniLiteracy.class)
public class ShadowJniLiteracy {

    private static final Map<Long, Library> OPEN = new HashMap<Long, Library>();
    private static long nextHandle = 1;

    private static final class Library {
        final String path;
        final int offset;

        Library(String path, int offset) {
            this.path = path;
            this.offset = offset;
        }

        ByteBuffer read(int addr, int size) {
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                long start = (long) offset + addr;
                if (addr < 0 || size < 0 || start + size > file.length()) {
                    return null;
                }
                byte[] data = new byte[size];
                file.seek(start);
                file.readFully(data);
                return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            } catch (IOException e) {
                return null;
            }
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
        // the class loads libJniLiteracy here; this stand-in takes its place
    }

    @Implementation
    protected static synchronized long native_create(String path, int offset) {
        long handle = nextHandle++;
        OPEN.put(handle, new Library(path, offset));
        return handle;
    }

    @Implementation
    protected static synchronized void finalizer(long nativeObj) {
        OPEN.remove(nativeObj);
    }

    private static synchronized Library library(long nativeObj) {
        return OPEN.get(nativeObj);
    }

    @Implementation
    protected static Head native_getHeadByAddr(long nativeObj, int addr) {
        return fill(nativeObj, addr, 128, new Head(),
                "dataFlag:6", "headFlag:2", "fileSize", "checkSum:s", "majorVersion:b", "minorVersion:b",
                "encryptFlag:b", "code:b", "versionCode:4", "fileName:32", "timeCreated:32", "splitFlag:b",
                "packageFlag:b", "addrResourceType", "id:8", "addrKey", "addrLogo", "reserve:14",
                "extendHeadSize:s", "addrChildLib");
    }

    @Implementation
    protected static ChildLibs native_getChildLibsByAddr(long nativeObj, int addr) {
        return fill(nativeObj, addr, 23 * 4, new ChildLibs(),
                "count", "addrStageInfo", "sizeStageInfo", "addrThemeInfo", "sizeThemeInfo",
                "addrNewWordSort", "sizeNewWordSort", "addrNewWordMainIndex", "sizeNewWordMainIndex",
                "addrNewWordMain", "sizeNewWordMain", "addrPhraseInfo", "sizePhraseInfo",
                "addrPhraseIndex", "sizePhraseIndex", "addrPhraseContent", "sizePhraseContent",
                "addrExampleInfo", "sizeExampleInfo", "addrExampleContent", "sizeExampleContent",
                "addrOther", "sizeOther");
    }

    @Implementation
    protected static LogoIndex native_getLogoIndexByAddr(long nativeObj, int addr) {
        Library lib = library(nativeObj);
        ByteBuffer in = lib == null ? null : lib.read(addr, 2 + 32 * 2);
        if (in == null) {
            return null;
        }
        LogoIndex index = new LogoIndex();
        set(index, "count", in.getShort());
        int[] offsets = new int[32];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = in.getShort() & 0xffff;
        }
        set(index, "addr", offsets);
        return index;
    }

    @Implementation
    protected static LogoContent native_getLogoContentByAddr(long nativeObj, int addr) {
        return fill(nativeObj, addr, 8, new LogoContent(), "offset", "size");
    }

    @Implementation
    protected static byte[] native_getData(long nativeObj, int addr, int size) {
        Library lib = library(nativeObj);
        ByteBuffer in = lib == null ? null : lib.read(addr, size);
        return in == null ? null : in.array();
    }

    @Implementation
    protected static StageInfo native_getStageInfoByAddr(long nativeObj, int addr) {
        Library lib = library(nativeObj);
        ByteBuffer head = lib == null ? null : lib.read(addr, 4);
        if (head == null) {
            return null;
        }
        int count = head.getInt();
        ByteBuffer in = count < 0 ? null : lib.read(addr + 4, count * 4 * 4);
        if (in == null) {
            return null;
        }
        StageInfo info = new StageInfo();
        info.setCount(count);
        info.setAddrName(ints(in, count));
        info.setAddrThemeInfo(ints(in, count));
        info.setNewWordStart(ints(in, count));
        info.setNewWordCount(ints(in, count));
        return info;
    }

    @Implementation
    protected static byte[] native_getStageNameByAddr(long nativeObj, int addr) {
        Library lib = library(nativeObj);
        if (lib == null) {
            return null;
        }
        ByteArrayOutputStream name = new ByteArrayOutputStream();
        for (int a = addr; ; a++) {
            ByteBuffer in = lib.read(a, 1);
            if (in == null || in.get(0) == 0) {
                break;
            }
            name.write(in.get(0));
        }
        return name.toByteArray();
    }

    private static int[] ints(ByteBuffer in, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = in.getInt();
        }
        return values;
    }

    /** Fills the named fields in order: "name" is an i32, ":s" an i16, ":b" a byte, ":N" N bytes. */
    private static <T> T fill(long nativeObj, int addr, int size, T target, String... fields) {
        Library lib = library(nativeObj);
        ByteBuffer in = lib == null ? null : lib.read(addr, size);
        if (in == null) {
            return null;
        }
        for (String field : fields) {
            String[] part = field.split(":");
            if (part.length == 1) {
                set(target, part[0], in.getInt());
            } else if (part[1].equals("s")) {
                set(target, part[0], in.getShort());
            } else if (part[1].equals("b")) {
                set(target, part[0], in.get());
            } else {
                byte[] bytes = new byte[Integer.parseInt(part[1])];
                in.get(bytes);
                set(target, part[0], bytes);
            }
        }
        return target;
    }

    // as the native code does through JNI's Set<Type>Field
    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
