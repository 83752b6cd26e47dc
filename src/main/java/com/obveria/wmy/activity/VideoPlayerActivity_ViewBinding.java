/*
 * ButterKnife binder that finds the video_player view in VideoPlayerActivity's window and assigns
 * it to the videoPlayer field. unbind clears that field, and a second call throws
 * IllegalStateException.
 */
package com.obveria.wmy.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obveria.wmy.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // Uses the activity's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        // Throws if video_player is missing or is not a StandardGSYVideoPlayer, so a layout
        // mismatch surfaces at bind time.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    }

    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // target becomes null after the first unbind, so repeated calls are rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
    }
}
