/*
 * Builder-style confirm dialog: the constructor creates the window, the chained setters only
 * record text, colors and flags in fields, and show inflates transaction_dialog and applies them.
 * Setters must therefore run before show. The cancel button and its divider appear only when
 * cancel text is non-empty. Either button dismisses the dialog, clears the reference, then
 * notifies the optional ClickCallBack.
 */
package com.calneto.money.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
public class TransactionDialog {
    /**
     * Must be an Activity, because show casts it to check isFinishing.
     */
    private Context mContext;
    /**
     * Title Prompt and confirm label Tentukan are used unless replaced; an empty or null title
     * hides the title view.
     */
    private String mTitle = "Prompt";
    private String mContent;
    private String mConfirm = "Tentukan";
    /**
     * Color fields hold color resource ids that show resolves with getResources().getColor, not
     * ARGB values.
     */
    private int mConfirmColor = R.color.textColor;
    private String mCancel;
    private int mCancelColor = R.color.textColor;
    /**
     * Both flags default to false, so unless their setters are called, back and outside touches do
     * not close the dialog.
     */
    private boolean mIsTouch;
    private boolean mIsCancel;
    private Dialog dialog;
    private boolean mIsShow;   //是否显示关闭按钮

    /**
     * Build runs here, so the Dialog exists before any setter; calling Build again replaces it
     * with a new, unconfigured Dialog.
     */
    public TransactionDialog(Context context) {
        mContext = context;
        Build();
    }

    /**
     * Returns a new object on every call; no instance is shared.
     */
    public static TransactionDialog getInstance(Context context) {
        return new TransactionDialog(context);
    }

    public void Build() {
        dialog = new Dialog(mContext, R.style.dialog);
        Window window = dialog.getWindow();
        // Side padding is what DensityUtils.dp2px returns for 30, and MATCH_PARENT width fills the
        // rest of the screen width.
        window.getDecorView().setPadding(DensityUtils.dp2px(mContext, 30), 0, DensityUtils.dp2px(mContext, 30), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.alpha = 0.98f;
        window.setAttributes(wl);
    }

    public TransactionDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public TransactionDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mIsTouch = canceledOnTouchOutside;
        return this;
    }

    public TransactionDialog setCancelable(boolean cancelable) {
        this.mIsCancel = cancelable;
        return this;
    }

    public TransactionDialog setConfirmContent(String confirmContent) {
        this.mConfirm = confirmContent;
        return this;
    }

    public TransactionDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    public TransactionDialog setConfirmColor(int confirmColor) {
        this.mConfirmColor = confirmColor;
        return this;
    }

    public TransactionDialog setCancelContent(String cancelContent) {
        this.mCancel = cancelContent;
        return this;
    }

    public TransactionDialog setCancelColor(int cancelColor) {
        this.mCancelColor = cancelColor;
        return this;
    }

    public TransactionDialog callBack(ClickCallBack clickCallBack) {
        this.mClickCallBack = clickCallBack;
        return this;
    }

    public TransactionDialog setClose(boolean isShow) {
        this.mIsShow = isShow;
        return this;
    }

    /**
     * Fields are read only now, so later setter calls do not affect a dialog already shown. show
     * works once per instance, because a button press sets dialog to null.
     */
    public void show() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transaction_dialog, null);
        TextView mTitleText = (TextView) view.findViewById(R.id.update_apk_title);
        TextView mContentText = (TextView) view.findViewById(R.id.update_apk_content);
        TextView mCancelText = (TextView) view.findViewById(R.id.update_apk_wait);
        TextView mLine = (TextView) view.findViewById(R.id.update_apk_line);
        TextView mConfirmText = (TextView) view.findViewById(R.id.update_apk_now);
        if (TextUtils.isEmpty(mTitle)) {
            mTitleText.setVisibility(View.GONE);
        } else {
            mTitleText.setText(mTitle);
            mTitleText.setVisibility(View.VISIBLE);
        }
        // No cancel text gives a single-button dialog: the cancel view and its divider are hidden
        // and get no listener.
        if (TextUtils.isEmpty(mCancel)) {
            mCancelText.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mCancelText.setText(mCancel);
            mCancelText.setTextColor(mContext.getResources().getColor(mCancelColor));
            mCancelText.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reference is cleared before the callback runs, so the callback sees this
                    // instance with no dialog.
                    dialog.dismiss();
                    dialog = null;
                    if (mClickCallBack != null) {
                        mClickCallBack.onCanceclClick();
                    }
                }
            });
        }
        mConfirmText.setText(mConfirm);
        mConfirmText.setTextColor(mContext.getResources().getColor(mConfirmColor));
        if (!TextUtils.isEmpty(mContent)) {
            // More than 30 characters left-aligns: 31 characters get LEFT, 30 get CENTER, and null
            // or empty content keeps the layout's own gravity.
            if (mContent.length() > 30) {
                mContentText.setGravity(Gravity.LEFT);
            } else {
                mContentText.setGravity(Gravity.CENTER);
            }
        }
        mContentText.setText(mContent);
        mConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
                if (mClickCallBack != null) {
                    mClickCallBack.onConfirmClick();
                }
            }
        });

        // The cancelable and outside-touch flags take effect only here, when show runs.
        dialog.setCancelable(mIsCancel);
        dialog.setCanceledOnTouchOutside(mIsTouch);
        dialog.setContentView(view);
        // Skips showing while the activity is finishing, so no window is added to an activity that
        // is going away.
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Optional; when null, either button press only closes the dialog.
     */
    private ClickCallBack mClickCallBack;

    public interface ClickCallBack {

        void onConfirmClick();

        void onCanceclClick();
    }
}
