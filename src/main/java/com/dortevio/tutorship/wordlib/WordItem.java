/*
 * Holds one word entry as strings: the headword, its phonetic, descriptive fields, an example
 * sentence with its explanation, and a writeFlag. The word libraries fill it through the setters,
 * so any field whose native bytes were null stays null. toString prints all eight fields and shows
 * null where a field is unset.
 */
package com.dortevio.tutorship.wordlib;

public class WordItem {
    /**
     * Neither constructor sets writeFlag; it changes only through setWriteFlag, which the word
     * libraries in this package never call.
     */
    private String writeFlag;
    private String head;
    private String phonetic;
    // 词性
    private String propterty;
    // 释义
    private String explain;
    private String eg;
    private String egExplain;
    // 频度
    private String pindu;

    public WordItem() {

    }

    /**
     * Sets seven fields in one call. The native readers use the no-argument form plus setters
     * instead.
     */
    public WordItem(String head, String phonetic, String propterty,
            String explain, String eg, String egExplain, String pindu) {
        super();
        this.head = head;
        this.phonetic = phonetic;
        this.propterty = propterty;
        this.explain = explain;
        this.eg = eg;
        this.egExplain = egExplain;
        this.pindu = pindu;
    }

    public String getWriteFlag() {
        return writeFlag;
    }

    public void setWriteFlag(String writeFlag) {
        this.writeFlag = writeFlag;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getPropterty() {
        return propterty;
    }

    public void setPropterty(String propterty) {
        this.propterty = propterty;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getEg() {
        return eg;
    }

    public void setEg(String eg) {
        this.eg = eg;
    }

    public String getEgExplain() {
        return egExplain;
    }

    public void setEgExplain(String egExplain) {
        this.egExplain = egExplain;
    }

    public String getPindu() {
        return pindu;
    }

    public void setPindu(String pindu) {
        this.pindu = pindu;
    }

    @Override
    public String toString() {
        return "WordItem [writeFlag=" + writeFlag + ", head=" + head
                + ", phonetic=" + phonetic + ", propterty=" + propterty
                + ", explain=" + explain + ", eg=" + eg + ", egExplain="
                + egExplain + ", pindu=" + pindu + "]";
    }

}
