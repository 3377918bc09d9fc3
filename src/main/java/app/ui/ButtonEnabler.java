/*
 * Enables a button only while every watched text view holds non-empty text, and switches it
 * between an enabled look and a disabled look. addTextViews registers this object as a text
 * listener on each view and checks the state at once. Each later edit re-checks all views, and
 * release detaches the listener from every view.
 */
package app.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮启用控制
 * */
public final class ButtonEnabler implements TextWatcher {
    private Button button;
    /**
     * When true, the disabled look also halves the button's opacity and the enabled look restores
     * it to full.
     */
    private boolean dimWhenDisabled;
    /**
     * This list is null until the first addTextViews call and again after release.
     * afterTextChanged treats null as nothing to check.
     */
    private List<TextView> views;

    public ButtonEnabler(Button v) {
        this(v, true);
    }

    public ButtonEnabler(Button v, boolean dimWhenDisabled) {
        if (v == null) {
            throw new IllegalArgumentException("The view is empty");
        } else {
            this.button = v;
            this.dimWhenDisabled = dimWhenDisabled;
        }
    }

    public void addTextViews(TextView... views) {
        if (views == null) {
            return;
        }
        if (this.views == null) {
            this.views = new ArrayList<>(views.length);
        }
        for (TextView view : views) {
            view.addTextChangedListener(this);
            this.views.add(view);
        }
        // The argument is null because afterTextChanged ignores it. The call applies the rule to
        // the current texts right away, so adding an empty view disables the button immediately.
        this.afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (views == null) {
            return;
        }
        boolean enable = true;
        for (TextView view : views) {
            // A single empty text is enough to disable the button. If addTextViews was called with
            // no views, the list is empty and enable stays true.
            if ("".equals(view.getText()
                    .toString())) {
                enable = false;
                break;
            }
        }
        setButtonEnabled(enable);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void release() {
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            view.removeTextChangedListener(this);
        }
        views.clear();
        views = null;
    }

    public void setButtonEnabled(boolean enabled) {
        boolean current = button.isEnabled();
        // Restyling is skipped when the state already matches, so a run of edits does not reapply
        // the background, color and alpha each time.
        if (enabled == current) {
            return;
        }
        if (enabled) {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.bg_btn_dia);
            button.setTextColor(Color.parseColor("#3662EC"));
            if (dimWhenDisabled) {
                button.setAlpha(1.0f);
            }
        } else {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.bg_btn_dia_gary);
            button.setTextColor(Color.parseColor("#ffffff"));
            if (dimWhenDisabled) {
                button.setAlpha(0.5f);
            }
        }
    }
}
