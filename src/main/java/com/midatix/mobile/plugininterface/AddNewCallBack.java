/*
 * Nests a token listener whose failure callback does nothing by default, so an implementer needs
 * only onGetTokenData.
 */
package com.midatix.mobile.plugininterface;

import com.midatix.mobile.bean.Token;

public class AddNewCallBack {
    public interface GetTokenData{
        void onGetTokenData(Token token);
        default void onGetTokenFail(Token token){};
    }
}
