/*
 * Holds an x,y coordinate pair with value equality and "(x,y)" text output.
 */
package com.pellezo.reader.book.view;

/**
 * 点坐标
 */
class TouchPoint {
	public float x;
	public float y;

	public TouchPoint(final ViewBookContent content, final float x,
                      final float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(final Object o) {
		if (o instanceof TouchPoint) {
			TouchPoint other;
			other = (TouchPoint) o;
			// Both coordinates are compared exactly with ==, so 1.0 and 1.0000001 count as
			// different points.
			return other.x == x && other.y == y;
		} else
			return false;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
