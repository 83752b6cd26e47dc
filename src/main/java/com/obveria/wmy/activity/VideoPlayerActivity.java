/*
 * Plays one video from its intent extras. initView passes the URL and title to the player, makes
 * the player's back button close the screen and starts playback. onPause, onResume and onDestroy
 * then pause, resume and release the player along with the activity.
 */
package com.obveria.wmy.activity;

import android.view.View;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obveria.wmy.R;
import com.obveria.wmy.base.BaseActivity;

/**
 * Plays down_video_url under the title down_video_title.
 */
public class VideoPlayerActivity extends BaseActivity {
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        super.initView();
        videoPlayer.setUp(getIntent().getStringExtra("down_video_url"), true, getIntent().getStringExtra("down_video_title"));
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        // videoPlayer is null if the binding never happened.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }
}
