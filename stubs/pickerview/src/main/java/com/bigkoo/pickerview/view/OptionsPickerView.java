/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView of Bigkoo Android-PickerView 4.x
 * (com.contrarywind:Android-PickerView), which no registry here serves. Instead of a wheel it shows
 * the options as a single-column list dialog with the builder's title, colours and text size.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private List<T> items = new ArrayList<>();
    private AlertDialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.options = builder;
    }

    /** One column of options. A later call replaces the list. */
    public void setPicker(List<? extends T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : new ArrayList<T>(optionsItems);
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.setTextColor(options.cancelColor);
        }
        ListView listView = dialog.getListView();
        if (listView != null) {
            listView.setDivider(new ColorDrawable(options.dividerColor));
            listView.setDividerHeight(1);
        }
    }

    private AlertDialog createDialog() {
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(options.context,
                android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Every row gets the centre colour because a list has no centred row; the
                // library's wheel gives this colour only to the selected row and colours the
                // others with textColorOut.
                view.setTextColor(options.textColorCenter);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                return view;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(options.context)
                .setAdapter(adapter, (d, which) -> {
                    d.dismiss();
                    if (options.listener != null) {
                        // The library passes the clicked view as the last argument; here it is
                        // always null, and options2 and options3 are always 0.
                        options.listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.dismiss());
        if (options.titleText != null) {
            builder.setTitle(options.titleText);
        }
        AlertDialog created = builder.create();
        created.setCanceledOnTouchOutside(options.outSideCancelable);
        return created;
    }
}
