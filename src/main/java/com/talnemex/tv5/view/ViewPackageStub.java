/*
 * Empty package-private class with no fields, constructors or methods declared.
 */
package com.talnemex.tv5.view;

class ViewPackageStub {
}
