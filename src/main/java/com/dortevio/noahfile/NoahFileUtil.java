/*
 * Classifies files by the extension of their name, either into a broad media group or into a full
 * MIME type string, and reports free and total space of a filesystem through StatFs. getMIMEType
 * checks built-in audio, video, image and document extensions first. It consults the fixed
 * extension list in IsNoahMIMEType only after all of those miss. Its isTrue flag picks between a
 * MIME-style result and a bare group or extension name. The disk methods return 0 instead of
 * throwing when the path cannot be queried.
 */
package com.dortevio.noahfile;

import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class NoahFileUtil {

    /**
     * The extension is the text after the last dot, lowercased with the default locale; a name
     * without a dot yields the whole name, so a file named README is checked as readme and ends in
     * the unknown case. f must be non-null, since getName is called on it.
     */
    public static String getMIMEType(File f, boolean isTrue){
        String type;
        final String fName = f.getName();
        /* 取得扩展名 */
        final String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();

        /* 依扩展名的类型决定MimeType */
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf")
                || end.equals("ogg") || end.equals("wav") || end.equals("wma") || end.equals("flac")
                || end.equals("aac") || end.equals("ape")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("flv") || end.equals("rmvb") || end.equals("rm")
                || end.equals("asf") || end.equals("3gpp") || end.equals("mp4") || end.equals("avi")
                || end.equals("wmv") || end.equals("mov") || end.equals("mpeg4")
                || end.equals("3gpp2") || end.equals("mp2t") || end.equals("x-mpegts")
                || end.equals("x-rmvb") || end.equals("realvideo") || end.equals("mkv")
                || end.equals("mpeg") || end.equals("mpg") || end.equals("webm")
                || end.equals("mts")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type =  isTrue ? "application/vnd.android.package-archive" : end;
        } else if (end.equals("pdf")) {
            type = isTrue ? "application/pdf" : end;
        } else if (end.equals("doc")) {
            type = isTrue ? "application/msword" : end;
        } else if (end.equals("doc")) {
            type = isTrue ? "application/msword" : end;
        } else if (end.equals("docx")) {
            type = isTrue ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : end;
        } else if (end.equals("xls")) {
            type = isTrue ? "application/vnd.ms-excel" : end;
        } else if (end.equals("xlsx")) {
            type = isTrue ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : end;
        } else if (end.equals("ppt")) {
            type = isTrue ? "application/vnd.ms-powerpoint" : end;
        } else if (end.equals("pptx")) {
            type = isTrue ? "application/vnd.openxmlformats-officedocument.presentationml.presentation" : end;
        } else if (end.equals("txt")) {
            type = isTrue ? "text/plain" : end;
        } else if (end.equals("amr")) {
            type = isTrue ? "audio/amr" : end;
        } else if (IsNoahMIMEType(f) == true){
            type = isTrue ? "application/x-" + end : end;
        } else {
            type = "*";
        }
        if (type.contains(File.separator)) {
            if (!isTrue) {
                type = "*";
            }
        } else if (isTrue && !type.contains("application")) {
            type += "/*";
        }
        return type;
    }

    /**
     * Returns a boxed Boolean that is never null; it is true when the lowercased extension equals
     * any entry of the list below.
     */
    public static Boolean IsNoahMIMEType(File f){
        final String list_filename[] = {
                "sjm","sje","sjc","sae","sam","sac","avy","avm",
                "dls","yds","sds","dds",
                "nsyy","tfyy","nshx","tfhx","nsyw","tfyw",
                "nswl","tfwl","nssx","tfsx","nsdl","tfdl",
                "nsls","tfls","nszz","tfzz","nssw","tfsw",
                "stcp","stmp","step","sic","sim","sie",
                "atc","atm","dzs","yxly","dic","mfhz",
                "zrpd","rkol","ztie","sjly","flbf",
                "hzmh","mtsz","xmyt","dmeg","ycgs","thgs",
                "yydh","kydc","sjdc","ljdc","snzj","ersx",
                "dizg","zzly","tjd","pict",
                "jpsn",
                "lan","dmdc","mcgs","xcgs","nwc",
                "kpxx",
                "htds","hthx","htss","httb","htqw",
                "jccx","ssl","whfz",
                "bdic","cdic","bin",
                "cwhy","caim","dgyu",
                "kjls","lsjt","scyy","sjmh","sjzz","zmyw","swyy","gsxx",
                "bxck","pymh","ybxx","xxhz","ceyd","zmmh","asmy","plp","ktsz","pyxx","zmxx",
                "ccwy","gcwy",
                "kwyd","zwyd",
                "xzgl",
                "voi",
                "zyzf","dcss",
                "pw", "dzlx",
                "wch","dmtj",
                "etst","idom","ycds",
                "zcwf","hxwf","swwf","wlwf",
                "cna",
                "jtas",
                "mfzw",
                "jlmy",
                "enwo","mnwo","cnwo",
                "mejk","mmjk",
                "mesj","mmsj",
                "dls",
                "znp",
                "xezn", "xczn",
                "xmzd", "cmzd", "gmzd",
                "xezd", "cezd", "gezd",
                "xczd", "cczd", "gczd",
                "cfzd", "gfzd",
                "ckzd", "gkzd",
                "chzd", "ghzd",
                "cpzd", "gpzd",
                "cgzd", "ggzd", "cbzd", "gbzd",
                "xmzs", "cmzs", "gmzs",
                "xezs", "cezs", "gezs",
                "xczs", "cczs", "gczs",
                "cfzs", "gfzs",
                "ckzs", "gkzs",
                "chzs", "ghzs",
                "cpzs", "gpzs",
                "cgzs", "ggzs",
                "cbzs", "gbzs",
                "jk",
                "zltz",
                "mcwy",
                "ptwf",
                "cpk",
                "tssl"
        };

        Boolean existFlag = false;

        final String fName = f.getName();
        final String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();
        /* 遍历扩展名列表 */
        for(int i = 0; i < list_filename.length; i++) {
            existFlag = end.equals(list_filename[i])?true:false;
            if(existFlag == true) {
                break;
            }
        }

        return existFlag;
    }

    public static long getDiskAvaiSize(String pathStr) {
        Log.i("FileUtil", "getDiskAvaiSize " + pathStr);

        try {
            // StatFs throws for a path it cannot query; the catch turns that and any other
            // exception into 0, so 0 can mean either no free space or a failed query.
            StatFs statfs = new StatFs(pathStr);
            long blocSize = statfs.getBlockSize();
            long availaBlock = statfs.getAvailableBlocks();// 获取可供程序使用的Block的数量
            // Both factors are long, so the product does not overflow int: 1,000,000 blocks of
            // 4096 bytes give 4,096,000,000 bytes.
            return availaBlock * blocSize;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getDiskTotalSize(String pathStr) {
        try {
            StatFs statfs = new StatFs(pathStr);
            long blocSize = statfs.getBlockSize();
            long totalBlocks = statfs.getBlockCount();// 获取总的Block数量。
            // Same computation as the available size but over getBlockCount, the total block count
            // of the filesystem; exceptions likewise give 0, and no log line is written here.
            return totalBlocks * blocSize;
        } catch (Exception e) {
            return 0;
        }
    }
}
