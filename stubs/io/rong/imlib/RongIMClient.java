/*
 * Stand-in for the Rong IM chat SDK (io.rong.imlib), which is not served: a plain replacement
 * with only the members that the app's files call. There is no chat connection here, so there
 * is nothing to close on logout.
 */
package io.rong.imlib;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Disconnects the current user from the chat service. */
    public void logout() {
    }

    /** The messages the app has sent, in order. */
    public final java.util.List<io.rong.imlib.model.Message> sent = new java.util.ArrayList<>();

    public void sendMessage(io.rong.imlib.model.Message message, String pushContent, String pushData,
            SendMessageCallback callback) {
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
        public abstract void onAttached(io.rong.imlib.model.Message message);

        public abstract void onError(io.rong.imlib.model.Message message, ErrorCode code);

        public abstract void onProgress(io.rong.imlib.model.Message message, int progress);

        public abstract void onSuccess(io.rong.imlib.model.Message message);
    }
}
