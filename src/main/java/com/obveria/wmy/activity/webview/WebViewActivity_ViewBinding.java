/*
 * Connects the three view fields of WebViewActivity to views found by id, either in the window's
 * decor view or in a given root, and nulls them again on unbind.
 */
package com.obveria.wmy.activity.webview;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.obveria.wmy.R;
import com.obveria.wmy.widget.TitleBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searching the decor view needs the activity's content already set, since each lookup is
    // required to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webviewPb = Utils.findRequiredViewAsType(source, R.id.webview_pb, "field 'webviewPb'", ProgressBar.class);
    target.webviewWv = Utils.findRequiredViewAsType(source, R.id.webview_wv, "field 'webviewWv'", WebView.class);
    target.webviewTitle = Utils.findRequiredViewAsType(source, R.id.webview_title, "field 'webviewTitle'", TitleBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewPb = null;
    target.webviewWv = null;
    target.webviewTitle = null;
  }
}
