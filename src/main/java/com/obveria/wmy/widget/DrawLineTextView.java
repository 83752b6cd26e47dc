/*
 * Text view whose paint flags are replaced at construction with only strike-through and
 * anti-aliasing, so its text is always drawn crossed out.
 */
package com.obveria.wmy.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawLineTextView extends AppCompatTextView {
	public DrawLineTextView(Context context) {
		this(context, null);
	}

	public DrawLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
	}
}
