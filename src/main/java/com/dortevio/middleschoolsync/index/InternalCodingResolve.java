/*
 * Splits an internal coding string on '|' and serves its fields by position. The constructor
 * parses at once, and the array is cached for later calls. For example, "math|junior" gives "math"
 * from getSubject, "junior" from getLearnPeriod and null for every higher index.
 */
package com.dortevio.middleschoolsync.index;

public class InternalCodingResolve {
    private String internalCoding;
    private String[] property;

    public InternalCodingResolve(String internalCoding) {
        this.internalCoding = internalCoding;

        getProperty();
    }

    public String[] getProperty() {
        if (property != null) {
            return property;
        }
        if (internalCoding != null) {
            // 以 '|' 分隔各属性
            property = internalCoding.split("\\|");
        }

        return property;
    }

    public String getItem(int index) {
        if (index >= 0) {
            String[] data = getProperty();
            if (data != null && index < data.length) {
                return data[index];
            }
        }
        return null;
    }

    public String getSubject() {
        return getItem(0);
    }

    public String getLearnPeriod() {
        return getItem(1);
    }

    public String getSchoolSystem() {
        return getItem(2);
    }

    public String getGradeStart() {
        return getItem(3);
    }

    public String getGrade() {
        return getItem(4);
    }

    public String getCompulsoryElection() {
        return getItem(5);
    }

    public String getSchoolTerm() {
        return getItem(6);
    }

    public String getEdition() {
        return getItem(7);
    }

    public String getEditionTimes() {
        return getItem(8);
    }

    public String getPrintTimes() {
        return getItem(9);
    }

    public String getISBN() {
        return getItem(10);
    }
}
