/*
 * Shows a splash image, then opens MainActivity2 two seconds after creation and finishes itself.
 * onCreate posts a delayed message with what 1 through an inner Handler, and handleMessage starts
 * the next screen when it arrives. onDestroy removes the pending message, so leaving early does
 * not trigger the launch.
 */
package com.yr.sp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import com.yr.appdata.R;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {


    @BindView(R.id.splash_iv)
    ImageView mIv;

    /**
     * 用于延时跳转主界面逻辑
     */
    private SplashHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the Handler uses the main thread's looper and handleMessage runs
        // on the UI thread.
        mHandler = new SplashHandler(this);
        mHandler.startDelayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending launch if the splash closes inside the 2000 ms window, for example
        // on a back press at 1500 ms.
        mHandler.cancelDelayed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    private class SplashHandler extends Handler {

        private WeakReference<? extends Activity> activityRef;

        public SplashHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns without acting once the weakly held activity has been collected.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:// 延迟跳转逻辑
                    Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
                    // setPackage limits the intent to this app's own package.
                    intent.setPackage(SplashActivity.this.getPackageName());
                    startActivity(intent);
                    SplashActivity.this.finish();
                    break;
                default:
                    break;
            }
        }

        /**
         * 用于延时2000ms跳转主页逻辑
         */
        public void startDelayed() {
            sendEmptyMessageDelayed(1, 2000);
        }

        /**
         * 删除逻辑任务,如果检测任务还在运行直接取消
         */
        public void cancelDelayed() {
            removeMessages(1);
        }
    }

}
