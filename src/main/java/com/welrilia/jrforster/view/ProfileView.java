/*
 * Callbacks delivering a list of ProfileResponse.Result entries, message text, a MessageAdapter, a
 * message id string, and email or phone values each paired with an Android Dialog.
 */
package com.welrilia.jrforster.view;

import android.app.Dialog;

import com.welrilia.jrforster.adapters.MessageAdapter;
import com.welrilia.jrforster.model.ProfileResponse;

import java.util.List;

public interface ProfileView {
    void showInformation(List<ProfileResponse.Result> results);
    void showMessage(String message);
    void setMessagesAdapter(MessageAdapter messagesAdapter);
    void getMessageDetail(String id);
    void sendEmail(String email,Dialog dialog);
    void callConnect(String phone, Dialog dialog);
}
