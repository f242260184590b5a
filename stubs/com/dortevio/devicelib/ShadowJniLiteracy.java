// Stand-in for the device's native literacy reader (libJniLiteracy, not rebuilt), registered as a
// Robolectric shadow in robolectric.properties. It reads a library in the layout below, its texts
// plain GBK (it decrypts nothing): the head, the sub-library table, the logos, raw data, stages,
// themes, new words, phrases and examples, and searches the new words. The other-resource reader
// (native_getLibOtherByAddr) is not answered and gives null, as a missing native would.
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
//   ThemeInfo: count:i32, then count i32 entries of each of addrName, addrAnim, addrThumbnail,
//     newWordStart, newWordCount
//   stage name, theme name, theme animation id: GBK text ending with a zero byte
//   LibIndex (new-word sort, new-word main index, phrase index, phrase info, example info):
//     count:i32, then count i32 entries (the sort's entries: offsets into the new-word records)
//   records, each starting with its whole size len:i32, then (texts: GBK ending with a zero byte)
//     NewWordMain: newWord pinyin explain property (texts), addrNewWordSound:i32
//       addrThumbnail:i32 addrPhraseInfo:i32 addrExampleInfo:i32
//     PhraseContent: phrase (text), addrSound:i32
//     ExampleContent: example exampleExplain (texts), addrSound:i32
//   native_search gives the position in the sort of the first new word (with its pinyin when
//     the input holds word TAB pinyin) equal to the input, or -1.
package com.dortevio.devicelib;

import com.dortevio.literacy.engine.ChildLibs;
import com.dortevio.literacy.engine.ExampleContent;
import com.dortevio.literacy.engine.Head;
import com.dortevio.literacy.engine.JniLiteracy;
import com.dortevio.literacy.engine.LibIndex;
import com.dortevio.literacy.engine.LogoContent;
import com.dortevio.literacy.engine.LogoIndex;
import com.dortevio.literacy.engine.NewWordMain;
import com.dortevio.literacy.engine.PhraseContent;
import com.dortevio.literacy.engine.StageInfo;
import com.dortevio.literacy.engine.ThemeInfo;
import com.dortevio.literacy.engine.Util;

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
        int[][] in = columns(nativeObj, addr, 4);
        if (in == null) {
            return null;
        }
        StageInfo info = new StageInfo();
        info.setCount(in[0].length);
        info.setAddrName(in[0]);
        info.setAddrThemeInfo(in[1]);
        info.setNewWordStart(in[2]);
        info.setNewWordCount(in[3]);
        return info;
    }

    @Implementation
    protected static ThemeInfo native_getThemeInfoByAddr(long nativeObj, int addr) {
        int[][] in = columns(nativeObj, addr, 5);
        if (in == null) {
            return null;
        }
        ThemeInfo info = new ThemeInfo();
        info.setCount(in[0].length);
        info.setAddrName(in[0]);
        info.setAddrAnim(in[1]);
        info.setAddrThumbnail(in[2]);
        info.setNewWordStart(in[3]);
        info.setNewWordCount(in[4]);
        return info;
    }

    @Implementation
    protected static LibIndex native_getNewWordSortByAddr(long nativeObj, int addr) {
        return libIndex(nativeObj, addr);
    }

    @Implementation
    protected static LibIndex native_getNewWordMainIndexByAddr(long nativeObj, int addr) {
        return libIndex(nativeObj, addr);
    }

    @Implementation
    protected static LibIndex native_getPhraseIndexByAddr(long nativeObj, int addr) {
        return libIndex(nativeObj, addr);
    }

    @Implementation
    protected static LibIndex native_getPhraseInfoByAddr(long nativeObj, int addr) {
        return libIndex(nativeObj, addr);
    }

    @Implementation
    protected static LibIndex native_getExampleInfoByAddr(long nativeObj, int addr) {
        return libIndex(nativeObj, addr);
    }

    @Implementation
    protected static NewWordMain native_getNewWordMainByAddr(long nativeObj, int addr) {
        return record(nativeObj, addr, new NewWordMain(), "len", "newWord:t", "pinyin:t", "explain:t",
                "property:t", "addrNewWordSound", "addrThumbnail", "addrPhraseInfo", "addrExampleInfo");
    }

    @Implementation
    protected static PhraseContent native_getPhraseContentByAddr(long nativeObj, int addr) {
        return record(nativeObj, addr, new PhraseContent(), "len", "phrase:t", "addrSound");
    }

    @Implementation
    protected static ExampleContent native_getExampleContentByAddr(long nativeObj, int addr) {
        return record(nativeObj, addr, new ExampleContent(), "len", "example:t", "exampleExplain:t",
                "addrSound");
    }

    @Implementation
    protected static int native_search(long nativeObj, int addrNewWordSort, int addrNewWordMain, byte[] input,
            boolean isContainPinyin) {
        int[][] sort = columns(nativeObj, addrNewWordSort, 1);
        String wanted = Util.getText(input);
        for (int i = 0; sort != null && i < sort[0].length; i++) {
            NewWordMain word = native_getNewWordMainByAddr(nativeObj, addrNewWordMain + sort[0][i]);
            if (word != null && wanted.equals(isContainPinyin ? word.getNewWord() + "\t" + word.getPinyin()
                    : word.getNewWord())) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected static byte[] native_getStageNameByAddr(long nativeObj, int addr) {
        return text(nativeObj, addr);
    }

    @Implementation
    protected static byte[] native_getThemeNameByAddr(long nativeObj, int addr) {
        return text(nativeObj, addr);
    }

    @Implementation
    protected static byte[] native_getThemeAnimIdByAddr(long nativeObj, int addr) {
        return text(nativeObj, addr);
    }

    private static byte[] text(long nativeObj, int addr) {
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

    /** count:i32, then count i32 entries of each of the columns; null when they are not there. */
    private static int[][] columns(long nativeObj, int addr, int columns) {
        Library lib = library(nativeObj);
        ByteBuffer head = lib == null ? null : lib.read(addr, 4);
        int count = head == null ? -1 : head.getInt();
        ByteBuffer in = count < 0 ? null : lib.read(addr + 4, count * 4 * columns);
        if (in == null) {
            return null;
        }
        int[][] values = new int[columns][];
        for (int c = 0; c < columns; c++) {
            values[c] = ints(in, count);
        }
        return values;
    }

    private static LibIndex libIndex(long nativeObj, int addr) {
        int[][] in = columns(nativeObj, addr, 1);
        if (in == null) {
            return null;
        }
        LibIndex index = new LibIndex();
        set(index, "count", in[0].length);
        set(index, "index", in[0]);
        return index;
    }

    /** As fill, for a record whose first field (len:i32) is its whole size. */
    private static <T> T record(long nativeObj, int addr, T target, String... fields) {
        Library lib = library(nativeObj);
        ByteBuffer len = lib == null ? null : lib.read(addr, 4);
        return len == null ? null : fill(nativeObj, addr, len.getInt(), target, fields);
    }

    private static int[] ints(ByteBuffer in, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = in.getInt();
        }
        return values;
    }

    /**
     * Fills the named fields in order: "name" is an i32, ":s" an i16, ":b" a byte, ":N" N bytes,
     * ":t" a text ending with a zero byte.
     */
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
            } else if (part[1].equals("t")) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                for (byte c = in.get(); c != 0; c = in.get()) {
                    text.write(c);
                }
                set(target, part[0], text.toByteArray());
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
