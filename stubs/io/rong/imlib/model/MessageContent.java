/*
 * Stand-in for Rong IM's message content base (io.rong.imlib.model.MessageContent), not served.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
