/*
 * Stand-in for the device's native knowledge-base engine "knowledge" (libknowledge.so) behind
 * com.dortevio.knowledge.engine.KnowledgeEngine: a Robolectric shadow of the natives that the
 * knowledge-bubble map and the paper look-ups call. The device's knowledge packages are not
 * rebuilt; this engine opens a plain text package: UTF-8, the subject on the first line, then one
 * knowledge point a line, "id<TAB>name<TAB>weight<TAB>question types<TAB>common mistakes<TAB>
 * requirements", the last three lists separated by '|'. A point's number is its place, from 1.
 * Lines that start with '+' under a point are its catalog: "+title<TAB>page mark (hex)<TAB>page",
 * where a 50 or 51 page (text with sound) holds pieces "text" or "text@sound file" separated by
 * '|', and a 60 page (practice) holds its paper number. Addresses are places in a table of what
 * the package holds, from 1.
 */
package com.dortevio.devicelib;

import com.dortevio.knowledge.engine.KnowledgeEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(KnowledgeEngine.class)
public class ShadowKnowledgeEngine {

    /** The open packages; a handle is the index here, a closed one leaves null. */
    private static final List<Package> packages = new ArrayList<>();

    private static final class Package {
        String path;
        String subject;
        final List<String[]> points = new ArrayList<>();
        /** For each point, the address of its catalog (0 for none). */
        final List<Integer> catalogs = new ArrayList<>();
        /** What an address names: a catalog, a title or text, a page. */
        final List<Object> space = new ArrayList<>();

        int put(Object o) {
            space.add(o);
            return space.size();
        }

        Object at(int addr) {
            return addr > 0 && addr <= space.size() ? space.get(addr - 1) : null;
        }
    }

    /** A catalog entry: the addresses of its title and its page. */
    private static final class Entry {
        int title;
        int page;
    }

    /** A page: its mark and, for text pages, the addresses of each piece's text and sound. */
    private static final class Page {
        int mark;
        int paperNo;
        final List<int[]> pieces = new ArrayList<>();
    }

    @Resetter
    public static void reset() {
        packages.clear();
    }

    private static Package read(String path) {
        List<String> lines;
        try {
            lines = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        if (lines.isEmpty()) {
            return null;
        }
        Package p = new Package();
        p.path = path;
        p.subject = lines.get(0).trim();
        List<Entry> catalog = null;
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            if (line.startsWith("+")) {
                if (catalog == null) {
                    if (p.points.isEmpty()) {
                        return null;
                    }
                    catalog = new ArrayList<>();
                    p.catalogs.set(p.catalogs.size() - 1, p.put(catalog));
                }
                String[] f = Arrays.copyOf(line.substring(1).split("\t", -1), 3);
                Entry entry = new Entry();
                entry.title = p.put(f[0]);
                Page page = new Page();
                try {
                    page.mark = Integer.parseInt(f[1], 16);
                } catch (NumberFormatException | NullPointerException e) {
                    return null;
                }
                if (page.mark == 0x60) {
                    page.paperNo = Integer.parseInt(f[2].trim());
                } else if (f[2] != null && !f[2].isEmpty()) {
                    for (String piece : f[2].split("\\|")) {
                        int at = piece.indexOf('@');
                        String text = at < 0 ? piece : piece.substring(0, at);
                        int sound = at < 0 ? 0 : p.put(piece.substring(at + 1));
                        page.pieces.add(new int[] {p.put(text), sound});
                    }
                }
                entry.page = p.put(page);
                catalog.add(entry);
            } else {
                p.points.add(Arrays.copyOf(line.split("\t", -1), 6));
                p.catalogs.add(0);
                catalog = null;
            }
        }
        return p;
    }

    /** Opens a package; the handle, or -1 when it can't be read. */
    @Implementation
    protected static int initPackage(String filename) {
        Package p = read(filename);
        if (p == null) {
            return -1;
        }
        packages.add(p);
        return packages.size() - 1;
    }

    /** True for a readable package of the subject keyNum. */
    @Implementation
    protected static boolean isValidPackage(String packagePath, int size, String keyNum,
            String levelName) {
        Package p = read(packagePath);
        return p != null && p.subject.equals(keyNum);
    }

    /** The handle of the last opened package of the subject, or -1. */
    @Implementation
    protected static int getHandleIndex(String gradeFlag) {
        for (int i = packages.size() - 1; i >= 0; i--) {
            if (packages.get(i) != null && packages.get(i).subject.equals(gradeFlag)) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected static String getPackagePath(int handle) {
        Package p = open(handle);
        return p == null ? null : p.path;
    }

    @Implementation
    protected static void destoryEngine(int handle) {
        if (open(handle) != null) {
            packages.set(handle, null);
        }
    }

    @Implementation
    protected static KnowledgeEngine.Knowledge_attr getKnowledgeAttr(int handle,
            String knowledgeName, int mode) {
        return attr(handle, 1, knowledgeName);
    }

    @Implementation
    protected static KnowledgeEngine.Knowledge_attr getKnowledgeAttrById(int handle,
            String knowledgeId) {
        return attr(handle, 0, knowledgeId);
    }

    @Implementation
    protected static KnowledgeEngine.Knowledge_OtherAttr getKnowOtherAttr(int handle,
            String knowledgeName) {
        int no = find(handle, 1, knowledgeName);
        if (no < 0) {
            return null;
        }
        String[] point = open(handle).points.get(no);
        KnowledgeEngine.Knowledge_OtherAttr koa = new KnowledgeEngine().new Knowledge_OtherAttr();
        koa.nKnowledgeNo = no + 1;
        koa.pKnowledgeId = point[0];
        koa.pKnowledgeName = point[1];
        koa.pQtPercentList = list(point[3]);
        koa.pWrongList = list(point[4]);
        koa.pRequireList = list(point[5]);
        return koa;
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected static KnowledgeEngine.CatalogIndexInfo getCatalogIndexInfo_1(int handle,
            int starkAddress) {
        Package p = open(handle);
        Object o = p == null ? null : p.at(starkAddress);
        if (!(o instanceof List)) {
            return null;
        }
        List<Entry> entries = (List<Entry>) o;
        KnowledgeEngine engine = new KnowledgeEngine();
        KnowledgeEngine.CatalogIndexInfo ci = engine.new CatalogIndexInfo();
        ci.nCatalogNum = entries.size();
        ci.pCatalogInfoList = new KnowledgeEngine.CatalogInfo[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            KnowledgeEngine.CatalogInfo info = engine.new CatalogInfo();
            info.mark = KnowledgeEngine.CatalogInfo.MARK_CONTENT;
            info.nCatalogContentAddr = entries.get(i).title;
            info.nNextInfoAddr = entries.get(i).page;
            ci.pCatalogInfoList[i] = info;
        }
        return ci;
    }

    @Implementation
    protected static KnowledgeEngine.CatalogContentInfo getCatalogContent(int handle,
            int catalogAddr) {
        String title = text(handle, catalogAddr);
        if (title == null) {
            return null;
        }
        KnowledgeEngine.CatalogContentInfo cc = new KnowledgeEngine().new CatalogContentInfo();
        cc.pCatalogContent = title;
        return cc;
    }

    @Implementation
    protected static KnowledgeEngine.Knowledge_PageIndex getPageIndex(int handle, int pIndex) {
        Page page = page(handle, pIndex);
        if (page == null) {
            return null;
        }
        KnowledgeEngine.Knowledge_PageIndex kpi = new KnowledgeEngine().new Knowledge_PageIndex();
        kpi.pageMark = page.mark;
        kpi.nPageInfoAddr = pIndex;
        return kpi;
    }

    /** As KnowInterface calls it: the page's mark, then its address. */
    @Implementation
    protected static KnowledgeEngine.Knowledge_PageInfo_5051 getPageInfo_5051(int handle,
            int pageMark, int pageInfoAddr) {
        Page page = page(handle, pageInfoAddr);
        if (page == null || page.mark != pageMark) {
            return null;
        }
        KnowledgeEngine engine = new KnowledgeEngine();
        KnowledgeEngine.Knowledge_PageInfo_5051 info = engine.new Knowledge_PageInfo_5051();
        info.nContentPiece = page.pieces.size();
        info.nTextTotlePiece = page.pieces.size();
        info.pKnowledgeContentInfo = new KnowledgeEngine.Knowledge_ContentInfo_5051[page.pieces.size()];
        for (int j = 0; j < page.pieces.size(); j++) {
            KnowledgeEngine.Knowledge_ContentInfo_5051 piece = engine.new Knowledge_ContentInfo_5051();
            piece.nContentAddr = page.pieces.get(j)[0];
            piece.nContentSoundAddr = page.pieces.get(j)[1];
            info.pKnowledgeContentInfo[j] = piece;
        }
        return info;
    }

    @Implementation
    protected static KnowledgeEngine.Knowledge_PageInfo_60 getPageInfo_60(int handle,
            int pageInfoAddr) {
        Page page = page(handle, pageInfoAddr);
        if (page == null || page.mark != 0x60) {
            return null;
        }
        KnowledgeEngine.Knowledge_PageInfo_60 info = new KnowledgeEngine().new Knowledge_PageInfo_60();
        info.nPaperNo = page.paperNo;
        info.pPackage = open(handle).path;
        return info;
    }

    @Implementation
    protected static String getContent(int handle, int contentType) {
        return text(handle, contentType);
    }

    @Implementation
    protected static String getFileName(int handle, int filePosition) {
        return text(handle, filePosition);
    }

    private static String text(int handle, int addr) {
        Package p = open(handle);
        Object o = p == null ? null : p.at(addr);
        return o instanceof String ? (String) o : null;
    }

    private static Page page(int handle, int addr) {
        Package p = open(handle);
        Object o = p == null ? null : p.at(addr);
        return o instanceof Page ? (Page) o : null;
    }

    private static Package open(int handle) {
        return handle >= 0 && handle < packages.size() ? packages.get(handle) : null;
    }

    /** The line of the point whose field (0 id, 1 name) is value, or -1. */
    private static int find(int handle, int field, String value) {
        Package p = open(handle);
        if (p == null || value == null) {
            return -1;
        }
        for (int i = 0; i < p.points.size(); i++) {
            if (value.equals(p.points.get(i)[field])) {
                return i;
            }
        }
        return -1;
    }

    private static KnowledgeEngine.Knowledge_attr attr(int handle, int field, String value) {
        int no = find(handle, field, value);
        if (no < 0) {
            return null;
        }
        String[] point = open(handle).points.get(no);
        KnowledgeEngine.Knowledge_attr ka = new KnowledgeEngine().new Knowledge_attr();
        ka.nKnowledgeNo = no + 1;
        ka.nCatalogInfoAddr = open(handle).catalogs.get(no);
        ka.pKnowledgeId = point[0];
        ka.pKnowledgeName = point[1];
        try {
            ka.nKnowledgeWeight = Integer.parseInt(point[2]);
        } catch (NumberFormatException | NullPointerException e) {
            ka.nKnowledgeWeight = 0;
        }
        return ka;
    }

    private static String[] list(String field) {
        return field == null || field.isEmpty() ? null : field.split("\\|");
    }
}
