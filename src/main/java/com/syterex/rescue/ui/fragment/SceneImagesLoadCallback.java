/*
 * Completion callback for the scene-image BitmapLoadTask that ReportFragment.onViewCreated starts;
 * when loading finishes it calls addIconTag on the scene gallery adapter.
 */
package com.syterex.rescue.ui.fragment;

import com.syterex.rescue.data.bitmap.DoneListener;

class SceneImagesLoadCallback implements DoneListener {
    final ReportFragment fragment;

    SceneImagesLoadCallback(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        fragment.sceneImageAdapter.addIconTag();
    }
}
