/*
 * Runs a consent screen at app start. A subclass names the next activity, the channel and the
 * environment mode, and onCreate stores these, creates the database and fetches the agreement
 * links. If the database records earlier consent, the screen is skipped and permissions are
 * requested at once; otherwise the user must tick the checkbox before agreeing, which records
 * consent. After the permission step, the named activity is loaded by class name and started, and
 * this one finishes.
 */
package com.sdk.jumeng.notification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.net.ApiRequest;
import com.sdk.jumeng.net.bean.StandardResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;
import com.sdk.jumeng.net.url.UrlManage;
import com.sdk.jumeng.notification.ben.ProtocolConfigDataJM;
import com.sdk.jumeng.notification.ben.ProtocolType;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.utils.MResource;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.Logger;

import java.util.List;

public abstract class NotificationView extends Activity {
    Activity activity = this;
    private TextView notification_content;
    private TextView notification_user_agreement;
    private TextView notification_privacy_policy;
    private ImageView notification_chooes;
    private Button notification_refuse;
    private Button notification_agree;
    /**
     * Checkbox state, flipped by each tap; agreeing is refused while it is false.
     */
    private boolean is_agree = false;


    /**
     * 打开后的Activity
     */
    abstract public String getNextActivity();

    /**
     * 渠道包
     */
    abstract public String getChannel();

    /**
     * 模式:0.中台正式环境 1.中台测试环境
     */
    abstract public int getMode();

    /**
     * Read from the database in onCreate; 1 means consent was given on an earlier launch.
     */
    int NotificationView_status = 0;//0.第一次进入、1.从配置文件中获取状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //隐藏手机顶部的状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features are requested before super.onCreate and before initView calls
        // setContentView, since Android rejects requestWindowFeature once content is set.
        super.onCreate(savedInstanceState);

        //创建库表
        JMSQLiteUtils.getInstance().JMSQLiteOpenHelper(this);

        // A null or empty channel leaves JMConstant's channel as it was.
        if (!TextUtils.isEmpty(getChannel())) {
            JMConstant.getInstance().setChannel(getChannel());
        }
        //中台环境地址
        UrlManage.getInstance().setMode(getMode());

        //获取项目版本
        try {
            // If this app's own package is not found, only the stack trace is printed and the
            // version name stays unset.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            JMConstant.getInstance().setAppVersionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Logger.d(":================");
        Logger.d(":风控SDK-" + SDKKey.SDKVersion.getParams());
        Logger.d(":================");

        // The mode is already set, so UrlAPI.getHttpUrl, which reads UrlManage on each call, gives
        // the chosen environment's base from here on.
        getPrivacyAgreement();

        // 第一次进入此页面 或从配置中获取此页面状态
        NotificationView_status = JMSQLiteUtils.getInstance().getUserConfig("NotificationView");

        // The database helper was opened above, before this lookup. Exactly 1 skips the screen and
        // goes to permissions; any other stored value shows it.
        if (NotificationView_status == 1) {
            getRequestPermissions();
        } else {
            initView();
        }
    }

    /**
     * 协议配置页面
     */
    private void getPrivacyAgreement() {
        // Only onResponseSuccess acts; the model and error callbacks are empty, so a failed
        // request leaves the agreement URLs as JMConstant already held them.
        ApiRequest.getInstance().getPrivacyAgreement(new RequestCallback<StandardResponseModel<List<ProtocolConfigDataJM>>>() {
            @Override
            public void onResponse(StandardResponseModel<List<ProtocolConfigDataJM>> responseModel) {

            }

            @Override
            public void onError(StandardResponseModel error) {
            }

            @Override
            public void onResponseSuccess(String responseStr) {
                Logger.e("数据1：getPrivacyAgreement  = " + responseStr);
                // A null body, or a null parse result below, leaves both URLs unchanged.
                if (responseStr == null) return;
                // The anonymous TypeToken subclass keeps the generic List<ProtocolConfigDataJM>
                // type, which a plain class literal would lose to erasure.
                List<ProtocolConfigDataJM> config = GsonUtil.gson.fromJson(responseStr, new TypeToken<List<ProtocolConfigDataJM>>() {
                }.getType());
                if (config == null) return;
                for (int i = 0; i < config.size(); i++) {
                    ProtocolConfigDataJM protocolConfigData = config.get(i);
                    // Entries of the privacy type set the privacy URL and entries of the user type
                    // set the user URL; other types are skipped. If a type repeats, the last entry
                    // wins.
                    if (protocolConfigData.getProtocolType() == ProtocolType.PRIVACY_AGREEMENT.getKey()) {
                        JMConstant.getInstance().setPrivacy_policy_url(protocolConfigData.getProtocolUrl());
                    } else if (protocolConfigData.getProtocolType() == ProtocolType.USER_AGREEMENT.getKey()) {
                        JMConstant.getInstance().setUser_agreement_url(protocolConfigData.getProtocolUrl());
                    }
                }
            }
        });
    }

    public void initView() {
        // Layout and view ids are looked up by resource name through MResource, so renaming a
        // resource means changing these strings.
        setContentView(MResource.getIdByName(activity, "layout", "notification_view"));


        notification_content = findViewById(MResource.getIdByName(this, "id", "notification_content"));
        notification_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        notification_user_agreement = findViewById(MResource.getIdByName(this, "id", "notification_user_agreement"));
        notification_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(JMConstant.getInstance().getUser_agreement_url());
            }
        });

        notification_privacy_policy = findViewById(MResource.getIdByName(this, "id", "notification_privacy_policy"));
        notification_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(JMConstant.getInstance().getPrivacy_policy_url());
            }
        });

        notification_chooes = findViewById(MResource.getIdByName(this, "id", "notification_chooes"));
        notification_chooes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the checkbox background between the chosen and
                // unchosen drawables.
                is_agree = !is_agree;
                if (is_agree) {
                    findViewById(MResource.getIdByName(activity, "id", "notification_chooes")).setBackground(MResource.getDrawableByName(activity, "drawable", "notification_chooes"));
                } else {
                    findViewById(MResource.getIdByName(activity, "id", "notification_chooes")).setBackground(MResource.getDrawableByName(activity, "drawable", "notification_unchooes"));
                }

            }
        });

        notification_refuse = findViewById(MResource.getIdByName(this, "id", "notification_refuse"));
        notification_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the screen, then ends the whole process with System.exit, so refusing
                // closes the app.
                finish();
                System.exit(0);
            }
        });

        notification_agree = findViewById(MResource.getIdByName(this, "id", "notification_agree"));
        notification_agree.setOnClickListener(v -> {
            // Tapping agree while the box is unticked only shows a toast and stays on the screen.
            if (!is_agree) {
                Toast.makeText(activity, "请认真阅读用户协议及隐私政策并同意", Toast.LENGTH_LONG).show();
                return;
            }

            // 点击同意之后将页面状态写到配置中
            if (NotificationView_status == 0) {
                // Written only on first entry, so the next launch reads 1 in onCreate and skips
                // the screen.
                JMSQLiteUtils.getInstance().addUserConfig("NotificationView", 1);
            }

            // 获取权限
            getRequestPermissions();
        });
    }


    /**
     * 6.0以上，动态权限
     */
    private void getRequestPermissions() {
        // When JMConstant's permission flag is false, nothing is requested and the next activity
        // opens at once.
        if (JMConstant.getInstance().isPermissions()) {// 有权限、无权限
            //权限组：定位、电话状态
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            // Runtime permission requests exist only from API 23 on; below that the permissions are
            // granted at install, so the next activity opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //动态获取权限，requestCode 为权限的获取码，最好是唯一值
                requestPermissions(permissions, 1001);
            } else {
                setOpenActivity();//安装时已授予
            }
        } else {
            setOpenActivity();//无权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Neither requestCode nor grantResults is checked, so the next activity opens whether the
        // permissions were granted or denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setOpenActivity();
    }

    /**
     * 打开下一个Activity
     */
    private void setOpenActivity() {
        try {
            ClassLoader mClassLoader = getClassLoader();//获取类加载器
            // getNextActivity must return a fully qualified class name that this app's class
            // loader can find.
            Class<?> mNextActivityClass = mClassLoader.loadClass(getNextActivity());//获取需要跳转的类
            Intent intent = new Intent(activity, mNextActivityClass);//这是需要跳转的Activity
            activity.startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the next activity
            // does not return here.
            finish();//销毁自己
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // When the class is missing, the user gets a toast and stays on this screen.
            Toast.makeText(activity, "跳转失败" + e.getMessage(), Toast.LENGTH_LONG).show();
            Logger.e(e);
        }
    }


    /**
     * 打开浏览器
     */
    public void openBrowser(String url) {
        // A null or empty URL, as when the agreement request has not filled it, shows a toast
        // instead of starting an intent.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "地址参数为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // A VIEW intent with the parsed URI lets the system choose a handler; if none is
        // installed, startActivity throws ActivityNotFoundException.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
    }
}
