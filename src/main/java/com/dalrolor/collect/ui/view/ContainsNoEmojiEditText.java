/*
 * EditText whose every constructor installs two input filters: one rejects any inserted text that
 * matches an emoji and symbol pattern and shows an error toast, the other caps the total length at
 * 200 characters through InputLengthFilter.
 */
package com.dalrolor.collect.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalrolor.collect.R;
import com.dalrolor.collect.toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContainsNoEmojiEditText extends AppCompatEditText {

    public ContainsNoEmojiEditText(Context context) {
        super(context);
        initEmojiFilter();
    }

    private void initEmojiFilter() {
        InputFilter[] filters = {new InputFilter() {
            // 匹配emoji及符号字符
            Pattern regAllowedChars = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            // 用于过滤特殊字符
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The pattern is searched in the whole source, and one match rejects the entire
                // insertion by returning empty text; returning null keeps the source as typed.
                Matcher matcher = regAllowedChars.matcher(source);
                if (matcher.find()) {
                    ToastUtils.showErrorShortToast(R.string.hint_un_support_emoji);
                    return "";
                }
                return null;
            }
        }, new InputLengthFilter(200)};
        // setFilters replaces the whole filter array, so any filter set earlier, such as one from
        // a maxLength attribute, is dropped.
        setFilters(filters);
    }



    public ContainsNoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojiFilter();
    }

    public ContainsNoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEmojiFilter();
    }

}
