package com.callaRen;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;
import com.spinytech.macore.router.LocalRouter;

/**
 * Start-up logic of the main process: registers MainProvider under "main", the provider name the
 * React Native modules route their actions to.
 */
public class MainApplicationLogic extends BaseApplicationLogic {

    @Override
    public void onCreate() {
        super.onCreate();
        LocalRouter.getInstance(mApplication).registerProvider("main", new MainProvider());
    }
}
