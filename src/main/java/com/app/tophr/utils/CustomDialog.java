/*
 * Wraps an AlertDialog built by the nested Builder inside a Dialog subclass, so callers hold a
 * CustomDialog while show, dismiss and isShowing act on the wrapped AlertDialog. The Builder
 * forwards each setter to one AlertDialog.Builder and returns itself for chaining, and create
 * builds the AlertDialog and wraps it. Other Dialog methods called on a CustomDialog act on the
 * outer Dialog made by the super constructor, not on the one these three methods show.
 */
package com.app.tophr.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's confirmation dialog: a title, a message and two buttons.
 */
public class CustomDialog extends Dialog {
    private final Dialog mDialog;

    /**
     * Private, so instances come only from Builder.create; dialog is the AlertDialog that show,
     * dismiss and isShowing act on.
     */
    private CustomDialog(Context context, Dialog dialog) {
        super(context);
        mDialog = dialog;
    }

    @Override
    public void show() {
        mDialog.show();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }


    /**
     * Collects the title, message, buttons, items and view on one AlertDialog.Builder, which keeps
     * one of each, so a later call for the same button or field replaces the earlier one.
     */
    public static class Builder {
        private final AlertDialog.Builder mBuilder;
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            mBuilder.setMessage(message);
            return this;
        }

        /**
         * Each button has two overloads: this one takes a string resource id, the ones below take
         * plain text.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * Each call builds a new AlertDialog from the builder's current settings, so one Builder
         * can create several dialogs.
         */
        public CustomDialog create() {
            return new CustomDialog(mContext, mBuilder.create());
        }

        public Builder setCancelable(boolean cancelable) {
            mBuilder.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setView(android.view.View view) {
            mBuilder.setView(view);
            return this;
        }

        /**
         * itemsId names an array resource; the listener receives the tapped item's index as its
         * which argument.
         */
        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            mBuilder.setItems(itemsId, listener);
            return this;
        }
    }
}
