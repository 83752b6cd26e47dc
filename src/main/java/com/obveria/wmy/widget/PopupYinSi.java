/*
 * Centered popup with yes and no choices that report to a listener, plus a text that opens the
 * privacy page under the app URL in a web view activity.
 */
package com.obveria.wmy.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.WebViewActivity;
import com.obveria.wmy.constant.Constants;

public class PopupYinSi extends CenterPopupView implements View.OnClickListener{
	private Context context;
	TextView yesTv;
	TextView noTv;
	TextView tv;
	public PopupYinSi(Context context, onPopupClickListener onPopupClickListener) {
		super(context);
		this.context = context;
		this.onPopupClickListener = onPopupClickListener;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		//初始化视图
		initView();
	}

	private void initView() {
		yesTv = findViewById(R.id.popup_yinsi_yes);
		noTv = findViewById(R.id.popup_yinsi_no);
		tv = findViewById(R.id.popup_yinsi_tv);
		yesTv.setOnClickListener(this);
		noTv.setOnClickListener(this);
		tv.setOnClickListener(this);
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.popup_yinsi;
	}


	public interface onPopupClickListener{
		void onClickYes();
		void onClickNo();
	}

	/**
	 * Assigned in the constructor after this initializer has run, so it is not reset to null.
	 */
	private PopupYinSi.onPopupClickListener onPopupClickListener = null;
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.popup_yinsi_yes:
				// Each choice dismisses first, then calls the listener, which must not be null.
				dialog.dismiss();
				onPopupClickListener.onClickYes();
				break;
			case R.id.popup_yinsi_no:
				dialog.dismiss();
				onPopupClickListener.onClickNo();
				break;
			case R.id.popup_yinsi_tv:
				// The popup is not dismissed here; the extras carry the page URL, the page title
				// and a right-hand title.
				context.startActivity(new Intent(context, WebViewActivity.class)
						.putExtra("WEBURL", Constants.appUrl()+"/static/privacy.html")
						.putExtra("WEBTITLE", "隐私协议")
						.putExtra("WEBTITLERIGHT", "隐藏"));
				break;
		}
	}
}
