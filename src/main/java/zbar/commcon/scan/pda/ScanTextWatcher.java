package zbar.commcon.scan.pda;

import android.text.Editable;
import android.widget.EditText;

import com.priberix.wms.picker.view.SimpleTextWatcher;

/**
 * Keeps a scan field to one line: a PDA in keyboard mode types the code followed by a line break,
 * which is taken out again, with the cursor left at the end.
 */
public class ScanTextWatcher extends SimpleTextWatcher {

    private final EditText editText;

    public ScanTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
            String line = text.replace("\n", "").replace("\r", "");
            editText.setText(line);
            editText.setSelection(line.length());
        }
    }
}
