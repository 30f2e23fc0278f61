/*
 * Empty package-private class declaring no fields or methods.
 */
package com.talnemex.utils.dialog;

class Placeholder {
}
