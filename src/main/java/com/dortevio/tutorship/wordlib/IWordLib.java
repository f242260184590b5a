/*
 * Contract for unit-and-word libraries: units are indexed from zero, words are indexed within each
 * unit, and recyle() releases the source.
 */
package com.dortevio.tutorship.wordlib;

public interface IWordLib {
    public int getUnitCount();

    public String getUnitName(int unitIndex);

    public int getWordCount(int unitIndex);

    public WordItem getWord(int unitIndex, int wordIndex);

    public WordItemData getWordData(int unitIndex, int wordIndex);

    public void recyle();

}
