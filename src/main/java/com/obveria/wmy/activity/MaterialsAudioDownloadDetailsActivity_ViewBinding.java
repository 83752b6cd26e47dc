/*
 * Binds the audio details activity's title bar and list fields to views found in a view tree. The
 * unbind method clears both fields again, and it can run only once for each binding.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wmy.R;
import com.obveria.wmy.widget.TitleBar;

public class MaterialsAudioDownloadDetailsActivity_ViewBinding implements Unbinder {
  private MaterialsAudioDownloadDetailsActivity target;

  @UiThread
  public MaterialsAudioDownloadDetailsActivity_ViewBinding(
      MaterialsAudioDownloadDetailsActivity target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialsAudioDownloadDetailsActivity_ViewBinding(
      MaterialsAudioDownloadDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.downloadAudioTitle = Utils.findRequiredViewAsType(source, R.id.download_audio_title, "field 'downloadAudioTitle'", TitleBar.class);
    target.downloadAudioRv = Utils.findRequiredViewAsType(source, R.id.download_audio_rv, "field 'downloadAudioRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsAudioDownloadDetailsActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadAudioTitle = null;
    target.downloadAudioRv = null;
  }
}
