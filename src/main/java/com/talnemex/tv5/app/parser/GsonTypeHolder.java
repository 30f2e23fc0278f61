package com.talnemex.tv5.app.parser;

/**
 * Package-private class with no members.
 */
class GsonTypeHolder {
}
