/*
 * Container fragment that creates an RNMainFragment as a child in onCreateView and forwards
 * PayEvent results to it. It listens on the org.greenrobot EventBus, registering in onCreate and
 * leaving in onDestroy.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenriro.R;
import com.callaRen.PayEvent;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.plug.pyramid.RNMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用来包含 RNMainFragment 的容器fragment
 */

public class Tab02_PyramidFragment extends LoftFragment {

    private RNMainFragment rnMainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh child is created on every view creation, so getRnMainFragment returns the latest
        // one, or null before the first view.
        rnMainFragment = new RNMainFragment();
        View v = inflater.inflate(R.layout.fragment_pyramid, null);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.pyramidFragment, rnMainFragment);
        ft.commit();
        return v;
    }

    public RNMainFragment getRnMainFragment(){
        return rnMainFragment;
    }

    @Subscribe
    public void onEvent(PayEvent payEvent) {
        // A PayEvent can arrive after onCreate registers but before onCreateView creates the
        // child; such results are dropped by this check.
        if (rnMainFragment != null) {
            rnMainFragment.payResult(payEvent.getPayResult());
        }
    }

}
