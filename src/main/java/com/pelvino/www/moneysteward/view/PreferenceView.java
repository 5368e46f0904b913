/*
 * Builds one settings row from an inflated layout with a left icon, a left title, a right title
 * and a right icon, filled from XML attributes or from the setters. The icon setters ignore a
 * resource id of -1, and the title setters ignore text that StringUtils.isNotEmpty rejects. Such
 * calls keep whatever the layout or an earlier call put there. The visibility and color setters
 * apply their value directly, and the text getters return an empty string when the view is absent.
 */
package com.pelvino.www.moneysteward.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.util.StringUtils;

/**
 * 设置项
 */
public class PreferenceView extends RelativeLayout {
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftTitle;
    private TextView rightTitle;

    public PreferenceView(Context context) {
        super(context);
        init(context, null);
    }

    public PreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaches the layout to this view so the findViewById calls below find its children.
        // Every setter depends on these four fields being set.
        LayoutInflater.from(context).inflate(R.layout.view_preference, this);
        leftIcon = (ImageView) findViewById(R.id.iv_preference_left_icon);
        leftTitle = (TextView) findViewById(R.id.tv_preference_left_title);
        rightIcon = (ImageView) findViewById(R.id.iv_preference_arrow);
        rightTitle = (TextView) findViewById(R.id.tv_preference_right_title);


        // Without attributes, as with the one-argument constructor, the row shows only what the
        // layout itself defines.
        if (attrs != null) {
            // A default of -1 marks a missing icon, which the setters then ignore.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PreferenceView);
            // 左边图标
            setLeftIconRes(array.getResourceId(R.styleable.PreferenceView_leftIcon, -1));
            // 左边标题
            setLeftTitleText(array.getString(R.styleable.PreferenceView_leftTitle));
            // 右边标题
            setRightTitleText(array.getString(R.styleable.PreferenceView_rightTitle));
            // 右边图标
            setRightIconRes(array.getResourceId(R.styleable.PreferenceView_rightIcon, -1));
            // Recycled only after all four values are read, because the array cannot be used
            // afterwards.
            array.recycle();
        }
    }

    /**
     * 左边标题图标view
     * 可以通过 {@link ImageView#setVisibility(int)} 设置显示隐藏
     *
     * @return ImageView实例
     */
    public ImageView getLeftImageView() {
        return leftIcon;
    }

    /**
     * 左边标题文本
     *
     * @return 大标题内容
     */
    public String getLeftTitleText() {
        // getText returns a CharSequence, so toString turns styled text into a plain String.
        return leftTitle == null ? "" : leftTitle.getText().toString();
    }


    /**
     * 右边标题文本
     *
     * @return 设置项标题文本
     */
    public String getRightTitleText() {
        return rightTitle == null ? "" : rightTitle.getText().toString();
    }

    /**
     * 设置左边标题图标
     *
     * @param resId 图标对应资源按Id
     */
    public void setLeftIconRes(int resId) {
        // Only -1 is skipped. Any other id, 0 included, goes to setImageResource.
        if (resId != -1) {
            leftIcon.setImageResource(resId);
        }
    }

    /**
     * 设置左边标题图标可见状态
     *
     * @param visibility 要设置的状态
     */
    public void setLeftIconVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    /**
     * Takes a color value, not a color resource id.
     */
    public void setLeftTitleColor(int color) {
        leftTitle.setTextColor(color);
    }

    /**
     * 设置左边标题文本
     *
     * @param text 要设置的文本内容
     */
    public void setLeftTitleText(String text) {
        // Text rejected by StringUtils.isNotEmpty leaves the previous title in place.
        if (StringUtils.isNotEmpty(text)) {
            leftTitle.setText(text);
        }
    }

    /**
     * 设置右边标题图标
     *
     * @param resId 图标对应资源id
     */
    public void setRightIconRes(int resId) {
        if (resId != -1) {
            rightIcon.setImageResource(resId);
        }
    }

    /**
     * 设置右边标题图标可见状态
     *
     * @param visibility 要设置的状态
     */
    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setRightTextColor(int color) {
        rightTitle.setTextColor(color);
    }

    public void setRightTextVisibility(int visibility) {
        rightTitle.setVisibility(visibility);
    }

    /**
     * 设置右边标题文本
     *
     * @param text 要设置的文本内容
     */
    public void setRightTitleText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            rightTitle.setText(text);
        }
    }
}
