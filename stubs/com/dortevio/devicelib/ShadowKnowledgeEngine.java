/*
 * Stand-in for the device's native knowledge-base engine "knowledge" (libknowledge.so) behind
 * com.dortevio.knowledge.engine.KnowledgeEngine: a Robolectric shadow of the natives that the
 * knowledge-bubble map and the paper look-ups call. The device's knowledge packages are not
 * rebuilt; this engine opens a plain text package: UTF-8, the subject on the first line, then one
 * knowledge point a line, "id<TAB>name<TAB>weight<TAB>question types<TAB>common mistakes<TAB>
 * requirements", the last three lists separated by '|'. A point's number is its line, from 1.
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
        for (String line : lines.subList(1, lines.size())) {
            if (!line.trim().isEmpty()) {
                String[] fields = Arrays.copyOf(line.split("\t", -1), 6);
                p.points.add(fields);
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
