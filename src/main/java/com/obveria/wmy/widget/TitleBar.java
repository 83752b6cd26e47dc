/*
 * Builds a compound title bar. The constructor reads the TitleBar XML attributes, inflates
 * layout_title into this LinearLayout, binds the four child views and then applies the attributes
 * to them. initAttrs must run before initView, because initView reads the fields that initAttrs
 * fills, and both need the views already bound. After construction, the public setters change the
 * text, colour, visibility and click listeners of those views directly. By default, the left icon
 * closes the hosting Activity.
 */
package com.obveria.wmy.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveria.wmy.R;

public class TitleBar extends LinearLayout {

    private Boolean left_visible, right_visible,right_tv_visible;
    private int left_icon, right_icon;
    private String content,contentRight;
    /**
     * Used only between the constructor and initAttrs, which recycles it, so it must not be read
     * after initAttrs returns.
     */
    private final TypedArray typedArray;

    @BindView(R.id.iv_title_left)
    ImageView iv_left;

    @BindView(R.id.iv_title_right)
    ImageView iv_right;

    @BindView(R.id.tv_title_content)
    TextView tv_contet;

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    private Context context;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Passing this as the root attaches the layout's children to this bar, so the binding on
        // the next line can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title, this);
        // Binding must come after inflation, because the four ids are looked up among the children
        // just added.
        ButterKnife.bind(this);
        initAttrs();
        initView();
    }

    //初始化属性
    private void initAttrs() {
        content = typedArray.getString(R.styleable.TitleBar_title_content);
        contentRight=typedArray.getString(R.styleable.TitleBar_right_content);
        // Each visibility flag defaults to false, so the icons and the right text start hidden
        // unless the XML turns them on.
        left_visible = typedArray.getBoolean(R.styleable.TitleBar_left_visible, false);
        right_visible = typedArray.getBoolean(R.styleable.TitleBar_right_visible, false);
        right_tv_visible = typedArray.getBoolean(R.styleable.TitleBar_right_tv_visible, false);
        // When no icon attribute is given, both image views fall back to R.mipmap.left_icon.
        left_icon = typedArray.getResourceId(R.styleable.TitleBar_left_icon, R.mipmap.left_icon);
        right_icon = typedArray.getResourceId(R.styleable.TitleBar_right_icon, R.mipmap.left_icon);
        // Recycling here releases the typed array, so every attribute has to be read before this
        // line.
        typedArray.recycle();
    }

    //初始化视图
    private void initView() {
        tv_contet.setText(content);
        tv_title_right.setText(contentRight);
        // Hidden parts are set INVISIBLE rather than GONE, so they keep their space and the title
        // does not shift; the runtime setters below use GONE instead.
        if (left_visible) {
            iv_left.setVisibility(View.VISIBLE);
        } else {
            iv_left.setVisibility(View.INVISIBLE);
        }
        if (right_visible) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.INVISIBLE);
        }
        if (right_tv_visible) {
            tv_title_right.setVisibility(View.VISIBLE);
        } else {
            tv_title_right.setVisibility(View.INVISIBLE);
        }
        iv_left.setImageResource(left_icon);
        iv_right.setImageResource(right_icon);
        // Default back action. The context given to the constructor must be an Activity, or the
        // cast throws ClassCastException on click. Calling setLeftOnClickListener replaces this
        // listener.
        iv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity=(Activity)context;
                activity.finish();
            }
        });
    }

    //提供左边点击返回
    public void setLeftOnClickListener(View.OnClickListener listener) {
        iv_left.setOnClickListener(listener);
    }

    //提供右边点击返回
    public void setRightOnClickListener(View.OnClickListener listener) {
        iv_right.setOnClickListener(listener);
    }
    //提供文字监听
    public void  setRightTvOnClickListener(View.OnClickListener listener){
         tv_title_right.setOnClickListener(listener);
    }
    //隐藏右边文字按钮
    public void  setRightVisibility(boolean isvisibility){
            if (isvisibility){
                tv_title_right.setVisibility(View.VISIBLE);
            }else {
                tv_title_right.setVisibility(View.GONE);
            }
    }
    public void setRightIvVisibility(boolean isVisibility){
        if (isVisibility){
            iv_right.setVisibility(View.VISIBLE);
        }else {
            iv_right.setVisibility(View.GONE);
        }
    }

    public void setRightColor(int color){
        tv_title_right.setTextColor(color);
    }
    public void setRightContent(String text){
        tv_title_right.setText(text);
    }

    public void setTitleContent(String text) {
        tv_contet.setText(text);
    }
    /**
     * Reads the text back from the view, so it reflects later setTitleContent calls as well as the
     * XML value.
     */
    public String gettitleContent(){
        return tv_contet.getText().toString();
    }

}
