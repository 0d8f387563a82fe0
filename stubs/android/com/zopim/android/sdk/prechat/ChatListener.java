/* Stand-in for the Zopim chat SDK's ChatListener: chat life-cycle callbacks (never called here, as no chat runs). */
package com.zopim.android.sdk.prechat;

import com.zopim.android.sdk.api.Chat;

public interface ChatListener {

    void onChatLoaded(Chat chat);

    void onChatInitialized();

    void onChatEnded();
}
