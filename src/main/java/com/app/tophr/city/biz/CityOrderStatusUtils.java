/*
 * Builds a confirm dialog for each buyer order action and, on confirm, runs the action through
 * CityOrderOperateBiz. Every public method hands operate a prompt, the op name and, for actions
 * that post text, the body key for it. operate creates the optional input field, then the biz with
 * its callbacks, then the dialog, whose positive button reuses that biz. Success toasts and sends
 * the in-app broadcast; failure toasts the server message and re-enables the view.
 */
package com.app.tophr.city.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.app.library.utils.ToastUtil;
import com.app.tophr.city.bean.CityOrderBean;

/**
 * The buyer's actions on a city order. Each asks first (with a field where the action takes a
 * text), posts it through CityOrderOperateBiz and, once done, sends app broadcast 40, on which the
 * order detail closes and the order list (which listens for 0x28, the same number) reloads.
 */
public class CityOrderStatusUtils {

    /**
     * Passes the view so it is disabled while the delete runs; name null means no input field and
     * only the order id is posted.
     */
    public void deleOrder(Activity activity, View view, CityOrderBean order) {
        operate(activity, view, "确定删除该订单？", "delOrder", order.order_id, null);
    }

    public void cancelOrder(Activity activity, View view, CityOrderBean order) {
        operate(activity, view, "确定取消该订单？", "cancelOrder", order.order_id, null);
    }

    /** Pays from the balance with the pay password. */
    public static void immediatePayment(Activity activity, CityOrderBean order) {
        // The prompt shows total_pay_amount as held on the order, and the typed password is posted
        // under pay_password.
        operate(activity, null, "支付¥" + order.total_pay_amount + "，请输入支付密码", "payOrder", order.order_id, "pay_password");
    }

    /**
     * This and the other static actions pass no view, so nothing is disabled while their request
     * runs; here the typed text is posted as reason.
     */
    public static void applyRefund(Activity activity, String orderId) {
        operate(activity, null, "请输入退款原因", "refund", orderId, "reason");
    }

    public static void sureAcceptGoods(Activity activity, String orderId) {
        operate(activity, null, "确认已收到商品？", "confirmReceipt", orderId, null);
    }

    public static void addEvaluation(Activity activity, String orderId) {
        // The typed text is posted under comment.
        operate(activity, null, "请输入评价内容", "evaluate", orderId, "comment");
    }

    public static void closeRefund(Activity activity, String orderId) {
        operate(activity, null, "确定关闭退款？", "closeRefund", orderId, null);
    }

    /** The view, when given, stays disabled while the request runs. */
    private static void operate(final Activity activity, final View view, String message, final String op,
                                final String orderId, final String name) {
        // An input field exists only when the action posts a named value, so in the next check
        // input is non-null because name equals pay_password.
        final EditText input = name == null ? null : new EditText(activity);
        if ("pay_password".equals(name)) {
            // Number keyboard with masked digits for the pay password.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        // On success the view is left disabled; only the failure path turns it back on so the user
        // can try again.
        final CityOrderOperateBiz biz = new CityOrderOperateBiz(new CityOrderOperateBiz.OnOperateListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(activity, "操作成功");
                send(activity, 40);
            }

            @Override
            public void onFail(String msg, int code) {
                if (view != null) {
                    view.setEnabled(true);
                }
                ToastUtil.show(activity, msg);
            }
        });
        new AlertDialog.Builder(activity).setMessage(message).setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Text is trimmed, so an entry of only spaces counts as empty; with no
                        // field, value stays null and the biz ignores it because name is null too.
                        String value = input == null ? null : input.getText().toString().trim();
                        if (input != null && value.length() == 0) {
                            ToastUtil.show(activity, "请输入内容");
                            return;
                        }
                        if (view != null) {
                            // Disabled just before posting, so the view cannot start the same
                            // action again while the request is running.
                            view.setEnabled(false);
                        }
                        biz.request(op, orderId, name, value);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    private static void send(Activity activity, int action) {
        // The action string is the package name plus ".broadcast", setPackage keeps delivery to
        // receivers in this app, and the number rides in the extra named intent.
        Intent intent = new Intent(activity.getPackageName() + ".broadcast");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("intent", action);
        activity.sendBroadcast(intent);
    }
}
