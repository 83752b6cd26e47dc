/*
 * Shows a web page in a WebView, taking the address, title and share details from intent extras.
 * It reports load progress on a bar and answers JavaScript confirm prompts with a native dialog.
 * initView reads the extras and sets up the title bar, then hands the view to settingWebView,
 * which applies settings, installs both clients and starts the load. The title bar's right button
 * builds a share payload from the same extras, and shareListener turns the outcome into a toast.
 */
package com.obveria.wmy.activity.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obveria.wmy.R;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.widget.TitleBar;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview_pb)
    ProgressBar webviewPb;
    @BindView(R.id.webview_wv)
    WebView webviewWv;
    @BindView(R.id.webview_title)
    TitleBar webviewTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        // url is used twice: passed to settingWebView for loading, and captured by the share click
        // listener; a missing WEBURL extra leaves it null in both places.
        String url = getIntent().getStringExtra("WEBURL");
        String webTitle = getIntent().getStringExtra("WEBTITLE");

        String webTitleRight = getIntent().getStringExtra("WEBTITLERIGHT");
        // A non-empty WEBTITLERIGHT passes false to setRightIvVisibility, and an absent or empty
        // one passes true; the extra's text is not used otherwise.
        if (!TextUtils.isEmpty(webTitleRight)) {
            webviewTitle.setRightIvVisibility(false);
        }else {
            webviewTitle.setRightIvVisibility(true);
        }
        // With no WEBTITLE the title bar keeps its current text until onPageFinished can supply
        // the page's own title.
        if (!TextUtils.isEmpty(webTitle)) {
            webviewTitle.setTitleContent(webTitle);
        }
        // webTitle is passed along so that onPageFinished can tell whether a title was given;
        // settingWebView ends by calling loadUrl.
        settingWebView(webviewWv, url, webviewPb, webTitle, this);

        webviewTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share payload is rebuilt on every click, reading WEBSHAREPIC and
                // WEBSHARETITLE from the intent at click time rather than at startup.
                UMWeb web = new UMWeb(url);
                UMImage image = new UMImage(WebViewActivity.this, getIntent().getStringExtra("WEBSHAREPIC"));
                web.setTitle(getIntent().getStringExtra("WEBSHARETITLE"));//标题
                web.setThumb(image);  //缩略图
                web.setDescription("  ");//描述
                // The share panel offers only the WeChat chat and Moments targets, and every
                // outcome is reported to shareListener.
                new ShareAction(WebViewActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
            }
        });

    }


    /**
     * 设置WebView
     */
    private void settingWebView(WebView webviewWv, String url, ProgressBar webviewPb, String webTitle, Context context) {
        WebSettings settings = webviewWv.getSettings();

        settings.setJavaScriptEnabled(true);//设置支持Js
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);//设置支持识别meta标签

        settings.setLoadWithOverviewMode(true);//自适应屏幕的宽度
        settings.setSupportZoom(false);//不支持缩放
        settings.setBuiltInZoomControls(false); // 隐藏缩放控件
        settings.setDisplayZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置支持通过JS打开新的窗口
        settings.setLoadsImagesAutomatically(true); // 加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码类型
        settings.setAppCacheEnabled(false);//设置不用缓存
        webviewWv.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                super.onReceivedSslError(webView, handler, sslError);
            }

            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
                super.onPageFinished(webView, pageUrl);

                String title = webView.getTitle();
                // 未传入标题时使用网页自身的标题
                if (TextUtils.isEmpty(webTitle) && !TextUtils.isEmpty(title)) {
                    webviewTitle.setTitleContent(title);
                }
            }
        });//添加clinet

        webviewWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView webView, String pageUrl, String message, JsResult jsResult) {
                // The dialog cannot be dismissed by back or an outside tap, so the page's confirm
                // call stays pending until OK or Cancel resolves jsResult.
                new AlertDialog.Builder(context)
                        .setTitle("JsConfirm")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        jsResult.confirm();
                                    }
                                }

                        )
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        jsResult.cancel();
                                    }
                                })
                        .setCancelable(false)
                        .show();
                // Returning true tells the WebView that this override handles the prompt, so it
                // waits on jsResult instead of showing its own dialog.
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100; at 100 the bar is hidden, and a later load that
                // reports a value below 100 shows it again with that value.
                if (newProgress == 100) {
                    //进度走完，进度条消失
                    webviewPb.setVisibility(View.GONE);
                } else {
                    //进度显示
                    webviewPb.setVisibility(View.VISIBLE);
                    // 设置进度值
                    webviewPb.setProgress(newProgress);
                }

            }
        });

        webviewWv.loadUrl(url);
    }

    @Override
    public void onDestroy() {

        // The field is null if the views were never bound or were already unbound, and destroy is
        // skipped in that case.
        if (webviewWv != null) {
            webviewWv.destroy();
        }
        super.onDestroy();
    }


    //分享的回调
    private UMShareListener shareListener = new UMShareListener() {
        // Start and cancel are ignored; only success and failure produce a toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(WebViewActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(WebViewActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

}
