/*
 * Singly linked node of a LinkedStack, holding one value and the next node.
 */
package com.talnemex.utils;

final class ListNode2
{
  Object value;
  ListNode2 next;
  final LinkedStack owner;

  ListNode2(LinkedStack paramLinkedStack)
  {
    this.owner = paramLinkedStack;
  }
}
