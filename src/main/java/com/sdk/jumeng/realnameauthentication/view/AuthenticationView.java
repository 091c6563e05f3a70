/*
 * Real-name form that validates the inputs locally, then records the holder's age. Submit checks
 * in this order: the name is non-empty, then getAge must return 0 or more. Only after both pass
 * does it save the age in JMSQLiteUtils under AntiAddictionCenter's key and send the name and ID
 * to the server. It then reports success through AuthenticationCenter and closes. The success
 * callback fires right after the request is issued, without waiting for a server reply.
 */
package com.sdk.jumeng.realnameauthentication.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.net.ApiRequest;
import com.sdk.jumeng.realnameauthentication.AuthenticationCenter;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.utils.MResource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 实名认证：姓名和 18 位身份证号，通过后保存年龄并提交服务器
 */
public class AuthenticationView extends Activity {

    private EditText authentication_name;
    private EditText authentication_id_card;
    private Button authentication_submit;

    // 获取当前页面的引用
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏窗口标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "authentication_view"));

        initView();
    }

    public void initView() {
        authentication_name = findViewById(MResource.getIdByName(this, "id", "authentication_name"));
        authentication_id_card = findViewById(MResource.getIdByName(this, "id", "authentication_id_card"));

        authentication_submit = findViewById(MResource.getIdByName(this, "id", "authentication_submit"));
        authentication_submit.setOnClickListener(view -> {
            String realName = authentication_name.getText().toString();
            String userCard = authentication_id_card.getText().toString();
            if (TextUtils.isEmpty(realName)) {
                Toast.makeText(activity, "请输入真实姓名", Toast.LENGTH_LONG).show();
                return;
            }
            // Any negative result, whether a bad format, an impossible birth date or a future one,
            // shows the same toast.
            int age = getAge(userCard);
            if (age < 0) {
                Toast.makeText(activity, "请输入正确的身份证号", Toast.LENGTH_LONG).show();
                return;
            }
            // 防沉迷按此年龄判断
            JMSQLiteUtils.getInstance().addUserConfig(AntiAddictionCenter.getInstance().authenticationViewAgeKey, age);
            //提交服务器
            ApiRequest.getInstance().realNameVerify(realName, userCard);
            if (AuthenticationCenter.getInstance().authenticationCompleteCallBack != null) {
                AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess();
            }
            AuthenticationView.this.finish();
        });
    }

    /**
     * 由身份证号第 7–14 位的出生日期算出周岁；号码不正确时为 -1
     */
    private int getAge(String userCard) {
        // The whole string must be exactly 18 characters: 17 digits then a digit, X or x.
        if (!userCard.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible values, such as month 13 or day 32, which lenient
        // parsing would roll over.
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            // Characters at index 6 to 13 hold the birth date as yyyyMMdd.
            birth.setTime(format.parse(userCard.substring(6, 14)));
        } catch (ParseException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // A birth date later than now counts as invalid.
        if (birth.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日还没到
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
