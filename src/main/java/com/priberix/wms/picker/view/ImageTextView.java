/*
 * TextView that places one or more drawable icons before a text by replacing three placeholder
 * letters per icon with an image span. Both setImageTxt overloads work the same way, taking
 * resource ids either as varargs or as a list. The list form draws each icon shifted 5 pixels to
 * the right.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.priberix.wms.picker.util.CenteredImageSpan;

import java.util.List;

public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置图片加文字。
     * @param text
     * @param drawables 图片资源id
     */
    public void setImageTxt(String text, int... drawables) {
        if (drawables == null) {
            setText(text);
            return;
        }
        int length = drawables.length;
        if (length == 0) {
            setText(text);
            return;
        }
        // Builds one "IMG" per icon ahead of the text. For two icons and text "A", the string is
        // "IMGIMGA" and the spans cover 0 to 3 and 3 to 6. A null or empty id list shows the text
        // alone.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("IMG");
        }
        Log.d("ImageTextView", "tagContent: " + sb.toString());
        SpannableString ss = new SpannableString(sb.toString()+text);
        int number = 0;
        for (int i = 0; i < length; i++) {

            Drawable drawable = getResources().getDrawable(drawables[i]);
            // number advances only when a span is set, so a null drawable leaves three placeholder
            // letters visible at the end of the prefix.
            if(drawable!=null) {
                //设置原始大小
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                CenteredImageSpan colorSpan = new CenteredImageSpan(drawable);
                //设置icon
                ss.setSpan(colorSpan, number, number + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                number+=3;
            }
        }

        setText(ss);
    }
    public void setImageTxt(String text, List<Integer> drawables) {
        if (drawables == null) {
            setText(text);
            return;
        }
        int length = drawables.size();
        if (length == 0) {
            setText(text);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("IMG");
        }
        Log.d("ImageTextView", "tagContent: " + sb.toString());
        SpannableString ss = new SpannableString(sb.toString()+text);
        int number = 0;
        for (int i = 0; i < length; i++) {

            Drawable drawable = getResources().getDrawable(drawables.get(i));
            if(drawable!=null) {
                //设置原始大小
                drawable.setBounds(5, 0, drawable.getIntrinsicWidth()+5, drawable.getIntrinsicHeight());
                CenteredImageSpan colorSpan = new CenteredImageSpan(drawable);
                //设置icon
                ss.setSpan(colorSpan, number, number + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                number+=3;
            }
        }

        setText(ss);
    }

}
