/*
 * Empty final class with no members; it declares only a type.
 */
package com.talnemex.baselib;

public final class BaseLibPlaceholder {

}
