/*
 * Builds HTML anchor markup, and turns such markup into TextView spans whose taps go to a listener
 * rather than a browser.
 */
package com.syterex.rescue.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

public class LinkTextHelper {

    /**
     * 创建超链接
     */
    public static String buildLink(String url, String text) {
        // url and text are inserted as given, without escaping.
        return "<a href = '" + url + "'>" + text + "</a>";
    }

    /**
     * 为 TextView 设置可点击的超链接
     */
    public void setLinkText(TextView tv, String text, LinkClickListener clickListener) {
        // Without LinkMovementMethod, the ClickableSpans added below would not respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spannable = (Spannable) Html.fromHtml(text);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
        // Removes every span, including bold and other HTML styling, so only the link spans added
        // below remain.
        ssb.clearSpans();
        for (URLSpan span : spans) {
            // Positions come from the original spannable, which still holds the URLSpans after the
            // copy was cleared.
            ssb.setSpan(new LinkSpan(span.getURL(), clickListener), spannable.getSpanStart(span),
                    spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ssb);
    }

}
