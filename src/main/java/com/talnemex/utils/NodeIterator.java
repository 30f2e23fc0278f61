/*
 * Read-only iterator over a LinkedStack: it starts at the head present at construction, follows
 * next links returning each value, and rejects remove.
 */
package com.talnemex.utils;

import java.util.Iterator;

final class NodeIterator
  implements Iterator
{
  private ListNode2 current;
  final LinkedStack owner;

  NodeIterator(LinkedStack stack)
  {
    this.owner = stack;
    this.current = stack.head;
  }

  @Override
  public boolean hasNext()
  {
    return this.current != null;
  }

  @Override
  public void remove()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object next()
  {
    Object value = this.current.value;
    this.current = this.current.next;
    return value;
  }
}
