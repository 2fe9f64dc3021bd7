/*
 * Receives the chosen photo as a file path or URI string.
 */
package com.syterex.rescue.ui.fragment.dialog;

public interface PhotoPickedListener {
    void onPhotoSelected(String uri);
}
