/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pellezo.reader.ui.local_read;

class ReaderStub {
}
