/*
 * Runs two periodic background jobs, each on its own single-thread scheduled executor. The ping
 * job runs every 30 seconds: it pings the SDK domain's host, calls setBackupPlan when the ping
 * fails, and sends a heartbeat that carries the ping result. The active job runs every 5 seconds
 * and retries an id report to the server until the stored "SET_ADJUST_ID" flag is set. start must
 * be called to create both executors, and it shuts down earlier ones first. onResponse handles the
 * report's reply: when ret is 1 it stores the flag and stops the active timer, and the flag checks
 * in ping and active then return early.
 */
package com.midatix.mobile.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.BaseService;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.utils.ExecutorUtil;
import com.midatix.mobile.utils.PingTools;
import com.midatix.mobile.utils.SPUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Ping
 */
public class PingTask extends BaseService implements HttpCallBack {
    /**
     * Gap in seconds between the end of one ping run and the start of the next, because
     * scheduleWithFixedDelay is used rather than a fixed rate.
     */
    private static final long loopTime = 30;    //ping 时间间隔
    /**
     * Gap in seconds between report retries in active, also measured from the end of the previous
     * run.
     */
    private static final long activeLoopTime = 5;  //active 时间间隔
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-constructed
     * object to another thread.
     */
    private static volatile PingTask instance;
    private ScheduledThreadPoolExecutor buzzerTimer;
    private ScheduledThreadPoolExecutor activeTimer;

    /**
     * Every construction overwrites the shared instance, so getInstance returns whichever PingTask
     * was created last.
     */
    public PingTask() {
        instance = this;
    }

    public static PingTask getInstance() {
        if (null == instance) {
            synchronized (PingTask.class) {
                if (null == instance) {
                    instance = new PingTask();
                }
            }
        }
        return instance;
    }

    /**
     * 开启计时器
     */
    public void start(Context context) {
        Log.d("HYPER_100", "start ping");
        // The old ping executor is shut down before a new one is made, so a second start call does
        // not leave two ping loops running side by side.
        stopBuzzerTimer();
        buzzerTimer = ExecutorUtil.getInstance().newScheduledThreadPool(1);
        // Initial delay 0 runs the first ping at once; with a fixed delay, a slow ping pushes the
        // next one back instead of overlapping it.
        buzzerTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                ping();
            }
        }, 0, loopTime, TimeUnit.SECONDS);

        // The old retry timer is stopped even when the report was already accepted, so no earlier
        // retry loop survives a restart.
        stopActiveTimer();
        //发送adjustId到自己的服务器
        if (SPUtil.getBoolean(context, "SET_ADJUST_ID")) {  //已经发送过了
            // With the flag already stored, no active timer is created and only the ping loop
            // runs.
            return;
        }
        activeTimer = ExecutorUtil.getInstance().newScheduledThreadPool(1);
        activeTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                active();
            }
        }, 0, activeLoopTime, TimeUnit.SECONDS);
    }

    public void stopBuzzerTimer() {
        if (null != buzzerTimer) {
            if (!buzzerTimer.isShutdown()) {
                // shutdown lets a running task finish but starts no new runs; clearing the field
                // lets the next start build a fresh executor.
                buzzerTimer.shutdown();
                buzzerTimer = null;
            }
        }
    }

    public void stopActiveTimer() {
        if (null != activeTimer) {
            if (!activeTimer.isShutdown()) {
                activeTimer.shutdown();
                activeTimer = null;
            }
        }
    }

    /**
     * ping服务器
     */
    private void ping() {
        String url = HySDK.getInstance().getDomain();
        url = url.split("//")[1];
        PingTools.PingResult pingResult = PingTools.ping(url, "1");
        if (pingResult.success) {
            Log.d("HYPER_100", "success");
        } else {
            // Only the failure path switches to the backup plan; a successful ping leaves the SDK
            // settings unchanged.
            HySDK.getInstance().setBackupPlan();
            Log.d("HYPER_100", "fail");
        }
        //发送心跳
        HttpService.heartbeat(pingResult, this);

        //如果是gp渠道，调用服务器的上传adjustid接口
        if (HySDK.getInstance().isGoogleChannel()) {
            //发送adjustId到自己的服务器
            if (SPUtil.getBoolean("SET_ADJUST_ID")) {  //已经发送过了
                return;
            }
            String adjustId = BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity());
            // An empty id sends nothing, and the next tick tries again.
            if (!TextUtils.isEmpty(adjustId)) {
                HttpService.setAdjustId(this);
            }
        }
    }

    /**
     * Retry body for the active timer; it only sends the report and never stops the timer itself,
     * since that happens in onResponse.
     */
    private void active() {
        if (HySDK.getInstance().isGoogleChannel()) {
            //发送adjustId到自己的服务器
            if (SPUtil.getBoolean("SET_ADJUST_ID")) {  //已经发送过了
                return;
            }
            String adjustId = BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity());
            if (!TextUtils.isEmpty(adjustId)) {
                HttpService.setAdjustId(this);
            }
        }
    }

    @Override
    public void onResponse(int type, Object obj) {
        // Only replies to the id report are handled; heartbeat replies reach here but are ignored.
        if (type == Constants.SET_ADJUST_ID) {
            String msg = (String) obj;
            if (!TextUtils.isEmpty(msg)) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // optInt returns 0 when "ret" is missing or not numeric, so such a reply
                    // counts as not accepted and retries continue.
                    int ret = jsonObject.optInt("ret");
                    if (ret == 1) {
                        SPUtil.share("SET_ADJUST_ID", true);
                        stopActiveTimer();
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON is only logged; the flag stays unset and the
                    // timers keep retrying.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Failures are ignored, so the next timer tick is the only retry.
     */
    @Override
    public void onFailure(int type, String msg) {

    }
}
