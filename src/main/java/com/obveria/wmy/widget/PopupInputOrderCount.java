/*
 * Centered popup for entering a goods count, starting at the count given and bounded by a maximum.
 * One click handler reads the current text on every tap. Plus and minus step the count by one, the
 * close icon dismisses, and the confirm text passes the value to the callback and dismisses unless
 * it exceeds the maximum.
 */
package com.obveria.wmy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.obveria.wmy.R;
import com.obveria.wmy.utils.ToastUtils;

public class PopupInputOrderCount extends CenterPopupView implements View.OnClickListener {

	ImageView jiaIv;
	ImageView jianIv;
	ImageView finishIv;
	EditText editText;
	TextView textView;
	private int goodsCount;
	private int maxNum;

	public PopupInputOrderCount(Context context, int goodsCount,int maxNum, onClickGoodsNum onClickGoodsNum) {
		super(context);
		this.onClickGoodsNum = onClickGoodsNum;
		this.goodsCount = goodsCount;
		this.maxNum = maxNum;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		//初始化视图
		initView();
		//初始化数据
		initData();
	}

	private void initView() {
		jiaIv = findViewById(R.id.popup_order_jia);
		jianIv = findViewById(R.id.popup_order_jian);
		finishIv = findViewById(R.id.popup_order_iv);
		editText = findViewById(R.id.popup_order_count_et);
		textView = findViewById(R.id.popup_order_tv);
		finishIv.setOnClickListener(this);
		textView.setOnClickListener(this);
		jiaIv.setOnClickListener(this);
		jianIv.setOnClickListener(this);
	}

	private void initData() {
		//初始化数据
		editText.setText(goodsCount + "");

		// Puts the cursor after the last digit.
		editText.setSelection(editText.getText().toString().length());
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.popup_order;
	}


	@Override
	public void onClick(View view) {
		int content;
		if (TextUtils.isEmpty(editText.getText().toString())) {
			// Empty text counts as zero.
			content = 0;
		}else {
			content = Integer.parseInt(editText.getText().toString());
		}
		// A maximum of 0 is overwritten in the field with 1000000, so every later tap uses that
		// bound.
		if (maxNum == 0 ){
			maxNum = 1000000;
		}
		switch (view.getId()) {
			case R.id.popup_order_jia:
				content = content + 1;

				// With maximum 5 and text 5, the step gives 6, so a toast shows and the text stays
				// 5.
				if (content > maxNum){
					ToastUtils.showToast(getContext(),"最大数量为"+maxNum);
				}else {
					editText.setText(content + "");
					editText.setSelection(editText.getText().toString().length());

				}
				break;
			case R.id.popup_order_jian:
				// Minus stops at zero and never makes the count negative.
				if (content > 0) {
					content = content - 1;
					editText.setText(content + "");
					editText.setSelection(editText.getText().toString().length());
				}

				break;

			case R.id.popup_order_iv:
				dialog.dismiss();
				break;
			case R.id.popup_order_tv:
				if (content >maxNum){
					ToastUtils.showToast(getContext(), "已超过最大数量");
				}else {
					// The callback is called without a null check, so one must be passed to the
					// constructor.
					onClickGoodsNum.onGoodsNum(content);
					dialog.dismiss();
				}
				break;
		}
	}

	private PopupInputOrderCount.onClickGoodsNum onClickGoodsNum = null;

	public interface onClickGoodsNum {
		void onGoodsNum(int count);
	}
}
