/*
 * Pairs a data id with internal coding bytes and exposes the coding's '|'-separated fields.
 * Util.getText turns the coding bytes into a String, and the first call that needs a field parses
 * that String into an InternalCodingResolve. The result is kept in resolve, and each field getter
 * goes through getResolve and forwards to the matching positional getter of the resolver.
 * getTeachingMaterialID works on the id bytes instead and parses them as a decimal int.
 */
package com.dortevio.middleschoolsync.index;

public class InternalCoding {
    private byte[] id;// 数据ID
    private byte internalCoding[];// 数据属性
    /**
     * Cache for the parsed coding. It is filled on the first getResolve call and kept afterwards.
     */
    private InternalCodingResolve resolve;

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    public byte[] getInternalCoding() {
        return internalCoding;
    }

    /**
     * Does not clear resolve. After any field getter has run, a coding set here is not seen until
     * a new InternalCoding is used.
     */
    public void setInternalCoding(byte[] internalCoding) {
        this.internalCoding = internalCoding;
    }

    /**
     * Builds the resolver on the first call and hands back the same object later. It always
     * returns a non-null resolver, and a null coding text gives one whose getters all return null.
     */
    public InternalCodingResolve getResolve() {
        if (resolve != null) {
            return resolve;
        }
        resolve = new InternalCodingResolve(Util.getText(internalCoding));
        return resolve;
    }

    public String[] getProperty() {

        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getProperty();
        }
        return null;
    }

    /**
     * The index is 0-based over the '|'-separated fields; a negative or too-large index returns
     * null.
     */
    public String getItem(int index) {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getItem(index);
        }
        return null;
    }

    /**
     * Returns null when the id text is null or not a valid int, for example "12a" or anything
     * above 2147483647, because any parse exception is swallowed. The text "1024" gives 1024.
     */
    public Integer getTeachingMaterialID() {
        Integer tmid = null;
        String tmp = Util.getText(id);
        if (tmp != null) {
            try {
                tmid = Integer.parseInt(tmp);
            } catch (Exception e) {

            }
        }
        return tmid;
    }

    /**
     * These getters read fixed positions: subject 0, learn period 1, school system 2, grade start
     * 3, grade 4, compulsory election 5, school term 6, edition 7, edition times 8, print times 9
     * and ISBN 10.
     */
    public String getSubject() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getSubject();
        }
        return null;
    }

    public String getLearnPeriod() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getLearnPeriod();
        }
        return null;
    }

    public String getSchoolSystem() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getSchoolSystem();
        }
        return null;
    }

    public String getGradeStart() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getGradeStart();
        }
        return null;
    }

    public String getGrade() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getGrade();
        }
        return null;
    }

    public String getCompulsoryElection() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getCompulsoryElection();
        }
        return null;
    }

    public String getSchoolTerm() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getSchoolTerm();
        }
        return null;
    }

    public String getEdition() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getEdition();
        }
        return null;
    }

    public String getEditionTimes() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getEditionTimes();
        }
        return null;
    }

    public String getPrintTimes() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getPrintTimes();
        }
        return null;
    }

    public String getISBN() {
        InternalCodingResolve resolve = getResolve();
        if (resolve != null) {
            return resolve.getISBN();
        }
        return null;
    }

}
