/*
 * An EditText limited to digits on a single line; the length filter drops typed or pasted
 * characters past CODE_LENGTH.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for the 6-digit SMS verification code.
 */
public class CodeInputView extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces the whole filter array, so a maxLength set in the layout XML is overridden.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setSingleLine(true);
    }
}
