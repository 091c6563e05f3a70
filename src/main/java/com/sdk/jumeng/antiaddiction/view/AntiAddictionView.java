/*
 * Shows a full-screen anti-addiction notice chosen by the intent extra "type". Its text and the
 * next playable date are read from the shared AntiAddictionCenter. The exit button only reports a
 * forced logout through that center's callback.
 */
package com.sdk.jumeng.antiaddiction.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.utils.MResource;

/**
 * 防沉迷提示："type" 为 1 时提示可游戏时间和下一个可游戏日期，为 2 时提示游戏时间已结束；按钮强制下线
 */
public class AntiAddictionView extends Activity {

    private TextView anti_addiction_content;
    private Button anti_addiction_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏窗口标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title and full-screen settings are applied before the content view is set, because
        // window features must be requested before content is added.
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "anti_addiction_view"));

        initView();
    }

    public void initView() {
        // The date fields are read once, when the view is built; later changes to the center are
        // not shown.
        AntiAddictionCenter center = AntiAddictionCenter.getInstance();
        anti_addiction_content = findViewById(MResource.getIdByName(this, "id", "anti_addiction_content"));
        // A missing "type" extra counts as 1, so only an explicit other value shows the
        // ended-for-today text.
        if (getIntent().getIntExtra("type", 1) == 1) {
            anti_addiction_content.setText(String.format("根据防沉迷规定，未成年人仅可在周五、周六、周日的20:00-21:00进行游戏。下次可游戏时间：%s年%s月%s日 20:00",
                    center.next_holiday_year, center.next_holiday_month, center.next_holiday_day));
        } else {
            anti_addiction_content.setText("今日游戏时间已结束，请注意休息");
        }

        anti_addiction_exit = findViewById(MResource.getIdByName(this, "id", "anti_addiction_exit"));
        // The tap does not close this activity; with no callback set it does nothing.
        anti_addiction_exit.setOnClickListener(view -> {
            if (center.antiAddictionCompleteCallBack != null) {
                center.antiAddictionCompleteCallBack.AntiAddictionForcedOffline();
            }
        });
    }
}
