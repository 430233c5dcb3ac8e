/*
 * Draws CODE_LENGTH bordered cells in a row and lays a full-size EditText over them. The
 * EditText's text is transparent and its cursor hidden, so the typing seems to land in the cells.
 * Each edit goes through the TextWatcher to onCodeChanged, which copies one character into each
 * cell and then tells the listener. setText goes through the same EditText, so text set in code
 * also refreshes the cells and reaches the listener.
 */
package com.zalnovio.sdk.ui.view.verifycode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovio.sdk.util.DensityUtil;

/**
 * Verify code input: a row of digit cells over an invisible EditText that takes the typing. Used
 * from layout XML.
 */
public class PhoneCode extends FrameLayout implements IPhoneCode {

    public static final int CODE_LENGTH = 6;

    public EditText editText;
    /**
     * Filled by the constructor in row order; cell i shows the code's character i.
     */
    private final TextView[] cells = new TextView[CODE_LENGTH];
    private OnVCodeInputListener listener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int gap = DensityUtil.dp2px(4);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(DensityUtil.dp2px(1), Color.GRAY);
            border.setCornerRadius(DensityUtil.dp2px(4));
            cell.setBackground(border);
            // Width 0 with weight 1 splits the row's width evenly over the cells; the 4dp margin
            // on each side leaves 8dp between neighbours.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(gap, 0, gap, 0);
            row.addView(cell, lp);
            cells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the row, so in the FrameLayout it is drawn above the cells and gets the taps
        // and the keyboard focus.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at six characters, so onCodeChanged sees at most
        // CODE_LENGTH and never indexes past the cells.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * For example, "123" fills cells 0 to 2, blanks cells 3 to 5 and calls vCodeIncomplete("123");
     * a sixth digit calls vCodeComplete instead. Deleting a digit blanks its cell again.
     */
    private void onCodeChanged(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            cells[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // The cells above are refreshed even when no listener has been set.
        if (listener == null) return;
        if (code.length() == CODE_LENGTH) {
            listener.vCodeComplete(code);
        } else {
            listener.vCodeIncomplete(code);
        }
    }

    @Override
    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void setOnVCodeCompleteListener(OnVCodeInputListener listener) {
        this.listener = listener;
    }
}
