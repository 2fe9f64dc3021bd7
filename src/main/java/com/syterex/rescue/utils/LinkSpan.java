/*
 * Clickable text span that passes its stored URL to a listener instead of opening it, and draws
 * the link in a fixed purple without an underline.
 */
package com.syterex.rescue.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {

    private String url;
    private LinkClickListener listener;

    LinkSpan(String url, LinkClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, a tap does nothing.
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#9b009d"));
        ds.setUnderlineText(false);
    }
}
