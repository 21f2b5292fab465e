/*
 * Custom title bar that inflates its layout into itself and offers setters to show and configure a
 * back area, a title, image and text right menus, and a checkable second menu. init inflates the
 * layout, binds the child views and hides the title, back text and back icon, so these stay hidden
 * until a setter shows them. Until a caller supplies its own listener, a click on the back area
 * finishes the hosting Activity through onClick. Resource ids of -1 mean none and hide the
 * matching view.
 */
package com.lorvomex.databoard.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvomex.databoard.R;

public class SHeader extends LinearLayout implements View.OnClickListener {
    private RelativeLayout rlGeneralHead;
    private RelativeLayout rlBack;
    private RelativeLayout rlJustBack;
    private RelativeLayout rlRightMenu;
    private ImageView ivBack;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRightMenuOnBg;
    private ImageView ivRightMenu;
    private CheckBox ivRightMenuSecond;
    private Button btnRight;

    /**
     * Registers this header as the default click handler for the back area, the text button and
     * the image menu; the setters later replace these listeners.
     */
    private void assignViews(View rootView) {
        rlGeneralHead = rootView.findViewById(R.id.rlGeneralHead);
        rlBack = rootView.findViewById(R.id.rlBack);
        rlJustBack = rootView.findViewById(R.id.rlJustBack);
        rlRightMenu = rootView.findViewById(R.id.rlRightMenu);
        ivBack = rootView.findViewById(R.id.ivBack);
        tvBack = rootView.findViewById(R.id.tvBack);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvRightMenuOnBg = rootView.findViewById(R.id.tvRightMenuOnBg);
        btnRight = rootView.findViewById(R.id.btn_right);
        ivRightMenu = rootView.findViewById(R.id.ivRightMenu);
        ivRightMenuSecond = rootView.findViewById(R.id.ivRightMenuSecond);

        rlBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        ivRightMenu.setOnClickListener(this);
    }

    public SHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SHeader(Context context) {
        super(context);

        init();
    }

    public void init() {
        View view =
            LayoutInflater.from(getContext()).inflate(R.layout.s_header_layout, this);
        assignViews(view);

        tvTitle.setVisibility(GONE);
        tvBack.setVisibility(GONE);
        ivBack.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back areas act here; clicks on the right button or image menu reach this method
        // and do nothing. The context must be an Activity for the cast to succeed.
        if (id == R.id.rlBack || id == R.id.rlJustBack) {
            ((Activity) getContext()).finish();
        }
    }

    public void setBackButton(int resId, final OnClickListener onClickListener) {
        // A value of -1 hides the icon; a null listener keeps the current one, which by default
        // finishes the Activity.
        ivBack.setVisibility(resId == -1 ? GONE : VISIBLE);
        if (resId != -1) {
            ivBack.setImageResource(resId);
        }
        if (onClickListener != null) {
            rlBack.setOnClickListener(onClickListener);
        }
    }

    public void setBackButtonWithText(int resId, String content, OnClickListener onClickListener) {
        // When both the icon and the text are absent, both back areas are hidden; otherwise the
        // plain back area is swapped for rlJustBack, whose listener is replaced even when null.
        if (resId == -1 && TextUtils.isEmpty(content)) {
            rlBack.setVisibility(GONE);
            rlJustBack.setVisibility(GONE);
        } else {
            rlBack.setVisibility(GONE);
            rlJustBack.setVisibility(VISIBLE);
            rlJustBack.setOnClickListener(onClickListener);
        }
    }


    public void showBackButton(OnClickListener onClickListener) {
        // Same swap as the three-argument setBackButtonWithText, without its check for an empty
        // icon and text.
        rlBack.setVisibility(GONE);
        rlJustBack.setVisibility(VISIBLE);
        rlJustBack.setOnClickListener(onClickListener);
    }

    public void setBackButtonWithText(int resId, String text, boolean asBackground,
                                      OnClickListener onClickListener) {
        // Null or empty text hides the label.
        tvBack.setVisibility(!TextUtils.isEmpty(text) ? VISIBLE : GONE);
        ivBack.setVisibility(resId == -1 ? GONE : VISIBLE);
        if (resId != -1) {
            // asBackground puts the resource behind the label instead of into the icon view.
            if (asBackground) {
                tvBack.setBackgroundResource(resId);
            } else {
                ivBack.setImageResource(resId);
            }
        }
        if (onClickListener != null) {
            rlBack.setOnClickListener(onClickListener);
        }
        tvBack.setText(text);
    }

    public void setTitle(String text) {
        tvTitle.setText(text);
        tvTitle.setVisibility(VISIBLE);
    }

    public void setRightMenu(int resId, final OnClickListener onClickListener) {
        ivRightMenu.setVisibility(resId == -1 ? GONE : VISIBLE);
        if (resId != -1) {
            ivRightMenu.setImageResource(resId);
        }
        if (onClickListener != null) {
            ivRightMenu.setOnClickListener(onClickListener);
        }
    }

    public void setRightMenuSecond(int resId, boolean check,
                                   final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        ivRightMenuSecond.setVisibility(resId == -1 ? GONE : VISIBLE);
        // The checked state is applied before the new listener is attached, so this initial check
        // does not notify the new listener.
        ivRightMenuSecond.setChecked(check);
        if (resId != -1) {
            ivRightMenuSecond.setButtonDrawable(resId);
        }
        if (onCheckedChangeListener != null) {
            ivRightMenuSecond.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public void setRightMenu(int bgResId, String text, final OnClickListener onClickListener) {
        // A value of -1 gives a transparent background, leaving only the text; the button is made
        // visible either way.
        if (bgResId != -1) {
            btnRight.setBackgroundResource(bgResId);
        } else {
            btnRight.setBackgroundResource(android.R.color.transparent);
        }

        btnRight.setText(text);
        if (onClickListener != null) {
            btnRight.setOnClickListener(onClickListener);
        }
        btnRight.setVisibility(VISIBLE);
    }

    public void setTextOnRightMenu(String text,
                                   final OnClickListener onClickListener) {
        // Null or empty text hides the text menu; its listener is replaced only when text is
        // present.
        if (!TextUtils.isEmpty(text)) {
            rlRightMenu.setVisibility(VISIBLE);
            tvRightMenuOnBg.setText(text);
            rlRightMenu.setOnClickListener(onClickListener);
        } else {
            rlRightMenu.setVisibility(GONE);
        }
    }

    public void setHeadBackGround(int color) {
        rlGeneralHead.setBackgroundColor(color);
    }

    /**
     * Returns the image menu view, not the text button or the text menu.
     */
    public View getRightMenu() {
        return ivRightMenu;
    }
}
