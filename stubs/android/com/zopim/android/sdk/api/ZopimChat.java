/* Stand-in for the Zopim chat SDK's ZopimChat: keeps the visitor info and the tracked events in memory (no chat service is contacted). */
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZopimChat {

    private static VisitorInfo visitorInfo;
    private static final List<String> trackedEvents = new ArrayList<>();

    private ZopimChat() {
    }

    public static synchronized void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    public static synchronized VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static synchronized void trackEvent(String event) {
        trackedEvents.add(event);
    }

    /**
     * The events tracked so far, oldest first.
     */
    public static synchronized List<String> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }

    public static class SessionConfig {

        private PreChatForm preChatForm;

        public SessionConfig preChatForm(PreChatForm form) {
            preChatForm = form;
            return this;
        }
    }
}
