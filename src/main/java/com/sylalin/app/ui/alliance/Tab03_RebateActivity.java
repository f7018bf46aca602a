/*
 * Fragment for the rebate tab that only inflates the activity_rebate layout.
 */
package com.sylalin.app.ui.alliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenriro.R;
import com.sylalin.app.ui.tab.LoftFragment;

public class Tab03_RebateActivity extends LoftFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework.
        return inflater.inflate(R.layout.activity_rebate, container, false);
    }
}
