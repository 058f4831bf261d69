/*
 * Shows a bottom share sheet inflated from share_layout, with WeChat, QQ, copy-URL and cancel
 * items. All four items report to the one listener passed in, so the caller must tell them apart
 * by view id and dismiss the sheet itself. The caller builds the sheet once, then calls
 * showPopupWindow and dismissPopupWindow on it.
 */
package com.galdavio.smart.myapplication;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SharePicPopupWindow {
    private TextView tv_wx;
    private TextView tv_qq;
    private TextView tv_url;
    private TextView tv_cancel;
    private PopupWindow popupWindowView;
    private Activity activity;
    private View mMenuView;
    public SharePicPopupWindow(Activity activity, View.OnClickListener itemsOnClick){
        this.activity = activity;
        mMenuView = LayoutInflater.from(activity).inflate(R.layout.share_layout,null);
        tv_wx = mMenuView.findViewById(R.id.tv_wx);
        tv_qq = mMenuView.findViewById(R.id.tv_qq);
        tv_url = mMenuView.findViewById(R.id.tv_url);
        tv_cancel = mMenuView.findViewById(R.id.tv_cancel);

        this.popupWindowView = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); //true，点击菜单以外其他的地方弹出菜单能够自动关闭掉
        this.popupWindowView.setAnimationStyle(R.style.popupwindow_anim_style);
        this.popupWindowView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.popupWindowView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popupWindowView.setFocusable(true);
        this.popupWindowView.setOutsideTouchable(true); //点击菜单以外其他的地方弹出菜单能够自动关闭掉
        // The translucent black background dims the area behind the sheet. A non-null background
        // is also what lets outside touches dismiss a PopupWindow on older platform versions.
        this.popupWindowView.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        //分享微信朋友
        tv_wx.setOnClickListener(itemsOnClick);
        //分享QQ
        tv_qq.setOnClickListener(itemsOnClick);
        //复制网址
        tv_url.setOnClickListener(itemsOnClick);

        // Cancel only notifies the listener; the sheet does not close by itself.
        tv_cancel.setOnClickListener(itemsOnClick);
    }
    public void dismissPopupWindow() {
        if (popupWindowView != null) {
            popupWindowView.dismiss();
        }
    }
    public void showPopupWindow() {
        if (popupWindowView != null) {
            try {
                // Errors while showing, such as a window token that is no longer valid, are
                // caught, and the window is dismissed so it is not left half shown.
                popupWindowView.showAtLocation(mMenuView, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                dismissPopupWindow();
            }
        }
    }
}
