package com.midatix.mobile.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process UI messages (login ok/fail, pay result, logout ...). Every message is delivered
 * later on the main thread, to a snapshot of the listeners taken at delivery time.
 */
public class UiMessageUtils {
    private static final UiMessageUtils INSTANCE = new UiMessageUtils();

    private final List<UiMessageCallback> listeners = new ArrayList<>();

    private UiMessageUtils() {
    }

    public static UiMessageUtils getInstance() {
        return INSTANCE;
    }

    /** Adds a listener; adding the same one again changes nothing. */
    public void addListener(UiMessageCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
    }

    public void send(int id) {
        send(id, null);
    }

    public void send(int id, Object obj) {
        final UiMessage message = new UiMessage(id, obj);
        HandlerUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                UiMessageCallback[] snapshot;
                synchronized (listeners) {
                    snapshot = listeners.toArray(new UiMessageCallback[0]);
                }
                for (UiMessageCallback callback : snapshot) {
                    callback.handleMessage(message);
                }
            }
        });
    }

    public static class UiMessage {
        private final int id;
        private final Object object;

        public UiMessage(int id, Object object) {
            this.id = id;
            this.object = object;
        }

        public int getId() {
            return id;
        }

        public Object getObject() {
            return object;
        }
    }

    public interface UiMessageCallback {
        void handleMessage(UiMessage msg);
    }
}
