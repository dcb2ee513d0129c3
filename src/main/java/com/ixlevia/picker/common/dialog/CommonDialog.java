/*
 * Builds a dialog fragment entirely in code. The factory methods put the texts and resource ids
 * into the fragment arguments and copy them into fields, onCreateView builds the view tree, and
 * the three bind methods push the fields into the views. Setters may run before or after the views
 * exist: each bind method returns early while its views are null, and onCreateView binds
 * everything once they are made. The show listener adds this dialog once to the shared dialog show
 * state, and onDismiss and onDestroyView remove it again, with the counted flag keeping each add
 * paired with exactly one remove.
 */
package com.ixlevia.picker.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixlevia.picker.common.session.ConfigHolder;

/**
 * Standard app dialog: an optional title, a middle area (a text or a custom view) and up to two
 * bottom buttons. Texts are given as string resource ids (0 means none) or as text. A button whose
 * text is 0 is hidden until a title is set for it.
 * <p>
 * Without a ClickCallback both buttons simply dismiss. While shown, the dialog counts itself in
 * ConfigHolder.getDialogShowState(), which the scan screens read to stop taking input when too
 * many dialogs are open.
 */
public class CommonDialog extends DialogFragment {

    /**
     * Layout style read when a dialog builds its view: 1 centres title and text, 2 aligns them to
     * the start (for long texts such as update notes). Static, so a change applies to every dialog
     * built afterwards.
     */
    public static int dialogStyle = 1;

    /**
     * Only the factory inputs go into the arguments. Values set later through setters, such as the
     * right button text, the enable state, the custom view and the callbacks, are therefore not
     * brought back by readArguments after a recreation.
     */
    private static final String ARG_TITLE_RES = "title_res";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT_RES = "content_res";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_CONTENT_COLOR = "content_color";
    private static final String ARG_LEFT_RES = "left_res";
    private static final String ARG_RIGHT_RES = "right_res";

    /**
     * The state passed to DialogEventListener for a forwarded Enter key.
     */
    private static final int EVENT_ENTER_KEY = 1;

    /**
     * Root of the dialog's view once created. Callers may also set it to their content view before
     * the dialog is shown, to look views up early.
     */
    public View rootView;

    /**
     * Each text slot has a resource id and a plain text. resolve prefers a non-zero id, so every
     * setter clears the other half of its pair so that the new value wins.
     */
    private int titleRes;
    private CharSequence title;
    private int contentRes;
    private CharSequence content;
    private int contentColorRes;
    private int leftRes;
    private CharSequence leftTitle;
    private int rightRes;
    private CharSequence rightTitle;
    /**
     * Defaults to true, so the right button is clickable unless setBottomRightEnable(false) is
     * called.
     */
    private boolean rightEnable = true;
    private boolean keyEventTrans;
    private View contentView;

    private ClickCallback clickCallback;
    private ShowCallback showCallback;

    /**
     * These views stay null until onCreateView runs. The bind methods and resolve depend on that
     * to know whether there is anything to update yet.
     */
    private TextView titleView;
    private FrameLayout middleLayout;
    private TextView contentTextView;
    private View bottomDivider;
    private LinearLayout bottomLayout;
    private TextView leftView;
    private View buttonDivider;
    private TextView rightView;

    /**
     * True while this dialog is counted in the dialog show state.
     */
    private boolean counted;

    /**
     * Once a ClickCallback is set, the buttons no longer dismiss the dialog on their own, so the
     * callback has to call dismiss itself when the dialog should close.
     */
    public interface ClickCallback {
        void onClickLeft();

        void onClickRight();
    }

    /**
     * Runs each time the dialog window is shown, when its views exist.
     */
    public interface ShowCallback {
        void onShow();
    }

    /**
     * Same callback as ShowCallback, under the name some callers use.
     */
    public interface DialogShowListener extends ShowCallback {
    }

    /**
     * The overloads differ only in which slots receive ids and which receive texts, and all of
     * them go through create. A slot an overload does not take is passed as 0 or null, which means
     * none.
     */
    public static CommonDialog newDefaultInstance(int title, int left, int right) {
        return create(title, null, 0, null, 0, left, right);
    }

    public static CommonDialog newDefaultInstance(CharSequence title, int left, int right) {
        return create(0, title, 0, null, 0, left, right);
    }

    public static CommonDialog newDefaultInstance(int title, int content, int left, int right) {
        return create(title, null, content, null, 0, left, right);
    }

    public static CommonDialog newDefaultInstance(CharSequence title, CharSequence content, int left, int right) {
        return create(0, title, 0, content, 0, left, right);
    }

    /**
     * contentColor is a color resource for the content text, or 0 for the default color.
     */
    public static CommonDialog newDefaultInstance(int title, int content, int contentColor, int left, int right) {
        return create(title, null, content, null, contentColor, left, right);
    }

    public static CommonDialog newDefaultInstance(int title, CharSequence content, int contentColor, int left, int right) {
        return create(title, null, 0, content, contentColor, left, right);
    }

    public static CommonDialog newDefaultInstance(CharSequence title, CharSequence content, int contentColor, int left, int right) {
        return create(0, title, 0, content, contentColor, left, right);
    }

    /**
     * The parameter order differs from the overload above it: the color id comes before the
     * content text.
     */
    public static CommonDialog newDefaultInstance(int title, int contentColor, String content, int left, int right) {
        return create(title, null, 0, content, contentColor, left, right);
    }

    private static CommonDialog create(int titleRes, CharSequence title, int contentRes, CharSequence content,
                                       int contentColor, int left, int right) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_RES, titleRes);
        args.putCharSequence(ARG_TITLE, title);
        args.putInt(ARG_CONTENT_RES, contentRes);
        args.putCharSequence(ARG_CONTENT, content);
        args.putInt(ARG_CONTENT_COLOR, contentColor);
        args.putInt(ARG_LEFT_RES, left);
        args.putInt(ARG_RIGHT_RES, right);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(args);
        // The fields are filled right away because onCreate rereads the arguments only after a
        // recreation. Without this line, the first show would bind empty fields and display no
        // title, text or buttons.
        dialog.readArguments(args);
        return dialog;
    }

    private void readArguments(Bundle args) {
        titleRes = args.getInt(ARG_TITLE_RES);
        title = args.getCharSequence(ARG_TITLE);
        contentRes = args.getInt(ARG_CONTENT_RES);
        content = args.getCharSequence(ARG_CONTENT);
        contentColorRes = args.getInt(ARG_CONTENT_COLOR);
        leftRes = args.getInt(ARG_LEFT_RES);
        rightRes = args.getInt(ARG_RIGHT_RES);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the platform title bar, because the layout below draws its own title view.
        setStyle(STYLE_NO_TITLE, 0);
        // After a recreation the fields are empty again; the arguments still hold the texts.
        if (savedInstanceState != null && getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can fire onShow more than once, for example when it is shown again after
        // being hidden. The counted flag makes sure the dialog is added to the show state only
        // once per removal.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (!counted) {
                    counted = true;
                    ConfigHolder.getDialogShowState().saveShowCount();
                }
                if (showCallback != null) {
                    showCallback.onShow();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                return forwardKeyEvent(keyCode, event);
            }
        });
        return dialog;
    }

    /**
     * With key transfer on, an Enter key press (the PDA scanner's end of code) goes to the host
     * activity when it implements DialogEventListener, and the dialog does not handle it.
     */
    private boolean forwardKeyEvent(int keyCode, KeyEvent event) {
        // Returning false leaves every other key, such as Back, to the dialog's normal handling.
        if (!keyEventTrans || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof DialogEventListener)) {
            return false;
        }
        // Only the first down event of a press reaches the activity. The up event and auto-repeat
        // downs are still consumed by returning true below, so holding Enter neither repeats the
        // scan nor lets the dialog act on the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            ((DialogEventListener) activity).dialogEvent(EVENT_ENTER_KEY, event);
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // dialogStyle is read only here, so changing it affects dialogs whose view is built
        // afterwards, not one that is already open.
        boolean startAligned = dialogStyle == 2;
        int gravity = startAligned ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The rounded white background shows its corners only because onStart makes the window
        // background transparent.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(gravity);
        titleView.setPadding(dp(context, 20), dp(context, 18), dp(context, 20), dp(context, 6));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        middleLayout = new FrameLayout(context);
        middleLayout.setPadding(dp(context, 20), dp(context, 10), dp(context, 20), dp(context, 16));
        root.addView(middleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Created here but not yet added. bindMiddle places it in middleLayout only when there is
        // no custom view and the resolved content text is not empty.
        contentTextView = new TextView(context);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentTextView.setTextColor(0xFF666666);
        contentTextView.setGravity(gravity);
        contentTextView.setLineSpacing(0, 1.2f);

        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(0xFFE5E5E5);
        // The divider's height is one raw pixel rather than dp, so it stays a hairline on every
        // screen density.
        root.addView(bottomDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(bottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(context, 48)));

        // Both buttons have weight 1, so two visible buttons split the width evenly. A button set
        // to GONE takes no space, so the remaining one fills the whole row.
        leftView = createButton(context, 0xFF666666);
        bottomLayout.addView(leftView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFE5E5E5);
        bottomLayout.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        rightView = createButton(context, resolveAccentColor(context));
        bottomLayout.addView(rightView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The click listeners read clickCallback at click time, so a callback set after the view
        // exists still takes effect.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClickLeft();
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClickRight();
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });

        // Overwrites any view that a caller assigned to rootView before the dialog was shown.
        rootView = root;
        // Binding happens only after every view exists, because resolve reads its Context from
        // titleView.
        bindTitle();
        bindMiddle();
        bindButtons();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window width is 85% of the screen width; for example, a screen 1080 px wide
            // gives a dialog 918 px wide.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated dialog counts itself again when shown.
        uncount();
        // The custom content view may be reused by a new view of this dialog.
        detach(contentView);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        uncount();
        super.onDismiss(dialog);
    }

    /**
     * Both onDestroyView and onDismiss can run for one dialog. The flag makes sure removeShowCount
     * runs at most once for each saveShowCount.
     */
    private void uncount() {
        if (counted) {
            counted = false;
            ConfigHolder.getDialogShowState().removeShowCount();
        }
    }

    /**
     * Does nothing when the dialog was never shown; falls back to state-loss dismissal once the
     * host has saved its state.
     */
    @Override
    public void dismiss() {
        // A dialog with no fragment manager was never added, so there is nothing to dismiss.
        if (getFragmentManager() == null) {
            return;
        }
        // A plain commit after the host has saved its state throws IllegalStateException, so that
        // case switches to the state-loss variant.
        if (isStateSaved()) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getFragmentManager() == null) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Shows the dialog; it is ignored when already added or when the activity is finishing.
     */
    public void showDialog(FragmentActivity activity) {
        if (!canShow(activity)) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // The same rule applies here as in dismiss: a normal show commit after the state has been
        // saved would throw, so the allow-state path is taken instead.
        if (manager.isStateSaved()) {
            showAllowStateDialog(activity);
            return;
        }
        // Every instance uses the same tag, the simple class name. The tag does not prevent two
        // different CommonDialog instances from being open together.
        show(manager, getClass().getSimpleName());
    }

    /**
     * Like showDialog, but may run after the activity saved its state (the dialog is then lost on
     * recreation).
     */
    public void showAllowStateDialog(FragmentActivity activity) {
        if (!canShow(activity)) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(this, getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Refuses an instance that is already attached to a fragment manager, so calling showDialog
     * twice on one instance adds it only once.
     */
    private boolean canShow(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && !isAdded() && getFragmentManager() == null;
    }

    public void setOnClickCallBack(ClickCallback callback) {
        this.clickCallback = callback;
    }

    public void setOnShowCallBack(ShowCallback callback) {
        this.showCallback = callback;
    }

    /**
     * When true, Enter key presses go to the host activity's DialogEventListener.
     */
    public void setKeyEventTrans(boolean keyEventTrans) {
        this.keyEventTrans = keyEventTrans;
    }

    /**
     * Replaces the middle text with the given view.
     */
    public void setContentView(View view) {
        // The old view is taken out of the middle area when it is replaced. Passing the same view
        // again is also fine, because bindMiddle detaches it and adds it back.
        if (contentView != null && contentView != view) {
            detach(contentView);
        }
        this.contentView = view;
        bindMiddle();
    }

    /**
     * Called before the view exists, this and the other setters only store their value, and
     * onCreateView applies it later.
     */
    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
        this.title = null;
        bindTitle();
    }

    public void setTitle(CharSequence title) {
        this.titleRes = 0;
        this.title = title;
        bindTitle();
    }

    public void setBottomLeftTitle(int titleRes) {
        this.leftRes = titleRes;
        this.leftTitle = null;
        bindButtons();
    }

    public void setBottomRightTitle(int titleRes) {
        this.rightRes = titleRes;
        this.rightTitle = null;
        bindButtons();
    }

    public void setBottomRightTitle(CharSequence title) {
        this.rightRes = 0;
        this.rightTitle = title;
        bindButtons();
    }

    /**
     * A disabled right button is also drawn at 40% alpha, so it looks inactive while staying
     * visible.
     */
    public void setBottomRightEnable(boolean enable) {
        this.rightEnable = enable;
        bindButtons();
    }

    private void bindTitle() {
        if (titleView == null) {
            return;
        }
        // The title row disappears whenever the resolved text is null or empty.
        CharSequence text = resolve(titleRes, title);
        titleView.setText(text);
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindMiddle() {
        if (middleLayout == null) {
            return;
        }
        // Clearing the area first means that switching between a custom view and the text leaves
        // only one child in it.
        middleLayout.removeAllViews();
        if (contentView != null) {
            // addView throws IllegalStateException if the child already has a parent, which can be
            // the view of an earlier dialog, so the view is detached first.
            detach(contentView);
            middleLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            middleLayout.setVisibility(View.VISIBLE);
            return;
        }
        CharSequence text = resolve(contentRes, content);
        if (TextUtils.isEmpty(text)) {
            middleLayout.setVisibility(View.GONE);
            return;
        }
        contentTextView.setText(text);
        int color = resolveColor(contentColorRes);
        if (color != 0) {
            contentTextView.setTextColor(color);
        }
        middleLayout.addView(contentTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        middleLayout.setVisibility(View.VISIBLE);
    }

    private void bindButtons() {
        if (bottomLayout == null) {
            return;
        }
        // For example, with no left id or text and only a right id, only the right button shows,
        // the divider between buttons is hidden, and the bottom row and its top divider stay
        // visible.
        CharSequence left = resolve(leftRes, leftTitle);
        CharSequence right = resolve(rightRes, rightTitle);
        boolean hasLeft = !TextUtils.isEmpty(left);
        boolean hasRight = !TextUtils.isEmpty(right);
        leftView.setText(left);
        leftView.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
        rightView.setText(right);
        rightView.setVisibility(hasRight ? View.VISIBLE : View.GONE);
        rightView.setEnabled(rightEnable);
        rightView.setAlpha(rightEnable ? 1f : 0.4f);
        buttonDivider.setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
        int bottomVisibility = hasLeft || hasRight ? View.VISIBLE : View.GONE;
        bottomLayout.setVisibility(bottomVisibility);
        bottomDivider.setVisibility(bottomVisibility);
    }

    /**
     * Called only once the views exist.
     */
    private CharSequence resolve(int res, CharSequence text) {
        if (res != 0) {
            // getText returns the resource as a CharSequence, so any styling in the string
            // resource is kept.
            return titleView.getContext().getText(res);
        }
        return text;
    }

    /**
     * Only a color resource counts; 0 or any other kind of id gives 0 (keep the default color).
     */
    private int resolveColor(int res) {
        if (res == 0) {
            return 0;
        }
        Context context = titleView.getContext();
        try {
            // An id that does not exist makes getResourceTypeName throw NotFoundException, which
            // is caught. An id of another type, such as a string, fails the check. Both cases
            // return 0.
            if ("color".equals(context.getResources().getResourceTypeName(res))) {
                return ContextCompat.getColor(context, res);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static TextView createButton(Context context, int textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(textColor);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setPadding(dp(context, 8), 0, dp(context, 8), 0);
        TypedValue outValue = new TypedValue();
        // Gives the button the theme's touch feedback. If the theme does not define the attribute,
        // the button has no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            button.setBackgroundResource(outValue.resourceId);
        }
        return button;
    }

    private static int resolveAccentColor(Context context) {
        TypedValue value = new TypedValue();
        // resolveAttribute follows references, so a color resource becomes an inline color. Any
        // other resolved type, such as a state list, fails the range check and falls back to the
        // fixed color below.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF1E88E5;
    }

    /**
     * Removes the view from its current parent, if it has one, so it can be added somewhere else.
     */
    private static void detach(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel; for example, 18 dp at density 2.625
     * is 47.25, plus 0.5 gives 47.75, which becomes 47.
     */
    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
