/*
 * Shows a dialog with one item for a piece of text, and picking that item puts the text on the
 * system clipboard as plain text.
 */
package com.app.tophr.common;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The "copy" dialog of a long-pressed text: copies it to the clipboard.
 */
public class CopyCommon {

    public static void showCopyDialog(final Context context, final String content) {
        // The only item has index 0, so the click handler never checks which.
        new AlertDialog.Builder(context).setItems(new String[] { "复制" }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip gets a null label, and setting it replaces what the clipboard held
                // before.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
            }
        }).show();
    }
}
