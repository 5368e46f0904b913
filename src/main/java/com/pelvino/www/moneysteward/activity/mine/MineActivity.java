/*
 * Shows the signed-in user's masked phone number and offers a password change and logout. initData
 * builds the masked number from PreferenceUtil.getPhone. initListeners attaches one
 * DebounceClickListener to the password row and to the logout view, and the listener tells them
 * apart by object identity. Logout asks for confirmation in an AlertDialog before clearing the
 * token and returning to HomeActivity.
 */
package com.pelvino.www.moneysteward.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.account.ModifyLoginPwdActivity;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.view.PreferenceView;

/**
 * 个人详情
 */
public class MineActivity extends BaseActivity {

    private Toolbar toolbar;

    //手机号码
    private TextView telView;
    private String phone;

    //修改登录密码
    private RelativeLayout changePwdLayout;

    //退出登录
    private PreferenceView logoutView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mine);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_mine_detail);
        toolbar.setTitle("");
        //设为ActionBar
        setSupportActionBar(toolbar);
        telView = (TextView) findViewById(R.id.tv_mine_detail_tel);
        changePwdLayout = (RelativeLayout) findViewById(R.id.rl_change_pwd);
        logoutView = (PreferenceView) findViewById(R.id.view_mine_logout);
    }

    /**
     * Masks the stored phone by keeping the first three characters and everything from index 7,
     * with four asterisks in between: "12345678901" becomes "123****8901". The stored phone must
     * have at least 7 characters or substring throws StringIndexOutOfBoundsException, and a null
     * phone throws NullPointerException.
     */
    @Override
    public void initData() {
        //手机号脱敏
        phone = PreferenceUtil.getPhone(this).substring(0, 3) + "****" + PreferenceUtil.getPhone(this).substring(7, PreferenceUtil.getPhone(this).length());
        telView.setText(phone);
    }

    @Override
    public void initListeners() {
        toolbar.setNavigationOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                MineActivity.this.finish();
            }
        });

        changePwdLayout.setOnClickListener(clickListener);
        logoutView.setOnClickListener(clickListener);
    }

    private DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // The listener compares view references, not ids, so it matches only the exact
            // changePwdLayout and logoutView instances bound in initViews.
            if (v == changePwdLayout) {
                Intent intent = ModifyLoginPwdActivity.newIntent(MineActivity.this,ModifyLoginPwdActivity.class);
                startActivity(intent);
            } else if (v == logoutView) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MineActivity.this);
                AlertDialog dialog = builder.create();
                dialog.setMessage("确定退出登录么?");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming overwrites the stored token with an empty string, opens
                        // HomeActivity with the extra tag "borrow", and finishes this screen so
                        // that back navigation does not return to it.
                        PreferenceUtil.setToken(MineActivity.this,"");
                        Intent intent = new Intent(MineActivity.this,HomeActivity.class);
                        intent.putExtra("tag","borrow");
                        startActivity(intent);
                        MineActivity.this.finish();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // getButton is called after show() because the dialog's buttons are only created
                // once it is shown; before that, the call returns null.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.app_color_red));
            }
        }
    };
}
