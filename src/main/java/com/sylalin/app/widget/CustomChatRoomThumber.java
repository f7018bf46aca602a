/*
 * Shows a chat room thumbnail as a square grid of up to nine images in three rows of three.
 * initView inflates the layout, looks up the nine cells and three row containers, and computes the
 * square side WIDTH from the screen width. Each updateThumber call makes every row and cell
 * visible, clears old images, and sizes the container and cells. It then hides the cells that the
 * path count leaves unused and loads each path into a cell as a URI. Cells and rows are reused
 * across calls, so each update relies on those reset steps running first.
 */
package com.sylalin.app.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.utils.ScreenUtils;

import java.util.List;

/**
 * Both constructors run initView, so every field is set before updateThumber can be called.
 */
public class CustomChatRoomThumber extends LinearLayout {

    /**
     * Row containers; updateThumber hides whole rows with GONE for small counts and
     * resetLinearLayout shows them again.
     */
    private LinearLayout mLinearLayoutRow1;
    private LinearLayout mLinearLayoutRow2;
    private LinearLayout mLinearLayoutRow3;

    /**
     * Grid cells, named row then column; every branch that loads images puts the first path in row
     * 1, cell 1.
     */
    private SimpleDraweeView mRow1imageView1;
    private SimpleDraweeView mRow1imageView2;
    private SimpleDraweeView mRow1imageView3;
    private SimpleDraweeView mRow2imageView1;
    private SimpleDraweeView mRow2imageView2;
    private SimpleDraweeView mRow2imageView3;
    private SimpleDraweeView mRow3imageView1;
    private SimpleDraweeView mRow3imageView2;
    private SimpleDraweeView mRow3imageView3;
    /**
     * Every updateThumber branch hides this view and nothing in this class shows it again.
     */
    private ImageView mSingleChatImageView;

    /**
     * Square container for the grid; updateThumber resizes it to WIDTH by WIDTH on each call.
     */
    private LinearLayout mThumberLayoutParent;
    private Context mContext;
    /**
     * Side of the square thumbnail in pixels, scaled from 90 at a 720-pixel-wide screen; set once
     * in initView and used by every update.
     */
    private int WIDTH = 0;

    public CustomChatRoomThumber(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CustomChatRoomThumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }


    /**
     * Empties each cell that still holds a drawable, so an image from a previous update cannot
     * show in a cell this update leaves unfilled; resource id 0 leaves the view with no drawable.
     */
    private void clearRowImageView(){
        if(mRow1imageView1.getDrawable()!=null){
            mRow1imageView1.setImageResource(0);
            mRow1imageView1.refreshDrawableState();
        }
        if(mRow1imageView2.getDrawable()!=null){
            mRow1imageView2.setImageResource(0);
            mRow1imageView2.refreshDrawableState();
        }
        if(mRow1imageView3.getDrawable()!=null){
            mRow1imageView3.setImageResource(0);
            mRow1imageView3.refreshDrawableState();
        }
        if(mRow2imageView1.getDrawable()!=null){
            mRow2imageView1.setImageResource(0);
            mRow2imageView1.refreshDrawableState();
        }
        if(mRow2imageView2.getDrawable()!=null){
            mRow2imageView2.setImageResource(0);
            mRow2imageView2.refreshDrawableState();
        }
        if(mRow2imageView3.getDrawable()!=null){
            mRow2imageView3.setImageResource(0);
            mRow2imageView3.refreshDrawableState();
        }
        if(mRow3imageView1.getDrawable()!=null){
            mRow3imageView1.setImageResource(0);
            mRow3imageView1.refreshDrawableState();
        }
        if(mRow3imageView2.getDrawable()!=null){
            mRow3imageView2.setImageResource(0);
            mRow3imageView2.refreshDrawableState();
        }
        if(mRow3imageView3.getDrawable()!=null){
            mRow3imageView3.setImageResource(0);
            mRow3imageView3.refreshDrawableState();
        }
    }

    private void initView() {
        // Inflates with this view as the root, so the layout's views become its children and the
        // findViewById calls below can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.chat_room_thumber,this);
        mThumberLayoutParent = (LinearLayout) findViewById(R.id.chat_room_thumber_layout);

        mRow1imageView1 = (SimpleDraweeView) findViewById(R.id.row1_imageView1);
        mRow1imageView2 = (SimpleDraweeView) findViewById(R.id.row1_imageView2);
        mRow1imageView3 = (SimpleDraweeView) findViewById(R.id.row1_imageView3);
        mRow2imageView1 = (SimpleDraweeView) findViewById(R.id.row2_imageView1);
        mRow2imageView2 = (SimpleDraweeView) findViewById(R.id.row2_imageView2);
        mRow2imageView3 = (SimpleDraweeView) findViewById(R.id.row2_imageView3);
        mRow3imageView1 = (SimpleDraweeView) findViewById(R.id.row3_imageView1);
        mRow3imageView2 = (SimpleDraweeView) findViewById(R.id.row3_imageView2);
        mRow3imageView3 = (SimpleDraweeView) findViewById(R.id.row3_imageView3);
        mSingleChatImageView = (ImageView) findViewById(R.id.chat_room_single);
        mLinearLayoutRow1 = (LinearLayout) findViewById(R.id.row1_linearLayout);
        mLinearLayoutRow2 = (LinearLayout) findViewById(R.id.row2_linearLayout);
        mLinearLayoutRow3 = (LinearLayout) findViewById(R.id.row3_linearLayout);

        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int all = 90;
        float ratio = screenWidth / 720f; //根据基准分辨率720的缩放因子
        // The compound assignment multiplies as float and narrows back to int, dropping any
        // fraction: a 1080-pixel screen gives ratio 1.5 and WIDTH 135, a 1440-pixel screen gives
        // 180.
        all *= ratio;

        WIDTH = all;

    }

    /**
     * Replaces each cell's layout params with a fresh size-by-size square, which also drops any
     * margin or weight the layout file gave the cell. Callers pass WIDTH/2-3 for up to three paths
     * and WIDTH/3-2 for more; with WIDTH 135 that is 64 and 43 pixels, so two cells take 128 and
     * three take 129 of the 135.
     */
    private void resetImageSize(int size){
        mRow1imageView1.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        mRow1imageView2.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        mRow1imageView3.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        mRow2imageView1.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        mRow2imageView2.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        mRow2imageView3.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        mRow3imageView1.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        mRow3imageView2.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        mRow3imageView3.setLayoutParams(new LinearLayout.LayoutParams(size,size));
    }

    /**
     * Undoes the GONE settings of any earlier update, so each switch branch starts from the full
     * visible 3x3 grid and only hides what it leaves unused.
     */
    private void resetLinearLayout(){

        mLinearLayoutRow1.setVisibility(VISIBLE);
        mLinearLayoutRow2.setVisibility(VISIBLE);
        mLinearLayoutRow3.setVisibility(VISIBLE);

        mRow1imageView1.setVisibility(VISIBLE);
        mRow1imageView2.setVisibility(VISIBLE);
        mRow1imageView3.setVisibility(VISIBLE);
        mRow2imageView1.setVisibility(VISIBLE);
        mRow2imageView2.setVisibility(VISIBLE);
        mRow2imageView3.setVisibility(VISIBLE);
        mRow3imageView1.setVisibility(VISIBLE);
        mRow3imageView2.setVisibility(VISIBLE);
        mRow3imageView3.setVisibility(VISIBLE);

    }

    /**
     * Fills the grid from paths, one URI string per cell in list order; paths must be non-null
     * because size() is read first. Counts 1 to 9 each pick a fixed arrangement, 0 goes to the
     * default branch and returns early, and above 9 only the first nine are shown.
     */
    public void updateThumber(List<String> paths) {
        // Order matters: visibility is restored and old images cleared before the branch hides
        // cells and loads new ones.
        resetLinearLayout();
        clearRowImageView();
        // The container is a WIDTH square whatever the count; only the cell size changes between
        // branches.
        mThumberLayoutParent.setLayoutParams(new LinearLayout.LayoutParams(WIDTH ,WIDTH));
        switch (paths.size()){
            // One path: the top row shows it beside the group icon resource passed through
            // ScreenUtils.getUriByResId, and the lower rows are hidden.
            case 1 : {
                resetImageSize(WIDTH / 2 - 3);
                mLinearLayoutRow2.setVisibility(GONE);
                mLinearLayoutRow3.setVisibility(GONE);
                mRow1imageView3.setVisibility(GONE);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);
                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));
                mRow1imageView2.setImageURI(ScreenUtils.getUriByResId(R.drawable.all_img_info_creat_groups_icon));
            }
            break;
            // Two paths side by side in the top row.
            case 2: {
                resetImageSize(WIDTH / 2 - 3);
                mLinearLayoutRow2.setVisibility(GONE);
                mLinearLayoutRow3.setVisibility(GONE);
                mRow1imageView3.setVisibility(GONE);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));

                // TextUtils.isEmpty is true for null or an empty string, so either gives the
                // default image; only index 1 gets this check.
                if (TextUtils.isEmpty(paths.get(1))) {
                    mRow1imageView2.setImageURI(ScreenUtils.getUriByResId(R.drawable.all_img_info_defaut));
                } else {
                    mRow1imageView2.setImageURI(Uri.parse(paths.get(1)));
                }
            }
            break;
            // Three paths: one alone in the top row and two in the second row; index 1 goes to row
            // 2 without the empty check.
            case 3:{
                resetImageSize(WIDTH / 2 - 3);
                mLinearLayoutRow3.setVisibility(GONE);
                mRow1imageView2.setVisibility(GONE);
                mRow1imageView3.setVisibility(GONE);
                mRow2imageView3.setVisibility(GONE);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));
                mRow2imageView1.setImageURI(Uri.parse(paths.get(1)));
                mRow2imageView2.setImageURI(Uri.parse(paths.get(2)));
            }
            break;
            // Four paths as two rows of two, but with the smaller third-of-WIDTH size: with WIDTH
            // 135 the two cells take 86 of 135 pixels per row.
            case 4:{
                resetImageSize(WIDTH / 3 - 2);
                mLinearLayoutRow3.setVisibility(GONE);
                mRow1imageView3.setVisibility(GONE);
                mRow2imageView3.setVisibility(GONE);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));
                if (TextUtils.isEmpty(paths.get(1))) {
                    mRow1imageView2.setImageURI(ScreenUtils.getUriByResId(R.drawable.all_img_info_defaut));
                } else {
                    mRow1imageView2.setImageURI(Uri.parse(paths.get(1)));
                }

                mRow2imageView1.setImageURI(Uri.parse(paths.get(2)));
                mRow2imageView2.setImageURI(Uri.parse(paths.get(3)));
            }
            break;
            // Five paths: two in the top row, three in the second.
            case 5: {
                resetImageSize(WIDTH / 3 - 2);
                mLinearLayoutRow3.setVisibility(GONE);
                mRow1imageView3.setVisibility(GONE);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));

                if (TextUtils.isEmpty(paths.get(1))) {
                    mRow1imageView2.setImageURI(ScreenUtils.getUriByResId(R.drawable.all_img_info_defaut));
                } else {
                    mRow1imageView2.setImageURI(Uri.parse(paths.get(1)));
                }

                mRow2imageView1.setImageURI(Uri.parse(paths.get(2)));
                mRow2imageView2.setImageURI(Uri.parse(paths.get(3)));
                mRow2imageView3.setImageURI(Uri.parse(paths.get(4)));
            }
            break;
            // Six paths fill the top two rows.
            case 6:{
                resetImageSize(WIDTH / 3 - 2);
                mLinearLayoutRow3.setVisibility(GONE);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));

                if (TextUtils.isEmpty(paths.get(1))) {
                    mRow1imageView2.setImageURI(ScreenUtils.getUriByResId(R.drawable.all_img_info_defaut));
                } else {
                    mRow1imageView2.setImageURI(Uri.parse(paths.get(1)));
                }

                mRow1imageView3.setImageURI(Uri.parse(paths.get(2)));
                mRow2imageView1.setImageURI(Uri.parse(paths.get(3)));
                mRow2imageView2.setImageURI(Uri.parse(paths.get(4)));
                mRow2imageView3.setImageURI(Uri.parse(paths.get(5)));
            }
            break;
            // Seven paths: one in the top row above two full rows; as in the three-path case,
            // index 1 lands in row 2 with no empty check.
            case 7:{
                resetImageSize(WIDTH / 3 -2);
                mRow1imageView2.setVisibility(GONE);
                mRow1imageView3.setVisibility(GONE);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));
                mRow2imageView1.setImageURI(Uri.parse(paths.get(1)));
                mRow2imageView2.setImageURI(Uri.parse(paths.get(2)));
                mRow2imageView3.setImageURI(Uri.parse(paths.get(3)));
                mRow3imageView1.setImageURI(Uri.parse(paths.get(4)));
                mRow3imageView2.setImageURI(Uri.parse(paths.get(5)));
                mRow3imageView3.setImageURI(Uri.parse(paths.get(6)));
            }
            break;
            // Eight paths: two on top, then two full rows.
            case 8:{
                resetImageSize(WIDTH / 3 -2);
                mRow1imageView3.setVisibility(GONE);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));

                if (TextUtils.isEmpty(paths.get(1))) {
                    mRow1imageView2.setImageURI(ScreenUtils.getUriByResId(R.drawable.all_img_info_defaut));
                } else {
                    mRow1imageView2.setImageURI(Uri.parse(paths.get(1)));
                }

                mRow2imageView1.setImageURI(Uri.parse(paths.get(2)));
                mRow2imageView2.setImageURI(Uri.parse(paths.get(3)));
                mRow2imageView3.setImageURI(Uri.parse(paths.get(4)));
                mRow3imageView1.setImageURI(Uri.parse(paths.get(5)));
                mRow3imageView2.setImageURI(Uri.parse(paths.get(6)));
                mRow3imageView3.setImageURI(Uri.parse(paths.get(7)));
            }
            break;
            // Nine paths fill every cell in order, row by row.
            case 9:{
                resetImageSize(WIDTH / 3 -2);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));

                if (TextUtils.isEmpty(paths.get(1))) {
                    mRow1imageView2.setImageURI(ScreenUtils.getUriByResId(R.drawable.all_img_info_defaut));
                } else {
                    mRow1imageView2.setImageURI(Uri.parse(paths.get(1)));
                }

                mRow1imageView3.setImageURI(Uri.parse(paths.get(2)));
                mRow2imageView1.setImageURI(Uri.parse(paths.get(3)));
                mRow2imageView2.setImageURI(Uri.parse(paths.get(4)));
                mRow2imageView3.setImageURI(Uri.parse(paths.get(5)));
                mRow3imageView1.setImageURI(Uri.parse(paths.get(6)));
                mRow3imageView2.setImageURI(Uri.parse(paths.get(7)));
                mRow3imageView3.setImageURI(Uri.parse(paths.get(8)));
            }
            break;
            // Reached for 0 or more than 9 paths. With 0 it returns after sizing, leaving nine
            // visible empty cells and skipping the calls after the switch; with more than 9 it
            // fills the grid as for nine and ignores the rest.
            default : {
                resetImageSize(WIDTH / 3 -2);
                mSingleChatImageView.setVisibility(GONE);
                mThumberLayoutParent.setVisibility(VISIBLE);
                if(paths.size() < 1){
                    return;
                }

                mRow1imageView1.setImageURI(Uri.parse(paths.get(0)));

                if (TextUtils.isEmpty(paths.get(1))) {
                    mRow1imageView2.setImageURI(ScreenUtils.getUriByResId(R.drawable.all_img_info_defaut));
                } else {
                    mRow1imageView2.setImageURI(Uri.parse(paths.get(1)));
                }

                mRow1imageView3.setImageURI(Uri.parse(paths.get(2)));
                mRow2imageView1.setImageURI(Uri.parse(paths.get(3)));
                mRow2imageView2.setImageURI(Uri.parse(paths.get(4)));
                mRow2imageView3.setImageURI(Uri.parse(paths.get(5)));
                mRow3imageView1.setImageURI(Uri.parse(paths.get(6)));
                mRow3imageView2.setImageURI(Uri.parse(paths.get(7)));
                mRow3imageView3.setImageURI(Uri.parse(paths.get(8)));
            }
            break;
        }

        // Runs after every branch except the empty-list return, on all nine cells including hidden
        // ones, each time with the default drawable resource.
        mRow1imageView1.getHierarchy().a(R.drawable.all_img_info_defaut);
        mRow1imageView2.getHierarchy().a(R.drawable.all_img_info_defaut);
        mRow1imageView3.getHierarchy().a(R.drawable.all_img_info_defaut);
        mRow2imageView1.getHierarchy().a(R.drawable.all_img_info_defaut);
        mRow2imageView2.getHierarchy().a(R.drawable.all_img_info_defaut);
        mRow2imageView3.getHierarchy().a(R.drawable.all_img_info_defaut);
        mRow3imageView1.getHierarchy().a(R.drawable.all_img_info_defaut);
        mRow3imageView2.getHierarchy().a(R.drawable.all_img_info_defaut);
        mRow3imageView3.getHierarchy().a(R.drawable.all_img_info_defaut);


    }

}
