package syvobex.docx;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * Reads Office Math formulas out of docx documents, and writes a formula
 * into a docx template.
 */

public final class DocxMath {
    
    /**
     * This matches the end of both the opening and the closing tag, so one search finds an
     * element's start and the next search finds its close.
     */
    private static String delimiter = "oMath>";

    private static String readAll(InputStream in) {
        try {
            // The "\\A" delimiter reads the whole stream as one token, decoded as UTF-8.
            // An empty stream throws, which gives "".
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (NoSuchElementException e) {
            return "";
        }
    }

    // Moves every element whose tag ends with s1 out of st into el.
    private static String extractBetween(List el, String st, String s1) {
        // For example, "a<m:oMath>x</m:oMath>b" adds "<m:oMath>x</m:oMath>" to el and leaves "ab".
        // Matches are collected in document order.
        while (true) {
            int x = st.indexOf(s1);
            if (x == -1) {
                break;
            }

            int y  = st.lastIndexOf("<", x); // Search the start.
            // A match with no "<" before it stops the loop and returns the text unchanged.
            if (y == -1) {
                return st;
            }

            // Search for end...
            int z = st.indexOf(s1, y + s1.length());
            if (z == -1) {
                break;
            }

            el.add(st.substring(y, z + s1.length()));

            st = st.substring(0, y) + st.substring(z + s1.length());
        }
        return st;
    }

    // Read the contents fully into a buffer as UTF-8.
    private static String readStreamText(ZipInputStream zipIn) throws IOException {
        byte [] buf=new byte[512];
        int ch;
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        while ((ch=zipIn.read(buf)) > 0) {
            sb.write(buf, 0, ch);
        }
        return sb.toString("UTF-8");
    }

    static public List extractDocumentText(InputStream s, String enc) {
        try {
            ZipInputStream zipIn = new ZipInputStream(s);
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // The first non-directory entry whose name ends with document.xml and has text is
                // parsed. Later entries are never read.
                if (entry.getName().endsWith("document.xml")) {
                    byte [] buf=new byte[512];
                    int ch;
                    StringBuffer sb = new StringBuffer();
                    while ((ch=zipIn.read(buf)) > 0) {
                        sb.append(new String(buf, 0, ch, enc));
                    }
                    String s2 = sb.toString();
                    // The text is re-encoded with enc and read back as UTF-8, so enc must return
                    // the original bytes intact.
                    s2 = new String(s2.getBytes(enc), "UTF-8");

                    if (s2.length() > 0) {
                        return parseFormulas(s2);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an unknown enc, surfaces as a RuntimeException.
            throw new RuntimeException(e);
        }
        // Returns an empty list when no such entry exists or the entry is empty.
        return new ArrayList();
    }

    static public List extractFromFile(String fileName) {
        ZipFile zipFile=null;

        try {
            zipFile = new ZipFile(new File(fileName));
            Enumeration<? extends ZipEntry>entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();

                if (name.endsWith("document.xml")) {
                    BufferedInputStream s = new BufferedInputStream(zipFile.getInputStream(entry));
                    String st = readAll(s);
                    s.close();
                    
                    if (st != null && st.length() > 0) {
                        return parseFormulas(st);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // A failure while closing is ignored, so it cannot replace the result or the original
            // exception.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        return new ArrayList();
    }

    /**
     * Writes the built-in docx template to the stream, with its formula
     * element replaced by the given markup.
     * @param fos the stream to write the document to
     * @param mathml the markup put in place of the template's formula
     */
    
    static public void replaceFormula(OutputStream fos, String mathml) {
        try {
            // Unzip the template, replace the formula in document.xml,
            // and write everything back out again as a zip.
            byte[] b2b = Base64.decodeBase64(DocxTemplate.data.getBytes());
            ByteArrayInputStream template = new ByteArrayInputStream(b2b);
            byte [] buf=new byte[1024];
            ZipOutputStream zipOut = new ZipOutputStream(fos);
            ZipInputStream zipIn = new ZipInputStream(template);
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                // Only the name is copied, so each entry is written with ZipOutputStream's default
                // settings.
                ZipEntry entry2 = new ZipEntry(entry.getName());
                int ch;
                zipOut.putNextEntry(entry2);

                if (!entry.getName().endsWith("document.xml")) {
                   while ((ch=zipIn.read(buf)) > 0) {
                       zipOut.write(buf, 0, ch);
                   }
                } else {
                    // Read the contents fully into a buffer.
                    String s0 = readStreamText(zipIn);

                    // Find the oMath element that needs to be replaced.
                    int start = s0.indexOf("<m:oMath>");
                    // Only the first oMath element is replaced, and 10 is the length of
                    // "</m:oMath>". If either tag is missing, the substring call throws.
                    int end = s0.indexOf("</m:oMath>");
                    
                    // Fill in the ML.
                    s0 = s0.substring(0, start) + mathml + s0.substring(end + 10, s0.length());
                    byte[] b = s0.getBytes("UTF-8");
                    
                    zipOut.write(b, 0, b.length);
                }
                zipOut.closeEntry();
            }
            // Closing the zip stream also closes the caller's output stream.
            zipOut.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The return value of extractBetween is not needed, because the matches are added to el.
     */
    static private List parseFormulas(String sta) {
        List el = new ArrayList();
        extractBetween(el, sta, delimiter);
        return el;
    }
}
