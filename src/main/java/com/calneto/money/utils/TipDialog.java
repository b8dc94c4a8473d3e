/*
 * Shows one-button tip dialogs built from the tip_dialog layout: the content text is filled in,
 * the window spans the screen width with side padding and slight transparency, and tapping the
 * button dismisses it. The three methods repeat the same build sequence; the second also relabels
 * the button, and the third also left-aligns the content. Each call creates a new Dialog held only
 * by the click listener, and the class keeps no state between calls.
 */
package com.calneto.money.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calneto.money.R;

/**
 * Description: 常用dialog封装
 */
public class TipDialog {

    /**
     * 简单的提示弹窗，只有一个确定按钮，无标题
     *
     * @param context
     * @param content
     */
    public static void showTipDialog(Context context, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.tip_dialog, null);
        TextView mContent = (TextView) view.findViewById(R.id.update_apk_content);
        TextView mConfirm = (TextView) view.findViewById(R.id.update_apk_now);
        mContent.setText(content);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        Window window = dialog.getWindow();
        // Back key and outside touches cannot close it, so the button listener is the only
        // dismissal path in this code.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Pads the decor view left and right by what DensityUtils.dp2px returns for 20, so the
        // MATCH_PARENT width below leaves a margin on each side.
        window.getDecorView().setPadding(DensityUtils.dp2px(context, 20), 0, DensityUtils.dp2px(context, 20), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // An alpha of 0.98 makes the whole window slightly translucent.
        wl.alpha = 0.98f;
        window.setAttributes(wl);
        dialog.setContentView(view);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The context must be an Activity or this cast throws ClassCastException; while the
        // activity is finishing nothing is shown, but the listener is still attached.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        // Attaching the listener after show still works, because a click can only be handled later
        // on the UI thread.
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 简单的提示弹窗，只有一个按钮，按钮文字可自定义
     *
     * @param context
     * @param content
     * @param confirm
     */
    public static void showTipWithTitleDialog(Context context, String content, String confirm) {
        // Same build as showTipDialog; only the button label differs, and it is set after show
        // from confirm.
        View view = LayoutInflater.from(context).inflate(R.layout.tip_dialog, null);
        TextView mContent = (TextView) view.findViewById(R.id.update_apk_content);
        TextView mConfirm = (TextView) view.findViewById(R.id.update_apk_now);
        mContent.setText(content);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getDecorView().setPadding(DensityUtils.dp2px(context, 20), 0, DensityUtils.dp2px(context, 20), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.alpha = 0.98f;
        window.setAttributes(wl);
        dialog.setContentView(view);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        // Setting the text after show updates the visible button; a null confirm leaves the button
        // with empty text.
        mConfirm.setText(confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 简单的提示弹窗，只有一个按钮，按钮文字可自定义，提示内容gravity是left
     *
     * @param context
     * @param content
     * @param confirm
     */
    public static void showLeftTipWithTitleDialog(Context context, String content, String confirm) {
        View view = LayoutInflater.from(context).inflate(R.layout.tip_dialog, null);
        TextView mContent = (TextView) view.findViewById(R.id.update_apk_content);
        TextView mConfirm = (TextView) view.findViewById(R.id.update_apk_now);
        mContent.setText(content);
        // Left gravity is the only difference from showTipWithTitleDialog and aligns each content
        // line to the left edge.
        mContent.setGravity(Gravity.LEFT);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getDecorView().setPadding(DensityUtils.dp2px(context, 20), 0, DensityUtils.dp2px(context, 20), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.alpha = 0.98f;
        window.setAttributes(wl);
        dialog.setContentView(view);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        mConfirm.setText(confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
