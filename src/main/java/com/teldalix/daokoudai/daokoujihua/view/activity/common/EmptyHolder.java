/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

class EmptyHolder {
}
