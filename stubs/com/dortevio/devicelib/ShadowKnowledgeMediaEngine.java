/*
 * Stand-in for the device's native knowledge-media engine "knowledgemedia" behind
 * com.dortevio.knowledge.engine.KnowledgeMediaEngine: a Robolectric shadow of the natives that
 * KnowInterface calls. The device's media packages are not rebuilt; this engine opens a plain
 * text package: UTF-8, the subject on the first line, then one knowledge point a line,
 * "name<TAB>media", the media separated by '|', each "mark:file" with mark 1 for a video and 2 for
 * a flash. A media file lies beside the package.
 */
package com.dortevio.devicelib;

import com.dortevio.knowledge.engine.KnowledgeMediaEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(KnowledgeMediaEngine.class)
public class ShadowKnowledgeMediaEngine {

    private static final List<Package> packages = new ArrayList<>();

    private static final class Package {
        File dir;
        String subject;
        final Map<String, String[]> media = new LinkedHashMap<>();
    }

    @Resetter
    public static void reset() {
        packages.clear();
    }

    @Implementation
    protected static int initPackage(String pcPackage) {
        File file = new File(pcPackage);
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return -1;
        }
        if (lines.isEmpty()) {
            return -1;
        }
        Package p = new Package();
        p.dir = file.getAbsoluteFile().getParentFile();
        p.subject = lines.get(0).trim();
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split("\t", 2);
            if (f.length == 2) {
                p.media.put(f[0], f[1].split("\\|"));
            }
        }
        packages.add(p);
        return packages.size() - 1;
    }

    /** The handle of the last opened package of the subject, or -1. */
    @Implementation
    protected static int getHandleIndex(String sPathString) {
        for (int i = packages.size() - 1; i >= 0; i--) {
            if (packages.get(i) != null && packages.get(i).subject.equals(sPathString)) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected static void destoryEngine(int handle) {
        if (handle >= 0 && handle < packages.size()) {
            packages.set(handle, null);
        }
    }

    /** The media of a knowledge point, looked up by its name; null when it has none. */
    @Implementation
    protected static KnowledgeMediaEngine.Knowledge_Media getKnowledgeMediaInfo(int hPackage,
            String pszKnowledgeID) {
        Package p = hPackage >= 0 && hPackage < packages.size() ? packages.get(hPackage) : null;
        String[] media = p == null ? null : p.media.get(pszKnowledgeID);
        if (media == null) {
            return null;
        }
        KnowledgeMediaEngine engine = new KnowledgeMediaEngine();
        KnowledgeMediaEngine.Knowledge_Media km = engine.new Knowledge_Media();
        km.ptKnowledgeName = pszKnowledgeID;
        km.nMediaCount = media.length;
        km.ptKnowledgeMediaInfoList = new KnowledgeMediaEngine.Knowledge_Media_Info[media.length];
        for (int i = 0; i < media.length; i++) {
            String[] markFile = media[i].split(":", 2);
            KnowledgeMediaEngine.Knowledge_Media_Info info = engine.new Knowledge_Media_Info();
            info.mediaMark = Integer.parseInt(markFile[0].trim());
            info.ptMediaName = markFile.length > 1 ? markFile[1] : "";
            info.ptFilePath = new File(p.dir, info.ptMediaName).getPath();
            km.ptKnowledgeMediaInfoList[i] = info;
        }
        return km;
    }
}
