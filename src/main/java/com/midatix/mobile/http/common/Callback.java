package com.midatix.mobile.http.common;

/**
 * Result callbacks of {@link com.midatix.mobile.http.HttpManager}, delivered on the main thread.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        /**
         * @param isOnCallback true when the exception was thrown by onSuccess itself
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        /**
         * Called last, after onSuccess, onError or onCancelled.
         */
        void onFinished();
    }

    class CancelledException extends RuntimeException {

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
