/*
 * linkify first lets the platform's Linkify mark web addresses with URLSpans. It then swaps each
 * URLSpan for a LinkSpan that covers the same range and carries the same URL, so a tap on a link
 * calls the listener with that URL.
 */
package org.prilaza.sa.util;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the web links in a TextView clickable and hands a tapped link to a listener instead of
 * the browser.
 */
public class LinkifyUtils {

    public static void linkify(TextView textView, LinkSpan.OnLinkClickListener listener) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        Spannable text = (Spannable) textView.getText();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // The URLSpan is removed before the new span is set, so the LinkSpan is the only span
            // left to answer a tap on that range.
            text.removeSpan(span);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            text.setSpan(new LinkSpan(span.getURL(), listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static class LinkSpan extends ClickableSpan {

        public interface OnLinkClickListener {
            void onLinkClick(String url);
        }

        private final String url;
        private final OnLinkClickListener listener;

        LinkSpan(String url, OnLinkClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // Receives the URL exactly as Linkify found it.
            listener.onLinkClick(url);
        }
    }
}
