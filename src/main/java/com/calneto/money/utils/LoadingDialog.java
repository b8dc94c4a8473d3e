/*
 * Builds a centered loading dialog whose content view shows a running frame animation and which
 * the user cannot close: it is not cancelable, ignores outside touches and consumes the back key,
 * so code must dismiss it.
 */
package com.calneto.money.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calneto.money.R;

public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Uses the private constructor with the loading_dialog style; the public three-argument
     * constructor does none of this setup.
     */
    public static LoadingDialog createDialog(Context context){
        LoadingDialog customProgressDialog = new LoadingDialog(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
        ImageView iv_animation = (ImageView) view.findViewById(R.id.iv_animation);
        // The cast below throws ClassCastException unless frame_anim_loading resolves to an
        // AnimationDrawable, and the animation starts before the dialog is shown.
        iv_animation.setImageResource(R.drawable.frame_anim_loading);

        // 获取ImageView上的帧动画
        AnimationDrawable frameAnim = (AnimationDrawable) iv_animation.getDrawable();
        // 开始动画
        frameAnim.start();
        customProgressDialog.setContentView(view);
        customProgressDialog.setCancelable(false);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back here keeps the dialog open; every other key falls through to Dialog's
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
