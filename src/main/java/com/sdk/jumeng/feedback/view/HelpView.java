/*
 * Feedback form: the user types a message and an 11-character phone number, and submit sends both
 * through ApiRequest.setFeedback. On success the form thanks the user, tells HelpCenter's
 * helpCompleteCallBack if one is registered, and closes. On error it shows the server message,
 * reports failure the same way and stays open so the text can be sent again.
 */
package com.sdk.jumeng.feedback.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.feedback.bean.FeedBackJM;
import com.sdk.jumeng.net.ApiRequest;
import com.sdk.jumeng.net.bean.StandardResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;
import com.sdk.jumeng.utils.MResource;

public class HelpView extends Activity {

    private ImageView help_back;
    private Button help_submit;
    private EditText help_phone;
    private EditText help_content;

    // 获取当前页面的引用
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏窗口标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //软键盘隐藏，弹出时平移布局
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The window setup above must come before setContentView, so it runs before feedback_view
        // is inflated.
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "feedback_view"));

        initView();
    }

    public void initView() {

        help_back = findViewById(MResource.getIdByName(this, "id", "help_back"));
        help_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpView.this.finish();
            }
        });

        help_content = findViewById(MResource.getIdByName(this, "id", "help_content"));
        help_phone = findViewById(MResource.getIdByName(this, "id", "help_phone"));

        help_submit = findViewById(MResource.getIdByName(this, "id", "help_submit"));
        help_submit.setOnClickListener(view -> {
            // Both checks count characters only: a 9-character message, or a 10- or 12-character
            // phone, stops the submit with a toast before any request is made.
            if (help_content.getText().toString().length() < 10) {
                Toast.makeText(activity, "请输入不少于10个字的内容", Toast.LENGTH_LONG).show();
                return;
            }
            if (help_phone.getText().toString().length() != 11) {
                Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                return;
            }
            //提交服务器
            ApiRequest.getInstance().setFeedback(help_phone.getText().toString(), help_content.getText().toString(), new RequestCallback<FeedBackJM>() {
                @Override
                public void onResponseSuccess(String message) {
                    Toast.makeText(activity, "发送成功，感谢您的反馈", Toast.LENGTH_LONG).show();
                    // The HelpCenter callback is optional; without this null check, a caller that
                    // never registered one would crash the success path.
                    if (HelpCenter.getInstance().helpCompleteCallBack != null) {
                        HelpCenter.getInstance().helpCompleteCallBack.HelpSuccess();
                    }
                    HelpView.this.finish();
                }

                @Override
                public void onError(StandardResponseModel t) {
                    // The error model's message becomes the toast text, and the activity is not
                    // finished, so the typed input remains for a retry.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                    if (HelpCenter.getInstance().helpCompleteCallBack != null) {
                        HelpCenter.getInstance().helpCompleteCallBack.HelpFail();
                    }
                }

                @Override
                public void onResponse(FeedBackJM jm) {

                }
            });
        });
    }
}
