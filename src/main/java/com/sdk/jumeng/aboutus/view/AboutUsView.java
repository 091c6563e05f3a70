/*
 * Shows an about screen for the host app: initView reads the app's label, icon and version name
 * from PackageManager and fills the views of the about_us_view layout, whose ids are resolved by
 * name through MResource. The back arrow finishes the activity. The user agreement and privacy
 * policy rows pass URLs held by the JMConstant singleton to openBrowser, which hands accepted http
 * addresses to whatever app handles a VIEW intent.
 */
package com.sdk.jumeng.aboutus.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.utils.MResource;
import com.sdk.jumeng.utils.StringUtil;

public class AboutUsView extends Activity {

    private ImageView about_us_back;
    private ImageView about_us_icon;
    // 标题
    private TextView about_us_title;
    private TextView about_us_name;
    private TextView about_us_version;
    private RelativeLayout about_us_user_agreement;
    private RelativeLayout about_us_privacy_policy;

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
        // The window flags above come before the layout is inflated because window features must
        // be requested before setContentView.
        super.onCreate(savedInstanceState);
        // The layout id is looked up by type and name, and every findViewById in initView depends
        // on this layout being set first.
        setContentView(MResource.getIdByName(this, "layout", "about_us_view"));

        initView();
    }

    public void initView() {
        //获取应用程序名称
        String applicationName = "";
        // These defaults stay if the package lookup fails: the title becomes just "关于", the
        // version line "Version ", and the icon view gets a null drawable.
        Drawable applicationIcon = null;
        String applicationVersion = "";
        try {
            applicationName = getPackageManager().getApplicationInfo(getPackageName(), 0).loadLabel(getPackageManager()).toString();
            applicationIcon = getPackageManager().getApplicationInfo(getPackageName(), 0).loadIcon(getPackageManager());
            // versionName comes from the manifest; e.g. "1.2.0" gives "Version 1.2.0" below.
            applicationVersion = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        about_us_back = findViewById(MResource.getIdByName(this, "id", "about_us_back"));
        about_us_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsView.this.finish();
            }
        });

        // 当前应用程序
        about_us_icon = findViewById(MResource.getIdByName(this, "id", "about_us_icon"));
        about_us_icon.setImageDrawable(applicationIcon);
        about_us_title = findViewById(MResource.getIdByName(this, "id", "about_us_title"));
        // For example, an app labelled "Demo" gets the title "关于Demo".
        about_us_title.setText(String.format("关于%s", applicationName));
        about_us_name = findViewById(MResource.getIdByName(this, "id", "about_us_name"));
        about_us_name.setText(applicationName);
        about_us_version = findViewById(MResource.getIdByName(this, "id", "about_us_version"));
        about_us_version.setText(String.format("Version %s", applicationVersion));

        // 用户协议
        about_us_user_agreement = findViewById(MResource.getIdByName(this, "id", "about_us_user_agreement"));
        about_us_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开用户协议链接
                openBrowser(JMConstant.getInstance().user_agreement_url);
            }
        });

        // 隐私政策
        about_us_privacy_policy = findViewById(MResource.getIdByName(this, "id", "about_us_privacy_policy"));
        about_us_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开隐私政策链接
                openBrowser(JMConstant.getInstance().privacy_policy_url);
            }
        });
    }

    /**
     * Anything StringUtil.isHttpUrl rejects gets a short toast and starts nothing; otherwise the
     * URL is parsed into the data of an ACTION_VIEW intent and started from this activity.
     */
    public void openBrowser(String url) {
        if (!StringUtil.isHttpUrl(url)) {
            Toast.makeText(AboutUsView.this, "不是正常url地址", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
    }
}
