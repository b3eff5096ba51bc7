/*
 * Lets the user publish an announcement to the group whose id comes from the "extra:group_id"
 * Intent extra. Tapping sure_tv requires non-empty content and passes group id, title and content
 * to ReleaseAnnounBiz. When that succeeds, the content is also posted into the group conversation
 * as a RongIM text message prefixed with "@所有人" and a line break, and the activity finishes with
 * RESULT_OK; failures only show a toast.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.ReleaseAnnounBiz;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 发布群公告
 *
 */
public class CommunicationReleaseAnnouActivity extends BaseActivity implements View.OnClickListener{
    
    private EditText mTitleEt;
    private EditText mContentEt;
    private ReleaseAnnounBiz mReleaseAnnounBiz;
    /**
     * Used both as the announcement target and as the target id of the group chat message; null if
     * the extra was absent.
     */
    private String mGroupId;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.communication_release_annou_activity);
    }

    @Override
    protected void findView() {
        mTitleEt = (EditText) findViewById(R.id.title_et);
        mContentEt = (EditText) findViewById(R.id.content_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        mGroupId = intent.getStringExtra("extra:group_id");
        mReleaseAnnounBiz = new ReleaseAnnounBiz(new ReleaseAnnounBiz.OnReleaseListener() {
            @Override
            public void onReleaseSuccess(String msg) {
                ToastUtil.show(CommunicationReleaseAnnouActivity.this, "发布成功");
                // The text is read from the EditText when the success callback runs, so it is
                // whatever the field holds at that moment, not a saved copy of what was submitted.
                TextMessage textMessage=TextMessage.obtain("@所有人"+"\n"+mContentEt.getText().toString());
                //用文本消息回复 
                Message mMessage = Message.obtain(mGroupId, Conversation.ConversationType.GROUP, textMessage);
              // Sending is asynchronous and its outcome is only logged, so the result is set and
              // the screen closes without waiting for delivery.
              sendMessage(mMessage);
              
                CommunicationReleaseAnnouActivity.this.setResult(RESULT_OK);
                CommunicationReleaseAnnouActivity.this.finish();
            }
            @Override
            public void onReleaseFail(String errMsg, int errType) {
                ToastUtil.show(CommunicationReleaseAnnouActivity.this, errMsg);
            }
        });
    }
    /**
     * 发送消息
     * @param mMessage 要发送的消息
     */
    private void sendMessage(Message mMessage) {
      //异步发送消息 需要回调
      RongIM.getInstance().getRongIMClient().sendMessage(mMessage, null,null, new RongIMClient.SendMessageCallback() {
              // A failed chat message is only logged; the user has already seen "发布成功" for the
              // announcement itself.
              @Override
              public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                  Log.e("sendMessage TextMessage", "-----onError--" + e);
              }

              @Override
              public void onSuccess(Integer i) {
                  Log.e("sendMessage TextMessage", "-----onSuccess--" + i);
               
              }
          });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sure_tv:
            //判断是否为空,如果空,提示点击事件
            if(TextUtils.isEmpty(mContentEt.getText().toString())){
                ToastUtil.show(this, "请输入公告内容!");
                return;
            }
            // Only the content is required: the title may be empty, and content made only of
            // spaces passes because it is not trimmed.
            mReleaseAnnounBiz.request(mGroupId, mTitleEt.getText().toString(), mContentEt.getText().toString());
            
        }
    }
}
