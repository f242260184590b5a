/*
 * Carries the binary media of one word: picture bytes, the word's pronunciation and the example's
 * pronunciation. Getters and setters pass the arrays by reference without copying, and any field
 * the library lacked stays null.
 */
package com.dortevio.tutorship.wordlib;

public class WordItemData {
    private byte[] wordPic;
    private byte[] wordSound;
    private byte[] egSound;

    public byte[] getWordPic() {
        return wordPic;
    }

    public void setWordPic(byte[] wordPic) {
        this.wordPic = wordPic;
    }

    public byte[] getWordSound() {
        return wordSound;
    }

    public void setWordSound(byte[] wordSound) {
        this.wordSound = wordSound;
    }

    public byte[] getEgSound() {
        return egSound;
    }

    public void setEgSound(byte[] egSound) {
        this.egSound = egSound;
    }
}
