package com.app.tophr.oa.biz;

/**
 * Replies to a task comment. The task screen only declares one; its replies go through
 * CommentInputActivity.
 */
public class TaskCommentReplyReleaseBiz {
}
