/*
 * Feedback dialog that shows the app icon and sends the star score saved under GOOGLE_SCORE_STARS
 * to HttpService.feedBack whenever it is dismissed. The send button, back and an outside touch all
 * end in the overridden dismiss, so each of them sends the score.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.view.View;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.SPUtil;

import hyper.heat.databinding.HyperFeedbackBinding;

import rotd.gp.R;

public class FeedBackDialog extends BaseDBDialog<HyperFeedbackBinding> implements View.OnClickListener {

    public FeedBackDialog(Activity activity) {
        super(activity, R.style.hyper_LoginDialog_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_feedback;
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        binding.ivFeedbackIcon.setImageDrawable(AppUtils.getAppIcon());
    }

    @Override
    protected void initListener() {
        binding.send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            dismiss();
        }
    }

    private void send() {
        int score = SPUtil.getInt("GOOGLE_SCORE_STARS");
        HttpService.feedBack(score);
    }

    @Override
    public void onBackPressed() {
        // The base handler cancels, which dismisses once and so sends the score once.
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // The score is sent before it is reset to 0, so each dismissal reports the value saved
        // since the previous one, and a second dismissal with nothing new saved sends 0.
        send();
        SPUtil.share("GOOGLE_SCORE_STARS", 0);
        super.dismiss();
    }

    @Override
    public void onTouchOutside() {
        dismiss();
    }
}
