package com.dortevio.mathmodel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Writes math-model files for the tests: a 0x90-byte header (GBK title at 6, type byte at 117), a
 * 2-byte section count, a table of 4-byte section offsets counted from 0x90, then the sections.
 * Numbers are little-endian.
 */
final class ModelFile {
    static final Charset GBK = Charset.forName("GBK");

    private ModelFile() {
    }

    static File write(File dir, String name, byte[] content) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** A whole file of the given type whose sections follow the offset table in order. */
    static byte[] file(int type, byte[]... sections) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[0x90];
        byte[] title = "模型".getBytes(GBK);
        System.arraycopy(title, 0, header, 6, title.length);
        header[117] = (byte) type;
        out.write(header, 0, header.length);
        write(out, le(sections.length, 2));
        int offset = 2 + 4 * sections.length;
        for (byte[] section : sections) {
            write(out, le(offset, 4));
            offset += section.length;
        }
        for (byte[] section : sections) {
            write(out, section);
        }
        return out.toByteArray();
    }

    static byte[] le(int value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (value >> (8 * i));
        }
        return b;
    }

    /** Little-endian fields; each pair is (value, size in bytes). */
    static byte[] fields(int... valueSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < valueSize.length; i += 2) {
            write(out, le(valueSize[i], valueSize[i + 1]));
        }
        return out.toByteArray();
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            write(out, part);
        }
        return out.toByteArray();
    }

    /** A 4-byte length followed by the bytes. */
    static byte[] sized(byte[] content) {
        return concat(le(content.length, 4), content);
    }

    static byte[] gbk(String text) {
        return text.getBytes(GBK);
    }

    /**
     * An index section (count, then one offset per item into the library section) and the
     * library section (each item sized). Returns {index, library}.
     */
    static byte[][] table(byte[]... items) {
        ByteArrayOutputStream index = new ByteArrayOutputStream();
        ByteArrayOutputStream lib = new ByteArrayOutputStream();
        write(index, le(items.length, 4));
        for (byte[] item : items) {
            write(index, le(lib.size(), 4));
            write(lib, sized(item));
        }
        return new byte[][] {index.toByteArray(), lib.toByteArray()};
    }

    /** Texts are stored with a terminating zero that the length counts. */
    static byte[][] texts(String... texts) {
        byte[][] items = new byte[texts.length][];
        for (int i = 0; i < texts.length; i++) {
            items[i] = concat(gbk(texts[i]), new byte[1]);
        }
        return table(items);
    }

    /** A solid-colour PNG of the given size. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buf = new byte[raw.size() + 64];
            byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", concat(be(width), be(height), new byte[] {8, 2, 0, 0, 0}));
            chunk(png, "IDAT", idat);
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] be(int v) {
        return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("ISO-8859-1");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(be(data.length));
        out.write(t);
        out.write(data);
        out.write(be((int) crc.getValue()));
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
