/*
 * Singly linked stack: push puts a new node in front of head, isEmpty checks head, and iteration
 * goes through NodeIterator.
 */
package com.talnemex.utils;

import java.util.Iterator;

public class LinkedStack<Item> implements Iterable<Item> {

	ListNode2 head = null;
	private int size = 0;

	public boolean isEmpty() {
		return head == null;
	}

	public void push(Item item) {
		ListNode2 oldFirst = new ListNode2(this);
		oldFirst.value = item;
		oldFirst.next = head;
		head = oldFirst;
		size++;
	}

	@Override
	public Iterator<Item> iterator() {
		return new NodeIterator(this);
	}
}
