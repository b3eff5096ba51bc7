/*
 * Stand-in for the Rong IM kit (io.rong.imkit.RongIM), not served: records what the app hands to
 * the chat service; opening a chat starts nothing.
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    /** Each private chat opened, as "targetId/title". */
    public final List<String> privateChats = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        privateChats.add(targetId + "/" + title);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content,
            String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        getRongIMClient().sent.add(message);
        callback.onAttached(message);
        callback.onSuccess(message);
    }
}
