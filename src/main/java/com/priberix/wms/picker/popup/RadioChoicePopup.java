/*
 * Shows a full-width popup with three radio buttons whose labels come from the options array,
 * pre-checks the default index, and reports the index the user picks through ChoiceListener. The
 * constructor stores its arguments before setupView, which inflates the layout and wires the
 * listeners. Picking any button dismisses the popup first, so the dismiss callback fires as well
 * as the choice callback.
 */
package com.priberix.wms.picker.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.rta.wms.picker.R;

import java.util.ArrayList;

public class RadioChoicePopup extends PopupWindow {
    RadioGroup radioGroup;
    ArrayList<RadioButton> radioButtons = new ArrayList<>();
    String[] options;
    /**
     * Index 0 to 2 of the button to pre-check; any other value leaves all three unchecked.
     */
    int selectedIndex = 0;
    ChoiceListener listener;

    public RadioChoicePopup(@NonNull Context context, @NonNull String[] options, int defaultChoice, @NonNull ChoiceListener listener) {
        super(context);
        this.options = options;
        this.selectedIndex = defaultChoice;
        this.listener = listener;
        setupView(context);
    }

    private void setupView(Context context) {
        View view = View.inflate(context, R.layout.pop_my_achievement, null);

        setContentView(view);
        radioButtons.add(0, view.findViewById(R.id.rb0));
        radioButtons.add(1, view.findViewById(R.id.rb1));
        radioButtons.add(2, view.findViewById(R.id.rb2));

        // Assumes options has at least three entries; a shorter array throws
        // ArrayIndexOutOfBoundsException here. Checking happens before the group listener is
        // attached, so the default choice is not reported back.
        for (int i = 0; i < 3; i++) {
            radioButtons.get(i).setText(options[i]);
            if (i == selectedIndex) {
                radioButtons.get(i).setChecked(true);
            }
        }

        radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                dismiss();
                // Maps button ids back to positions 0, 1 and 2; an unknown id reports nothing.
                switch (checkedId) {
                    case R.id.rb0:
                        listener.onCheckedChanged(0);
                        break;
                    case R.id.rb1:
                        listener.onCheckedChanged(1);
                        break;
                    case R.id.rb2:
                        listener.onCheckedChanged(2);
                        break;
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onPopWinDismiss();
            }
        });

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        // A background drawable is set so the focusable popup can be closed by touching outside
        // it; the color is translucent black.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public interface ChoiceListener {
        void onCheckedChanged(int index);
        void onPopWinDismiss();
    }
}
