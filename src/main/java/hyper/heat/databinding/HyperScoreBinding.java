/*
 * Abstract binding that holds the hyper_score views as final fields and supplies static ways to
 * get one. Every factory ends in a deprecated overload that takes a component, and the short forms
 * pass DataBindingUtil's default component. inflateInternal or bind then builds the concrete
 * binding for R.layout.hyper_score, and that subclass fills the fields through the protected
 * constructor.
 */
package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Views of hyper_score: the app icon and prompt, the row of five stars, and the thanks and good
 * buttons.
 */
public abstract class HyperScoreBinding extends ViewDataBinding {
    @NonNull
    public final Button hyperGood;
    @NonNull
    public final Button hyperThank;
    /**
     * ivScoreCount1 to ivScoreCount5 are five separate fields rather than an array, one per star
     * view.
     */
    @NonNull
    public final ImageView ivScoreCount1;
    @NonNull
    public final ImageView ivScoreCount2;
    @NonNull
    public final ImageView ivScoreCount3;
    @NonNull
    public final ImageView ivScoreCount4;
    @NonNull
    public final ImageView ivScoreCount5;
    @NonNull
    public final ImageView ivScoreIcon;
    @NonNull
    public final LinearLayout layoutScoreIv;
    @NonNull
    public final TextView tv1;

    /**
     * Parameters follow the fields' alphabetical order, hyperGood first and tv1 last, and a
     * subclass must pass its views in that order.
     */
    protected HyperScoreBinding(Object _bindingComponent, View _root, int _localFieldCount, Button hyperGood, Button hyperThank, ImageView ivScoreCount1, ImageView ivScoreCount2, ImageView ivScoreCount3, ImageView ivScoreCount4, ImageView ivScoreCount5, ImageView ivScoreIcon, LinearLayout layoutScoreIv, TextView tv1) {
        // _localFieldCount is how many observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.hyperGood = hyperGood;
        this.hyperThank = hyperThank;
        this.ivScoreCount1 = ivScoreCount1;
        this.ivScoreCount2 = ivScoreCount2;
        this.ivScoreCount3 = ivScoreCount3;
        this.ivScoreCount4 = ivScoreCount4;
        this.ivScoreCount5 = ivScoreCount5;
        this.ivScoreIcon = ivScoreIcon;
        this.layoutScoreIv = layoutScoreIv;
        this.tv1 = tv1;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.hyper_score into root and returns the binding made for
        // it, cast here to this type.
        return (HyperScoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_score, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the new root is not attached and gets no layout params
        // from a parent.
        return (HyperScoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_score, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_score instead of inflating a new one.
     */
    public static HyperScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperScoreBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding over an existing view tree, which must come from
        // R.layout.hyper_score.
        return (HyperScoreBinding) ViewDataBinding.bind(component, view, R.layout.hyper_score);
    }
}
