/*
 * Lists a user's linked accounts and, on a row tap, opens a centered popup to bind or unbind that
 * account. showPopup builds the popup, keeps its hint text and two buttons in fields, and stores
 * the UnbindListener. bindClick then fills the hint and, through showDialog, wires the buttons for
 * the tapped position. Unbinding is refused with a toast when the account type matches the current
 * AppConfig.loginType. Confirm reports the row's UserBindBean to the listener whatever the hint
 * said, and showPopup must run before any row is tapped because the click path writes to the views
 * it creates.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserBindBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BaseBindingAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.holder.BindingViewHolder;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;

public class BindingAdapter extends BaseBindingAdapter {

    private Activity activity;
    private CustomPopupWindow popup;
    private TextView hintText;
    private Button cancelButton;
    private Button confirmButton;

    @Override
    protected int getViewType() {
        // Every row reports the same view type, 4, to the base adapter.
        return 4;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_personal_binding_view;
    }

    @Override
    protected void bindItem(BindingViewHolder holder, int position, Object item) {
        // Items must be UserBindBean; any other object throws ClassCastException here and in
        // bindExtra.
        final UserBindBean bean = (UserBindBean) item;
        hideExtraItems(holder, position, bean);
    }

    @Override
    protected void bindExtra(BindingViewHolder holder, int position, Object item) {
        final UserBindBean bean = (UserBindBean) item;
        bindClick(holder, position, bean);

    }

    public BindingAdapter(Context context) {
        super(context);
        // The context must be an Activity, since the popup is built on it; another Context type
        // throws ClassCastException here.
        this.activity = (Activity) context;
    }

    //显示pop
    public void showPopup(final UnbindListener listener) {
        //自定义弹出框实现
        popup = new CustomPopupWindow(activity)
                .setContentView(R.layout.popupwindow_unbinding_hint)
                .setIsMax(true, false)
                .builder();

        // Each call builds a new popup and replaces the cached views, so the buttons are rewired
        // for the new popup only on the next row tap through showDialog.
        hintText = (TextView) popup
                .getView(R.id.bind_hint_text);
        cancelButton = (Button) popup
                .getView(R.id.bt_cancel);
        confirmButton = (Button) popup
                .getView(R.id.bt_confirm);

        // showDialog's confirm handler reads the listener only at click time, so setListener can
        // swap it later.
        setListener(listener);
    }

    //绑定点击事件
    protected void bindClick(BindingViewHolder holder, final int position, final UserBindBean bean) {

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击设置文本内容
                if (bean.isBind()) {
                    // The hint is written before the login check, so a blocked unbind leaves the
                    // hint changed while the popup stays hidden.
                    hintText.setText("解除绑定社交账号(" + ((UserBindBean) items.get(position)).getType() + ")");

                    // Each branch pairs a type label with the loginType value for that account;
                    // for example, type "QQ" while loginType is "qqlogin" shows the toast and
                    // returns. Types outside these four skip the check and go straight to the
                    // dialog, and bean.getType() must be non-null.
                    if (bean.getType().equals("手机")) {
                        if (AppConfig.loginType.equals("phonelogin")) {
                            ToastUtil.showShortShared("您当前的登录方式为:" + ((UserBindBean) items.get(position)).getType() + ",无法解除绑定");
                            return;
                        }
                    } else if (bean.getType().equals("微信")) {
                        if (AppConfig.loginType.equals("weixinlogin")) {
                            ToastUtil.showShortShared("您当前的登录方式为:" + ((UserBindBean) items.get(position)).getType() + ",无法解除绑定");
                            return;
                        }
                    } else if (bean.getType().equals("微博")) {
                        if (AppConfig.loginType.equals("weibologin")) {
                            ToastUtil.showShortShared("您当前的登录方式为:" + ((UserBindBean) items.get(position)).getType() + ",无法解除绑定");
                            return;
                        }
                    } else if (bean.getType().equals("QQ")) {
                        if (AppConfig.loginType.equals("qqlogin")) {
                            ToastUtil.showShortShared("您当前的登录方式为:" + ((UserBindBean) items.get(position)).getType() + ",无法解除绑定");
                            return;
                        }
                    }

                    showDialog(position);
                } else {
                    // Unbound rows get the bind hint and always reach the dialog; confirm then
                    // makes the same onUnbind callback as for bound rows.
                    hintText.setText("绑定社交账号(" + ((UserBindBean) items.get(position)).getType() + ")");
                    showDialog(position);
                }
            }
        });
    }

    /**
     * Both buttons are rewired on every tap so their handlers capture the tapped position; the
     * latest tap's position is the one confirm reports.
     */
    private void showDialog(final int position) {

        //取消按钮点击
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popup && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });

        //确定按钮点击
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popup && popup.isShowing()) {
                    popup.dismiss();
                }

                if (null != listener) {
                    // The bean is read from items at click time, so it reflects the list as it is
                    // then rather than the one bound.
                    listener.onUnbind((UserBindBean) items.get(position));
                }
            }
        });

        // This is the only place the popup is shown, and it is centered.
        if (null != popup) {
            popup.show_CENTER();
        }
    }

    //隐藏部分item
    protected void hideExtraItems(BindingViewHolder holder, int position, UserBindBean data) {
        // With more than three items, rows 2 and 3 are made invisible but still take up their
        // space in the list; every other row is shown, also in a reused holder.
        holder.getItemView().setVisibility(View.VISIBLE);
        if (items.size() > 3) {
            if (position == 2 || position == 3) {
                holder.getItemView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Set by showPopup or setListener; while it is null, confirm only closes the popup.
     */
    private UnbindListener listener;

    public void setListener(UnbindListener listener) {
        this.listener = listener;
    }

    public interface UnbindListener {
        void onUnbind(UserBindBean bean);
    }

}
