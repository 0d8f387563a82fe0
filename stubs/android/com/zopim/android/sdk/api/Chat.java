/* Stand-in for the Zopim chat SDK's Chat: the chat handle given to ChatListener.onChatLoaded; empty here. */
package com.zopim.android.sdk.api;

public interface Chat {
}
