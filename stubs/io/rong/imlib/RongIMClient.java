/*
 * Stand-in for the Rong IM client (io.rong.imlib.RongIMClient), not served: keeps the messages the
 * app sends, in order, and reports each one sent.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    public final List<Message> sent = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void logout() {
        sent.clear();
    }

    /**
     * Calls onSuccess at once, with the list size as id, and never onError, unlike Rong's client,
     * which sends over the network.
     */
    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
        sent.add(message);
        if (callback != null) {
            callback.onSuccess(sent.size());
        }
    }

    public enum ErrorCode {
        UNKNOWN
    }

    public abstract static class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode e);

        public abstract void onSuccess(Integer messageId);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);
    }
}
