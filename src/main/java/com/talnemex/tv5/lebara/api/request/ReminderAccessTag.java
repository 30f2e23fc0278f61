/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnemex.tv5.lebara.api.request;

class ReminderAccessTag {
}
