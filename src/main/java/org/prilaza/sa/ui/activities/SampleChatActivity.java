/*
 * Hosts the live chat in one container and, on first creation, chooses between the existing chat
 * log and a new chat session that begins with a pre-chat form. The log is chosen when a background
 * chat widget service was running and gets stopped, or when the activity is opened with the
 * resume-chat action.
 */
package org.prilaza.sa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zopim.android.sdk.api.Chat;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.chatlog.ZopimChatLogFragment;
import com.zopim.android.sdk.prechat.ChatListener;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatFragment;
import com.zopim.android.sdk.widget.ChatWidgetService;

import org.prilaza.sa.R;

/**
 * Activity serves as the container of {@link ZopimChatFragment}.
 * It sets the default pre-chat form for live chat users.
 *
 */
public class SampleChatActivity extends AppCompatActivity implements ChatListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_pre_chat);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // On recreation the fragment manager restores the previous fragment, so nothing is added
        // again.
        if (savedInstanceState == null) {
            // stopService returns true only if the widget service was running, so the stop and the
            // test happen in one call.
            if (stopService(new Intent(SampleChatActivity.this, ChatWidgetService.class))) {
                // Close chat widget if lingering around in background
                showChatLog();
            } else if(getIntent() != null && "zopim.action.RESUME_CHAT".equals(getIntent().getAction())) {
                showChatLog();
            }else {

                // Customise Pre Chat
                PreChatForm form = new PreChatForm.Builder()
                        .name(PreChatForm.Field.REQUIRED_EDITABLE)
                        .email(PreChatForm.Field.REQUIRED_EDITABLE)
                        .phoneNumber(PreChatForm.Field.REQUIRED_EDITABLE)
                        .department(PreChatForm.Field.REQUIRED_EDITABLE)
                        .message(PreChatForm.Field.REQUIRED_EDITABLE)
                        .build();

                // The session starts with the form built above, all five fields required and
                // editable; replace clears whatever the container already holds.
                ZopimChatFragment fragment = ZopimChatFragment.newInstance(new ZopimChat.SessionConfig().preChatForm(form));
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.chat_fragment_container, fragment, ZopimChatFragment.class.getName());
                ft.commit();
            }
        }
    }

    private void showChatLog() {
        FragmentManager fm = getSupportFragmentManager();

        // The tag lookup keeps a second chat log from being added on top of one already present.
        if(fm.findFragmentByTag(ZopimChatLogFragment.class.getName()) == null) {
            ZopimChatLogFragment chatLogFragment = new ZopimChatLogFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.chat_fragment_container, chatLogFragment, ZopimChatLogFragment.class.getName());
            ft.commit();
        }
    }

    @Override
    public void onChatLoaded(Chat chat) {

    }

    @Override
    public void onChatInitialized() {

    }

    @Override
    public void onChatEnded() {

    }
}
