package com.midatix.mobile.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Password field that starts masked, in the normal face rather than the monospace one Android
 * gives password input, so its hint fits as other fields' do. transformStatus switches between
 * plain and masked text, and the eye listener hears whether the eye icon should show: only while
 * the field holds text.
 */
public class PasswordEditText extends EditText {

    private OnEyeVisibleListener onEyeVisibleListener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SANS_SERIF);
        transformStatus(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyEyeVisible();
            }
        });
    }

    /**
     * The listener is told the current state at once, so text set before it was attached counts.
     */
    public void setOnEyeVisibleListener(OnEyeVisibleListener listener) {
        this.onEyeVisibleListener = listener;
        notifyEyeVisible();
    }

    /**
     * true shows the password as plain text, false masks it. The cursor stays at the end.
     */
    public void transformStatus(boolean visible) {
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        setSelection(length());
    }

    private void notifyEyeVisible() {
        if (onEyeVisibleListener != null) {
            onEyeVisibleListener.OnEyeVisible(length() > 0);
        }
    }

    public interface OnEyeVisibleListener {
        void OnEyeVisible(boolean visible);
    }
}
