/*
 * One link of a singly linked list: a value and the next link.
 */
package com.talnemex.utils;

final class ListNode<Value> {
    Value value;
    ListNode<Value> next;

    public ListNode(Value value, ListNode<Value> next) {
        this.value = value;
        this.next = next;
    }
}
