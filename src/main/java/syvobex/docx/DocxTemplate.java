/*
 * Holds a Word document template as one base64 string constant that code in the same package
 * decodes and fills in. The class has no methods and cannot be instantiated, so the
 * package-private static field is its only usable member.
 */
package syvobex.docx;

/**
 * The Word document that DocxMath.replaceFormula fills in: a base64 .docx with one empty
 * m:oMath element in its first paragraph, and only the parts Word needs to open it.
 */
final class DocxTemplate {

    /**
     * The literals are joined with + into one compile-time constant, so the whole joined string
     * must be decoded as one unit; a change to any piece alters the archive bytes.
     */
    static final String data =
        "UEsDBBQAAAAIABQHkV3JTxqw6wAAAK4BAAATAAAAW0NvbnRlbnRfVHlwZXNdLnhtbH1QvU7DMBDeeQrLK4odGBBCSTrwMwJDeYCT" +
        "fUks7LPlc0v79jht6YAK4933q69b7YIXW8zsIvXyRrVSIJloHU29/Fi/NPdScAGy4CNhL/fIcjVcdet9QhZVTNzLuZT0oDWbGQOw" +
        "igmpImPMAUo986QTmE+YUN+27Z02kQpSacriIYfuCUfY+CKed/V9LJLRsxSPR+KS1UtIyTsDpeJ6S/ZXSnNKUFV54PDsEl9XgtQX" +
        "Exbk74CT7q0uk51F8Q65vEKoLP0Vs9U2mk2oSvW/zYWecRydwbN+cUs5GmSukwevzkgARz/99WHu4RtQSwMEFAAAAAgAFAeRXbmB" +
        "RHGwAAAAKgEAAAsAAABfcmVscy8ucmVsc43POw7CMAwG4J1TRN5pWgaEUJMuCKkrKgeIEjeNaB5KwqO3JwMDIAZG278/y233sDO5" +
        "YUzGOwZNVQNBJ70yTjM4D8f1DkjKwikxe4cMFkzQ8VV7wlnkspMmExIpiEsMppzDntIkJ7QiVT6gK5PRRytyKaOmQciL0Eg3db2l" +
        "8d0A/mGSXjGIvWqADEvAf2w/jkbiwcurRZd/nPhKFFlEjZnB3UdF1atdFRYob+nHi/wJUEsDBBQAAAAIABQHkV0SHm3stAAAACcB" +
        "AAARAAAAd29yZC9kb2N1bWVudC54bWyNj7sOwjAMRXe+ovIOLgwIVW1YEBsSA3xASFxaqbGrJFD4e8J7YGGyrx/H1+Xy4rrsTD60" +
        "whVMJzlkxEZsy8cK9rv1eAFZiJqt7oSpgisFWKpRORRWzMkRxywROBRDBU2MfYEYTENOh4n0xKlXi3c6JumPOIi3vRdDIaQDrsNZ" +
        "ns/R6ZbhhXH/YKSuW0Orl4E3JDagkq+D2Os99qp0hWxSeau9/ghV4k/2HMDHDr4J+H1R3QBQSwECFAMUAAAACAAUB5FdyU8asOsA" +
        "AACuAQAAEwAAAAAAAAAAAAAAgAEAAAAAW0NvbnRlbnRfVHlwZXNdLnhtbFBLAQIUAxQAAAAIABQHkV25gURxsAAAACoBAAALAAAA" +
        "AAAAAAAAAACAARwBAABfcmVscy8ucmVsc1BLAQIUAxQAAAAIABQHkV0SHm3stAAAACcBAAARAAAAAAAAAAAAAACAAfUBAAB3b3Jk" +
        "L2RvY3VtZW50LnhtbFBLBQYAAAAAAwADALkAAADYAgAAAAA=";

    /**
     * The private constructor blocks instances, so the field is only reached statically.
     */
    private DocxTemplate() {
    }
}
