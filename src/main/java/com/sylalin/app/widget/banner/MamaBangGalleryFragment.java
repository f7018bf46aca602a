/*
 * Shows a banner carousel inside a fragment. onCreateView reads a serialized BannerData from the
 * fragment arguments and inflates the root view. onActivityCreated then builds one image view per
 * banner and hands the list to MyImgScroll together with a dot indicator container. Clicking an
 * image logs an analytics event and routes by the entry's type, either to the browser or to a
 * product detail screen. With no banners, the selection listener is told with a null item and
 * false. onCreateView must run before onActivityCreated, since the latter relies on view and
 * mData.
 */
package com.sylalin.app.widget.banner;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.banner.BannerEntry;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class MamaBangGalleryFragment extends Fragment implements Selectable<SelectableData> {

    private View view;

    private SelectionListener<SelectableData> mListener;

    /**
     * Set from the fragment arguments in onCreateView; when it is null no pages are built.
     */
    private BannerData mData;

    private LinearLayout ovalLayout;

    private ImageView sdclose;

    private MyImgScroll myPager;

    private List<View> listViews; // 图片组

    /**
     * Rebuilds listViews from scratch on each call, so a null res leaves it empty rather than
     * null. Every banner is cast to BannerEntry, so a banner of another SelectableData type throws
     * ClassCastException.
     */
    private void InitViewPager(BannerData res) {
        listViews = new ArrayList<View>();
        if (res != null) {
            for (final SelectableData selectableData : res.getBanners()) {
                SimpleDraweeView SimpleDraweeView = new SimpleDraweeView(getActivity());
                SimpleDraweeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                final BannerEntry bannerEntry = (BannerEntry)selectableData;
                SimpleDraweeView.getHierarchy().a(R.drawable.ic_image_default);
                SimpleDraweeView.setImageURI(Uri.parse(bannerEntry.getImageUrl()));
                SimpleDraweeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BannerEntry entry = (BannerEntry)selectableData;
                        String act = entry.getTarget();
                        Analytics.getInstance().logEvent(Integer.valueOf(3), getClass().getName(), String.valueOf(act));
                        // The target string is used as a URL for type web and as a decimal product
                        // id for type app_product; any other type only logs the event.
                        // Integer.parseInt throws NumberFormatException if an app_product target
                        // is not a decimal integer, and a null type throws on equals.
                        if (entry.getType().equals("web")) {
                            SylalinApplication.getInstance().openBrowser(act);
                        } else if (entry.getType().equals("app_product")) {
                            SylalinApplication.getInstance().openProductDetail(Integer.parseInt(act));
                        }
                    }
                });
                listViews.add(SimpleDraweeView);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        InitViewPager(mData);
        // listViews is never null after InitViewPager, so only the empty case reaches the listener
        // branch.
        if (listViews == null || listViews.size() == 0) {
            if (mListener != null) {
                mListener.onSelectionChanged(null, false);
            }

        } else {
            // Hands the built pages to the pager along with ovalLayout and the resource ids for
            // the indicator item layout, its image view and the normal and selected dot drawables.
            myPager.start(getActivity(), listViews, 5000, ovalLayout,
                    R.layout.layout_mamabang_oval, R.id.image_banner,
                    R.drawable.mamabang_dot_normal,
                    R.drawable.mamabang_dot_selected);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle, since a null bundle makes
        // getSerializable throw.
        Bundle bundle = getArguments();
        mData = (BannerData)bundle.getSerializable("gmlm.intent.extra.bang.banner");
        // The inflated root is kept across calls, so a recreated view hierarchy reuses the same
        // root while the arguments are re-read each time.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_mamabang_poster, null);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must run after onCreateView has set view, or findViewById throws on null.
     */
    private void initView() {
        myPager = (MyImgScroll)view.findViewById(R.id.ad_myPager);
        ovalLayout = (LinearLayout)view.findViewById(R.id.ovalLayout);
    }

    @Override
    public void setSelectable(boolean v) {
    }

    @Override
    public void setXSelected(boolean v) {
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }
}
