/*
 * Represents the header of an index file: version bytes, flags, a file size and checksum,
 * addresses of other sections, and several byte-array text fields. Each text field is turned into
 * a String by Util.getText at the moment it is read, and nothing is cached. The id text is split
 * on '-' and the file name on a tab, and named getters return one element at a fixed position; any
 * missing element gives null. getUploadID reads an int from inside the reserve bytes instead of
 * from a field of its own.
 */
package com.dortevio.middleschoolsync.index;

import java.io.UnsupportedEncodingException;

public class Head {
    private byte code;
    private byte[] headFlag;
    private byte majorVersion;
    private byte minorVersion;
    private int addrResourceType;
    private int addrChildLib;
    private byte encryptFlag;
    private byte[] fileName;
    private int addrLogo;
    private int addrKey;
    private byte[] timeCreated;
    private byte splitFlag;
    private byte packageFlag;
    private byte[] reserve;
    private short extendHeadSize;
    private int fileSize;
    private short checkSum;
    private byte[] id;
    private byte[] versionCode;
    private byte[] dataFlag;

    public String getDataFlag() {
        return Util.getText(dataFlag);
    }

    public String getVersionCode() {
        return Util.getText(versionCode);
    }

    public String getId() {
        return Util.getText(id);
    }

    public int getFileSize() {
        return fileSize;
    }

    public short getCheckSum() {
        return checkSum;
    }

    public byte getMajorVersion() {
        return this.majorVersion;
    }

    public byte getMinorVersion() {
        return this.minorVersion;
    }

    public byte getCode() {
        return this.code;
    }

    public byte getEncryptFlag() {
        return this.encryptFlag;
    }

    public String getFileName() {
        return getFileNameInfo(0);
    }

    public String getTutorshipFileName() {
        return getFileNameInfo(1);
    }

    public String getTimeCreated() {
        return Util.getText(timeCreated);
    }

    public byte getSplitFlag() {
        return this.splitFlag;
    }

    public byte getPackageFlag() {
        return this.packageFlag;
    }

    public int getAddrResourceType() {
        return this.addrResourceType;
    }

    public int getAddrKey() {
        return this.addrKey;
    }

    public int getAddrLogo() {
        return this.addrLogo;
    }

    public byte[] getHeadFlag() {
        return this.headFlag;
    }

    public byte[] getReserve() {
        return this.reserve;
    }

    public short getExtendHeadSize() {
        return this.extendHeadSize;
    }

    public int getAddrChildLib() {
        return this.addrChildLib;
    }

    /**
     * The named id getters use positions 0 subject, 1 grade, 2 term, 3 press, 4 area, 5 learn
     * period, 6 year and 8 edition. No getter reads position 7.
     */
    public String getSubject() {
        return getIdInfo(0);
    }

    public String getGrade() {
        return getIdInfo(1);
    }

    public String getTerm() {
        return getIdInfo(2);
    }

    public String getPress() {
        return getIdInfo(3);
    }

    public String getAreaID() {
        return getIdInfo(4);
    }

    public String getLearnPeriod() {
        return getIdInfo(5);
    }

    public String getYear() {
        return getIdInfo(6);
    }

    public String getEdition() {
        return getIdInfo(8);
    }

    /**
     * Works out the element on every call by re-reading and re-splitting the id. For example, the
     * id "a-b-c" gives "b" for index 1 and null for index 5. split drops trailing empty parts, so
     * "a--" yields only "a" and index 1 returns null.
     */
    public String getIdInfo(int index) {
        if (index >= 0) {
            String id = getId();
            if (id != null) {
                String[] values = id.split("-");
                if ((values != null) && (values.length > index)) {
                    return values[index];
                }
            }
        }

        return null;
    }

    private String getFileNameInfo(int index) {
        String split = null;

        try {
            // The separator is the single byte 9 decoded as GBK, which is a tab character. Used as
            // a regular expression, it matches a literal tab.
            split = new String(new byte[] {
                9
            }, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (index >= 0) {
            String names = Util.getText(fileName);
            if (names != null) {
                // For example, the names "a<tab>b" give "a" for getFileName and "b" for
                // getTutorshipFileName. A name without a tab leaves getTutorshipFileName null.
                String[] values = names.split(split);
                if ((values != null) && (values.length > index)) {
                    return values[index];
                }
            }
        }

        return null;
    }

    /**
     * Takes 4 bytes of reserve starting at byte 32, in whatever byte order Util.changeBuffer2Int
     * uses.
     */
    public int getUploadID() {
        return Util.changeBuffer2Int(reserve, 32, 4);
    }
}
