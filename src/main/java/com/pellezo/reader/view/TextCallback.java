/*
 * Single-method callback that receives one string value.
 */
package com.pellezo.reader.view;

public interface TextCallback {
    void onText(String text);
}
