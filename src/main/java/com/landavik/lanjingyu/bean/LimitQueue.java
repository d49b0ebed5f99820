/*
 * Bounded first-in-first-out list over an ArrayList: offer evicts the head once the size reaches
 * limit. For example, with limit 3, offering a, b, c and d leaves [b, c, d].
 */
package com.landavik.lanjingyu.bean;

import java.util.ArrayList;

/**
 * Keeps at most limit entries; offering one more drops the oldest.
 */
public class LimitQueue<E> {
    private final int limit;
    private final ArrayList<E> list = new ArrayList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public void offer(E e) {
        // With a limit of 0 or less, this removes from an empty list and throws
        // IndexOutOfBoundsException.
        if (list.size() >= limit) {
            list.remove(0);
        }
        list.add(e);
    }

    /**
     * Returns the live list rather than a copy, so additions made through it bypass the limit.
     */
    public ArrayList<E> getArrayList() {
        return list;
    }
}
