/*
 * Splash screen that routes to the next screen after a 1.5 second timer. When the timer finishes,
 * a logged-in user goes to MainActivity, otherwise to LoginActivity. A launch with tag 1 also
 * forwards its push payload. If the privacy notice has not been accepted, a popup appears one
 * second in, and the timer starts only after the user accepts. Declining closes the app screen.
 * onDestroy cancels the timer so that no screen is opened after the splash is gone.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.obveria.wmy.R;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.push.PushHelper;
import com.obveria.wmy.widget.PopupYinSi;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_iv)
    ImageView splashIv;
    private CountDownTimer timer;

    @Override
    protected void initView() {
        super.initView();
        // Runs 1500 ms in total. Ticks come every 1000 ms but are ignored, so only onFinish
        // matters.
        timer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (MyApplication.UserPF.readIsLogin()) {
                    int tag = getIntent().getIntExtra("tag", 0);
                    // Tag 1 marks a launch that carries a push; the pushBean extra and the tag are
                    // passed on so MainActivity can handle them.
                    if (tag == 1) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class)
                                .putExtra("pushBean", getIntent().getSerializableExtra("pushBean"))
                                .putExtra("tag", 1)
                        );
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        };

        // Until the privacy notice is accepted, the timer is not started here; the popup path
        // starts it instead.
        if (!MyApplication.UserPF.readYinSi()) {
            splashIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initYinsi(timer);
                }
            }, 1000);
        } else {
            timer.start();
        }



    }

    private void initYinsi(CountDownTimer timer) {
        // Drag, outside touch and back are all disabled, so the user must pick yes or no.
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new PopupYinSi(this, new PopupYinSi.onPopupClickListener() {
                    @Override
                    public void onClickYes() {
                        // Saving the flag means later launches skip the popup; on this path, push
                        // setup runs only after consent.
                        MyApplication.UserPF.saveYinSi(true);
                        PushHelper.init(SplashActivity.this);
                        timer.start();
                    }

                    @Override
                    public void onClickNo() {
                        // Declining closes the splash without starting the timer, so no further
                        // screen is opened.
                        finish();
                    }
                }))
                .show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the delay ends stops the timer, so no screen opens afterwards.
        timer.cancel();
    }
}
