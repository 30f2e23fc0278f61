/*
 * Empty package-private class with no fields or methods.
 */
package com.talnemex.tv5.lebara.adapters;

class Placeholder {
}
