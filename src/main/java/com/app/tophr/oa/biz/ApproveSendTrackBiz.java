package com.app.tophr.oa.biz;

import com.app.tophr.biz.HttpBiz;

/**
 * Sends a tracking entry of an approval. The tracking screen only declares it (entries are
 * written through the comment screen), so it carries no request of its own.
 */
public class ApproveSendTrackBiz extends HttpBiz {
    @Override
    public void onResponse(String response, int requestCode) {
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
    }
}
