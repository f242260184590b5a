/*
 * Keeps at most maxSize items in insertion order in an ArrayList, dropping from the front to make
 * room. The adding methods and getQueueSize lock on the instance.
 */
package com.dortevio.youxuepailive.view.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个限长的集合，超出长度时移除最早的元素
 *
 */

public class LimitQueue<T> {

    private int maxSize = 100;
    private ArrayList<T> capital;

    public LimitQueue(int mMaxSize) {
        capital = new ArrayList<>();
        this.maxSize = mMaxSize;
    }

    public void addToQueue(T mT) {
        synchronized (this) {
            if (capital.size() < maxSize) {
                capital.add(mT);
            } else {
                capital.remove(0);
                capital.add(mT);
            }
        }
    }

    public void removeItem(T mT) {
        capital.remove(mT);
    }

    public void addAllToQueue(List<T> mLists) {
        synchronized (this) {
            if (mLists != null && mLists.size() > 0) {
                int dataLength = mLists.size();
                int length = capital.size();
                // Free slots. Example: maxSize 5 holding 4, adding 3 gives differ 1, so 2 oldest
                // are removed and 3 added, ending at 5. Adding 7 instead makes the loop stop once
                // the list is empty, then only the last 5 of the input are added.
                int differ = maxSize - length;
                if (differ >= dataLength) {
                    capital.addAll(mLists);
                } else {
                    for (int i = 0; i < dataLength - differ && !capital.isEmpty(); i++) {
                        capital.remove(0);
                    }
                    capital.addAll(dataLength > maxSize ? mLists.subList(dataLength - maxSize, dataLength) : mLists);
                }
            }
        }
    }

    public int getQueueSize() {
        synchronized (this) {
            return capital.size();
        }
    }

    /**
     * Returns the backing list itself, so changes made through it skip the size limit and the
     * lock.
     */
    public ArrayList<T> getAllData() {
        return capital;
    }
}
