/*
 * Draws red dots over a video progress bar, one for each product time point. The two-argument
 * constructor inflates item_point_board and binds mIvHide. setControllr and setTimePoint must both
 * be called before the first draw, because onDraw reads the controller's duration and the model
 * list.
 */
package com.ixnefen.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.model.video.PopProductModel;

import java.util.List;

/**
 *
 * 控制进度条
 *
 */
public class PointBoard extends RelativeLayout {
	@Bind(R.id.iv_hide)
    ImageView mIvHide;
    private VideoControllr controllr;
    private List<PopProductModel> popProductModels;
    private long duration;

    public PointBoard(Context context) {
        super(context, null);
    }

    public PointBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_point_board, null);
        ButterKnife.bind(this, contentView);
        addView(contentView);
    }

    public void setControllr(VideoControllr controllr) {
        this.controllr = controllr;
    }

    public void setTimePoint(List<PopProductModel> popProductModels) {
        this.popProductModels = popProductModels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        duration = controllr.getDuration();
        for (int i = 0; i < popProductModels.size(); i++) {
            // Each time is shifted by 2000 before dividing by the duration; for example, time 10
            // with duration 60000 gives 12000/60000 = 0.2.
            float percent = (float) (popProductModels.get(i).getTime() * 1000L + 2000L) / duration;
            int point = (int) (mIvHide.getWidth() * percent);
            int[] controllrTop = new int[2];
            controllr.getLocationOnScreen(controllrTop);
            int[] location = new int[2];
            mIvHide.getLocationOnScreen(location);
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            // x is that fraction of mIvHide's width, and y is mIvHide's screen offset below the
            // controller. Children are drawn after onDraw, so the inflated content paints over
            // these 6-pixel dots.
            canvas.drawCircle(point, location[1]-controllrTop[1], 6f, paint);
        }

        super.onDraw(canvas);
    }

}
