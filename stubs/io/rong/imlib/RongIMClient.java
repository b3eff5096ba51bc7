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
}
