/*
 * Callback with one no-argument method, invoked when an action happens.
 */
package com.pellezo.reader.view;

public interface ActionCallback {
    void onAction();
}
