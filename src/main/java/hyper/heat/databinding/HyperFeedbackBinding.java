package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Views of hyper_feedback: the app icon and the send button.
 */
public abstract class HyperFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivFeedbackIcon;
    @NonNull
    public final Button send;

    protected HyperFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivFeedbackIcon, Button send) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFeedbackIcon = ivFeedbackIcon;
        this.send = send;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperFeedbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_feedback, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperFeedbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_feedback, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_feedback instead of inflating a new one.
     */
    public static HyperFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperFeedbackBinding) ViewDataBinding.bind(component, view, R.layout.hyper_feedback);
    }
}
