/*
 * Callback that receives the URL of a link the user tapped in styled text.
 */
package com.syterex.rescue.utils;

public interface LinkClickListener {

    void onLinkClick(String url);

}
