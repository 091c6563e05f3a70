/*
 * Confirmation page for deleting the account. The back icon just closes the page. Confirm calls
 * ApiRequest.logoutAccount, and the reply is reported through the callback stored on
 * CancelAccountCenter. On success the page shows a toast, notifies the callback and closes. On
 * error it shows the server message, notifies the failure and stays open.
 */
package com.sdk.jumeng.cancelaccount.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.jumeng.cancelaccount.CancelAccountCenter;
import com.sdk.jumeng.feedback.bean.FeedBackJM;
import com.sdk.jumeng.net.ApiRequest;
import com.sdk.jumeng.net.bean.StandardResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;
import com.sdk.jumeng.utils.MResource;

/**
 * 注销账号确认页：确认后提交服务器，结果交给 CancelAccountCenter 的回调
 */
public class CancelAccountView extends Activity {

    private ImageView cancel_account_back;
    private Button cancel_account_confirm;

    // 获取当前页面的引用
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏窗口标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features are requested above, before setContentView, as the platform requires.
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "cancel_account_view"));

        initView();
    }

    public void initView() {
        cancel_account_back = findViewById(MResource.getIdByName(this, "id", "cancel_account_back"));
        // Leaving by the back icon fires neither success nor failure.
        cancel_account_back.setOnClickListener(view -> CancelAccountView.this.finish());

        cancel_account_confirm = findViewById(MResource.getIdByName(this, "id", "cancel_account_confirm"));
        // Each tap sends a new logout request.
        cancel_account_confirm.setOnClickListener(view -> ApiRequest.getInstance().logoutAccount(new RequestCallback<FeedBackJM>() {
            @Override
            public void onResponseSuccess(String message) {
                // The order is toast, then the callback, then finish.
                Toast.makeText(activity, "账号已注销", Toast.LENGTH_LONG).show();
                if (CancelAccountCenter.getInstance().cancelAccountCompleteCallBack != null) {
                    CancelAccountCenter.getInstance().cancelAccountCompleteCallBack.CancelAccountSuccess();
                }
                CancelAccountView.this.finish();
            }

            @Override
            public void onError(StandardResponseModel t) {
                // The page is not finished on error, so the user can tap confirm again.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                if (CancelAccountCenter.getInstance().cancelAccountCompleteCallBack != null) {
                    CancelAccountCenter.getInstance().cancelAccountCompleteCallBack.CancelAccountFail();
                }
            }

            // Unused: success is handled in onResponseSuccess.
            @Override
            public void onResponse(FeedBackJM jm) {

            }
        }));
    }
}
