/*
 * Holds request parameters as a List of NameValuePair in which each name appears at most once.
 * Every add path goes through putOrReplace, which overwrites the pair with the same name in place
 * or appends a new one. Pairs are stored as new ParcNVPair objects built from the given name and
 * value. Index-based insert, set, remove, addAll at an index and subList throw
 * UnsupportedOperationException. Removal by name or by object still works, and iterators walk a
 * copy.
 */
package com.talnemex.utils.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.http.NameValuePair;

public class ParamList implements List<NameValuePair> {

    private final ArrayList<ParcNVPair> params;

    public ParamList() {
        params = new ArrayList<ParcNVPair>();
    }

    @Override
    public void add(int index, NameValuePair object) {
        insertPair(index, object);
    }

    public void insertPair(int index, NameValuePair object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean add(NameValuePair object) {
        // Unlike a plain List, adding a name that is already present replaces that pair, so the
        // size does not grow: adding ("a","1") then ("a","2") leaves the single pair ("a","2").
        return addPair(object);
    }

    @Override
    public boolean addAll(int index, Collection<? extends NameValuePair> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public NameValuePair get(int location) {
        return getPair(location);
    }

    @Override
    public List<NameValuePair> subList(int start, int end) {
        throw new UnsupportedOperationException();
    }

    @Override
    public NameValuePair remove(int location) {
        return removePair(location);
    }

    @Override
    public NameValuePair set(int location, NameValuePair object) {
        return setPair(location, object);
    }

    public void put(String name, String value) {
        putOrReplace(name, value);
    }

    /**
     * A null pair is ignored and reported with false. Otherwise the result is true, even when an
     * existing pair was replaced.
     */
    public boolean addPair(NameValuePair object) {
        if (object != null) {
            putOrReplace(object.getName(), object.getValue());
            return true;
        }
        return false;
    }

    public NameValuePair getPair(int location) {
        return params.get(location);
    }

    public NameValuePair setPair(int location, NameValuePair object) {
        throw new UnsupportedOperationException();
    }

    public NameValuePair removePair(int location) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object object) {
        // Stored elements are the ParcNVPair copies made by putOrReplace, and ParcNVPair does not
        // override equals. Only those exact objects, such as ones returned by get, match here, in
        // indexOf and in remove(Object).
        return params.contains(object);
    }

    @Override
    public boolean addAll(Collection<? extends NameValuePair> collection) {
        // A null collection returns false. Otherwise each pair is merged by name, with later
        // duplicates winning, and true is returned even if nothing changed. A null element throws
        // NullPointerException at getName.
        if (collection != null) {
            for (NameValuePair p : collection) {
                putOrReplace(p.getName(), p.getValue());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return params.containsAll(collection);
    }

    public boolean removeByName(String name) {
        // Only the first match is removed, which is the only one because names are kept unique.
        int idx = indexOfName(name);
        if (idx < 0) {
            return false;
        } else {
            params.remove(idx);
            return true;
        }
    }

    @Override
    public String toString() {
        return "GetParams [mParams=" + params + "]";
    }

    private void putOrReplace(String name, String value) {
        // Replacement keeps the existing position, so order follows the first time each name was
        // added: a=1, b=2, then a=3 gives a=3, b=2.
        int idx = indexOfName(name);
        ParcNVPair pp = new ParcNVPair(name, value);
        if (idx < 0) {
            params.add(pp);
        } else {
            params.set(idx, pp);
        }
    }

    private int indexOfName(String name) {
        for (int i = 0, size = params.size(); i < size; ++i) {
            // TextUtils.equals is null-safe, so a null name matches a stored pair whose name is
            // null.
            if (TextUtils.equals(name, params.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both toList and toArrayList return fresh copies, so changing them leaves this list
     * untouched.
     */
    public List<NameValuePair> toList() {
        return new ArrayList<NameValuePair>(params);
    }

    public ArrayList<NameValuePair> toArrayList() {
        return new ArrayList<NameValuePair>(params);
    }

    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *

    @Override
    public void clear() {
        params.clear();
    }

    @Override
    public int indexOf(Object object) {
        return params.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return params.isEmpty();
    }

    @Override
    public Iterator<NameValuePair> iterator() {
        // Because the iterators walk a snapshot, remove or set through them change only the copy,
        // and adds made to this list while iterating are not seen.
        return toList().iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return params.lastIndexOf(object);
    }

    @Override
    public ListIterator<NameValuePair> listIterator() {
        return toList().listIterator();
    }

    @Override
    public ListIterator<NameValuePair> listIterator(int location) {
        return toList().listIterator(location);
    }

    @Override
    public boolean remove(Object object) {
        return params.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return params.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return params.retainAll(collection);
    }

    @Override
    public int size() {
        return params.size();
    }

    @Override
    public Object[] toArray() {
        return params.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return params.toArray(array);
    }
}
