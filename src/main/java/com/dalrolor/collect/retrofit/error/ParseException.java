/*
 * Wraps an underlying exception with a fixed localized data-resolve error message read from the
 * app context's string resources.
 */
package com.dalrolor.collect.retrofit.error;

import com.dalrolor.collect.R;
import com.ixlevia.picker.common.AppManager;

public class ParseException extends BaseException {

    public ParseException(Exception exception) {
        super(AppManager.Companion.getContext().getString(R.string.hint_data_resolve_error));
        realException = exception;
    }

}
