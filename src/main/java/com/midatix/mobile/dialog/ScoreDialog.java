/*
 * Rating prompt with five tappable stars, a confirm button and a decline button. Tapping star n
 * fills stars 1 to n and stores n as the current count, so a later tap can lower the rating again.
 * Confirm opens the app detail page when the count is at least 3, reports SCORE_SURE and closes
 * the dialog. Decline and a touch outside report SCORE_CANCEL. The back key only dismisses and
 * reports nothing.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.utils.AppUtils;

import hyper.heat.databinding.HyperScoreBinding;

import rotd.gp.R;

public class ScoreDialog extends BaseDBDialog<HyperScoreBinding> implements View.OnClickListener {
    /**
     * Holds the current rating from 0 to 5, and it is written only through initStarCount.
     */
    private int mStarCount = 0;
    /**
     * Set only by the two-argument constructor. Every result code is delivered through this
     * callback.
     */
    private ApiCallBack<String> apiCallBack;

    public ScoreDialog(Activity activity) {
        super(activity, R.style.hyper_LoginDialog_red);
    }

    public ScoreDialog(Activity activity, ApiCallBack<String> apiCallBack) {
        super(activity, R.style.hyper_LoginDialog_red);
        this.apiCallBack = apiCallBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_score;
    }

    @Override
    protected void initData() {
        // The prompt text is filled with the app name, and the app icon replaces the layout image
        // only when one is returned.
        binding.tv1.setText(activity.getString(R.string.hyper_score_enjoy, AppUtils.getAppName()));
        Drawable drawable = AppUtils.getAppIcon();
        if (drawable != null) {
            binding.ivScoreIcon.setImageDrawable(drawable);
        }

        // Every dialog opens with all five stars empty and a count of 0, so confirming without
        // tapping a star never opens the store page.
        initStarCount(0);

    }

    @Override
    protected void initListener() {

        binding.hyperGood.setOnClickListener(this);
        binding.hyperThank.setOnClickListener(this);
        binding.ivScoreCount1.setOnClickListener(this);
        binding.ivScoreCount2.setOnClickListener(this);
        binding.ivScoreCount3.setOnClickListener(this);
        binding.ivScoreCount4.setOnClickListener(this);
        binding.ivScoreCount5.setOnClickListener(this);

    }

    /**
     * Each case sets the first starCount stars selected and the rest unselected. For example, 2
     * gives stars 1 and 2 selected and stars 3 to 5 unselected. A value outside 0 to 5 updates
     * mStarCount but leaves the images as they were.
     */
    private void initStarCount(int starCount) {
        this.mStarCount = starCount;
        switch (starCount) {
            case 0:
                binding.ivScoreCount1.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount2.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount3.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount4.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount5.setImageResource(R.drawable.hyper_unselect_star);
                break;
            case 1:
                binding.ivScoreCount1.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount2.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount3.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount4.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount5.setImageResource(R.drawable.hyper_unselect_star);
                break;
            case 2:
                binding.ivScoreCount1.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount2.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount3.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount4.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount5.setImageResource(R.drawable.hyper_unselect_star);
                break;

            case 3:
                binding.ivScoreCount1.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount2.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount3.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount4.setImageResource(R.drawable.hyper_unselect_star);
                binding.ivScoreCount5.setImageResource(R.drawable.hyper_unselect_star);
                break;

            case 4:
                binding.ivScoreCount1.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount2.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount3.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount4.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount5.setImageResource(R.drawable.hyper_unselect_star);
                break;

            case 5:
                binding.ivScoreCount1.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount2.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount3.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount4.setImageResource(R.drawable.hyper_select_star);
                binding.ivScoreCount5.setImageResource(R.drawable.hyper_select_star);
                break;
        }

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.hyper_good) {

            // only three or more stars lead to the store page
            if (mStarCount >= 3) {
                // The rating itself is passed along. For example, tapping star 4 and then
                // confirming calls launchAppDetail(4).
                AppUtils.launchAppDetail(mStarCount);
            }
            // SCORE_SURE is reported for every confirm, including ratings of 0 to 2 that did not
            // open the store page.
            apiCallBack.onFinished(Constants.StatusCode.SCORE_SURE, "");
            dismiss();
        } else if (view.getId() == R.id.hyper_thank) {
            apiCallBack.onFinished(Constants.StatusCode.SCORE_CANCEL, "");
            dismiss();
        } else if (view.getId() == R.id.iv_score_count1) {
            // Taps replace the rating rather than adding to it. Tapping star 5 and then star 2
            // leaves the count at 2, with only stars 1 and 2 selected.
            initStarCount(1);
        } else if (view.getId() == R.id.iv_score_count2) {
            initStarCount(2);
        } else if (view.getId() == R.id.iv_score_count3) {
            initStarCount(3);
        } else if (view.getId() == R.id.iv_score_count4) {
            initStarCount(4);
        } else if (view.getId() == R.id.iv_score_count5) {
            initStarCount(5);
        }

    }

    /**
     * Unlike decline and a touch outside, the back key closes the dialog without calling the
     * callback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A touch outside counts as declining, so the callback gets SCORE_CANCEL before the dialog
     * closes.
     */
    @Override
    public void onTouchOutside() {

        apiCallBack.onFinished(Constants.StatusCode.SCORE_CANCEL, "");
        this.dismiss();
    }
}
