/*
 * Groups values by an integer key in a fixed range from min to max, one singly linked list per
 * key, and returns all values below a key or at and above it. Keys outside the range are clamped
 * into the first or last bucket. Each list ends at a shared sentinel node instead of null, and
 * counts keeps each bucket's length so queries can size their result lists before copying. Nothing
 * is synchronized.
 */
package com.talnemex.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntRangeBuckets<Value> {
    private final int minKey;
    private final int bucketCount;
    private final ListNode<Value>[] buckets;
    private final int[] counts;
    private final List<Value> emptyList = Collections.emptyList();
    private final ListNode<Value> sentinel;
    {
        sentinel = new ListNode<Value>(null, null);
    }

    public IntRangeBuckets(int min, int max) {
        minKey = min;
        // One bucket per key, e.g. (10, 14) gives 5 buckets for keys 10 to 14; max less than min -
        // 1 gives a negative size and the array creation throws.
        bucketCount = max - min + 1;
        //noinspection unchecked
        buckets = new ListNode[bucketCount];
        counts = new int[bucketCount];
        for (int i = 0; i < bucketCount; i++) {
            // An empty bucket is one whose head is the sentinel.
            buckets[i] = sentinel;
        }
    }

    /**
     * @return
     * number of values without synchronization and without checking correctness
     */
    public int size() {
        int token;
        int s = 0;
        final int c = bucketCount;
        for (int i = 0; i < c; i++) {
            token = counts[i];
            s += token;
        }
        return s;
    }

    /**
     * Copies the buckets strictly before the key's bucket, so values stored at key itself are left
     * out; with min 10, valuesUpTo(12) returns the values for keys 10 and 11, newest first within
     * each bucket.
     */
    public List<Value> valuesUpTo(int key) {
        int t = bucketIndex(key);
        int l = 0;
        for (int i = 0; i < t; i++) {
            l += counts[i];
        }
        if (l == 0) {
            // The shared empty list is immutable, so callers cannot add to it.
            return emptyList;
        }
        ArrayList<Value> v = new ArrayList<Value>(l);
        for (int i = 0; i < t; i++) {
            ListNode<Value> node = buckets[i];
            while (node != sentinel) {
                v.add(node.value);
                node = node.next;
            }
        }
        return v;
    }

    /**
     * Includes the key's own bucket, so valuesUpTo(k) and valuesFrom(k) together return every
     * value exactly once.
     */
    public List<Value> valuesFrom(int key) {
        final int h = bucketCount;
        int l = 0;
        int t = bucketIndex(key);
        for (int i = t; i < h; i++) {
            l += counts[i];
        }
        if (l == 0) {
            return emptyList;
        }
        ArrayList<Value> v = new ArrayList<Value>(l);
        for (int i = t; i < h; i++) {
            ListNode<Value> node = buckets[i];
            while (node != sentinel) {
                v.add(node.value);
                node = node.next;
            }
        }
        return v;
    }

    public void add(int key, Value value) {
        int t = bucketIndex(key);
        ListNode<Value> head = buckets[t];
        // New values are prepended, so each bucket lists its newest value first; duplicates are
        // kept.
        head = new ListNode<Value>(value, head);
        counts[t] += 1;
        buckets[t] = head;
    }

    /**
     * Removes every node in the key's bucket holding this exact object (==, not equals); the key
     * must fall in the same bucket used by add, and a null value does nothing.
     */
    public void remove(int key, Value value) {
        if (value == null) {
            return;
        }
        int t = bucketIndex(key);
        int removed = 0;
        ListNode<Value> node = buckets[t];
        ListNode<Value> prev = null;
        while (node != sentinel) {
            Value check = node.value;
            ListNode<Value> next = node.next;
            if (check == value) {
                ++removed;
                if (prev != null) {
                    prev.next = node.next;
                } else {
                    buckets[t] = node.next;
                }
                // The unlinked node drops its value so it holds no reference to it.
                node.value = null;
                node = node.next;
            } else {
                prev = node;
                node = next;
            }
        }
        if (removed > 0) {
            counts[t] = counts[t] - removed;
        }
    }

    /**
     * Clamps instead of throwing: with min 10 and max 14, key 7 maps to index 0, key 12 to 2 and
     * key 20 to 4.
     */
    private int bucketIndex(int key) {
        int index = key - minKey;
        if (index < 0) {
            index = 0;
        } else if (index >= bucketCount) {
            index = bucketCount - 1;
        }
        return index;
    }
}
