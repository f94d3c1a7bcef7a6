/*
 * Declares an empty final class with no fields or methods.
 */
package com.pellezo.reader;

public final class ReaderConfig {
}
