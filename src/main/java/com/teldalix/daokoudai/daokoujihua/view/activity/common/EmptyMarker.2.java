package com.teldalix.daokoudai.daokoujihua.view.activity.common;

/**
 * Declares no fields or methods of its own.
 */
class EmptyMarker {
}
