package com.dortevio.penwriterlib.utils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shorthands for the lists the pen writer builds.
 */
public final class Lists {

    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList(int initialCapacity) {
        return new ArrayList<E>(initialCapacity);
    }

    public static <E> LinkedList<E> newLinkedList() {
        return new LinkedList<E>();
    }
}
