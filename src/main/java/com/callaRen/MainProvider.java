/*
 * Registers the actions this provider exposes, each under the string name that callers use to
 * reach it. The share action is registered under "ShareAction".
 */
package com.callaRen;

import com.spinytech.macore.MaProvider;

public class MainProvider extends MaProvider {
    /**
     * 注册供调用的Action
     */
    @Override
    protected void registerActions() {
        registerAction("LoadingAction", new LoadingAction());
        registerAction("PayAction", new PayAction());
        registerAction("ShareAction", new PluginShareAction());
        registerAction("LoginAction", new LoginAction());
        registerAction("UserAction", new UserAction());
        registerAction("TabAction", new TabAction());
    }

}
