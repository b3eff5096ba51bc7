/*
 * Routes the seller's order actions through one private operate helper. The public wrappers only
 * choose a confirmation text and an operation name. operate shows the dialog and starts the
 * request on 确定, and send broadcasts the outcome inside the app. Two other helpers open the shop's
 * reviews or a chat with the buyer.
 */
package com.app.tophr.shop.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.library.utils.ToastUtil;
import com.app.tophr.shop.activity.MyShopEvaluateActivity;

import io.rong.imkit.RongIM;

/**
 * The seller's actions on an order. Each asks first, posts it through ShopOrderOperateBiz and,
 * once done, sends app broadcast 40 (0x28): the order detail closes and the order lists reload.
 */
public class ShopOrderStatusUtils {

    /**
     * deleOrder, cancelOrder, sureRefund and refuseRefund are instance methods but touch no
     * fields, so any ShopOrderStatusUtils instance serves; immediaDelivery is static.
     */
    public void deleOrder(Context context, View view, String orderId, String type, String storeId) {
        operate(context, view, "确定删除该订单？", "delOrder", orderId, storeId);
    }

    public void cancelOrder(Context context, View view, String orderId, String type, String storeId) {
        operate(context, view, "确定取消该订单？", "cancelOrder", orderId, storeId);
    }

    /**
     * With no view passed, nothing is disabled while the refund call runs.
     */
    public void sureRefund(Context context, String orderId, String storeId) {
        operate(context, null, "确定同意退款？", "sureRefund", orderId, storeId);
    }

    public void refuseRefund(Context context, String orderId, String storeId) {
        operate(context, null, "确定拒绝退款？", "refuseRefund", orderId, storeId);
    }

    public static void immediaDelivery(Context context, String orderId, String storeId) {
        operate(context, null, "确定立即发货？", "delivery", orderId, storeId);
    }

    /** Opens the shop's reviews. */
    public static void lookEvaluation(Context context, String storeId) {
        Intent intent = new Intent(context, MyShopEvaluateActivity.class);
        intent.putExtra("extra:shop_id", storeId);
        context.startActivity(intent);
    }

    /** Opens a chat with the buyer. */
    public static void message(Context context, String memberId, String name) {
        RongIM.getInstance().startPrivateChat(context, memberId, name);
    }

    /** The view, when given, stays disabled while the request runs. */
    private static void operate(final Context context, final View view, String message, final String op,
                                final String orderId, final String storeId) {
        // The biz is built before the dialog so the button handler can reach it through this final
        // local; its listener closes over context and view.
        final ShopOrderOperateBiz biz = new ShopOrderOperateBiz(new ShopOrderOperateBiz.OnOperateListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(context, "操作成功");
                // On success the view is left disabled; only the failure path below enables it
                // again.
                send(context, 40);
            }

            @Override
            public void onFail(String msg, int code) {
                // Re-enabling the view lets the seller retry after a failure.
                if (view != null) {
                    view.setEnabled(true);
                }
                ToastUtil.show(context, msg);
            }
        });
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The view is disabled before the post so a second tap cannot send the
                        // same operation while the first is pending.
                        if (view != null) {
                            view.setEnabled(false);
                        }
                        biz.request(op, orderId, storeId);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    private static void send(Context context, int action) {
        // The action string is the package name plus .broadcast, and setPackage limits delivery to
        // this app's receivers.
        Intent intent = new Intent(context.getPackageName() + ".broadcast");
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent", action);
        context.sendBroadcast(intent);
    }
}
