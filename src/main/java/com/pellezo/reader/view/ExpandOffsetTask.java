/*
 * Stores outer height minus inner text view height as heightOffset, which is meaningful only after
 * layout.
 */
package com.pellezo.reader.view;

class ExpandOffsetTask implements Runnable {

    final ExpandableTextView view;

    ExpandOffsetTask(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.heightOffset = view.getHeight() - view.textView.getHeight();
    }

}
