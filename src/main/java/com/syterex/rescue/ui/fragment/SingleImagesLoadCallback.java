/*
 * Completion callback for the single-image BitmapLoadTask that ReportFragment.onViewCreated
 * starts; when loading finishes it calls addIconTag on the single-image gallery adapter.
 */
package com.syterex.rescue.ui.fragment;

import com.syterex.rescue.data.bitmap.DoneListener;

class SingleImagesLoadCallback implements DoneListener {
    final ReportFragment fragment;

    SingleImagesLoadCallback(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        fragment.singleImageAdapter.addIconTag();
    }
}
