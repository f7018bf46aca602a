/*
 * Renders one step of a shipment's tracking history from a LogisticsCompleteModel. populate keeps
 * the model, and setData chooses the marker and text colours by whether the step is the newest and
 * whether it is signed for, then fills the message and time from the model's single logistics
 * record. When that record lists phone numbers, the first one is appended to the message as a
 * tappable span. Tapping it opens a confirm dialog, and confirming starts a phone call through the
 * activity manager.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.address.LogisticsCompleteModel;
import com.ixnefen.app.ui.item.Populatable;

/**
 * 物流信息-物流记录Item
 */
public class ItemLogisticsMessage extends LinearLayout implements Populatable<Entry> {

    @Bind(R.id.rl_uncurrent_logistics)
    RelativeLayout rlUncurrentLogistics;
    @Bind(R.id.rl_current_logistics)
    RelativeLayout rlCurrentLogistics;
    @Bind(R.id.icon_current_logistics)
    ImageView iconCurrentLogistics;
    @Bind(R.id.tv_logistics_msg)
    TextView tvLogisticsMsg;
    @Bind(R.id.tv_logistics_time)
    TextView tvLogisticsTime;
    /**
     * LogisticsCompleteModel类
     */
    private LogisticsCompleteModel mLogisticsDetailData;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ItemLogisticsMessage(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   AttributeSet
     */
    public ItemLogisticsMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化ItemLogisticsMessage View
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_logistics_message, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * 设置Entry
     */
    private void setData(LogisticsCompleteModel logisticsDetailData) {
        // Only the newest step shows the current marker; older steps show the other container, in
        // the muted message colour.
        if (logisticsDetailData.isNewest()) {
            rlCurrentLogistics.setVisibility(View.VISIBLE);
            rlUncurrentLogistics.setVisibility(View.GONE);
            // A signed newest step uses the highlight colour and sets the current-logistics icon;
            // an unsigned newest step only turns the text black and leaves the icon background
            // unchanged.
            if (logisticsDetailData.isSignEd()) {
                tvLogisticsMsg.setTextColor(getResources().getColor(R.color.user_more_bt_bg));
                tvLogisticsTime.setTextColor(getResources().getColor(R.color.user_more_bt_bg));
                iconCurrentLogistics.setBackgroundResource(R.drawable.icon_current_logistics);
            } else {
                //如果物流状态是：未签收
                tvLogisticsMsg.setTextColor(Color.BLACK);
                tvLogisticsTime.setTextColor(Color.BLACK);
            }
        } else {
            rlCurrentLogistics.setVisibility(View.GONE);
            rlUncurrentLogistics.setVisibility(View.VISIBLE);
            tvLogisticsMsg.setTextColor(getResources().getColor(R.color.logistics_message_color));
            tvLogisticsTime.setTextColor(getResources().getColor(R.color.logistics_message_color));
        }
        // A null or empty phone list shows the plain message; otherwise only the first number is
        // appended and made clickable.
        if (logisticsDetailData.getSingleLogisticsData().getPhone() != null && logisticsDetailData.getSingleLogisticsData().getPhone().size() > 0) {
            tvLogisticsMsg.setText(callPhoneOfContent(logisticsDetailData.getSingleLogisticsData().getContext(), logisticsDetailData.getSingleLogisticsData().getPhone().get(0)));
            // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the
            // span is drawn but never fires.
            tvLogisticsMsg.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvLogisticsMsg.setText(logisticsDetailData.getSingleLogisticsData().getContext());
        }
        tvLogisticsTime.setText(logisticsDetailData.getSingleLogisticsData().getTime());
    }

    /**
     * 实例化Populatable-Entry
     */
    @Override
    public void populate(Entry data) {
        if (data != null) {
            // The cast requires a LogisticsCompleteModel, and a null entry is skipped, leaving the
            // row unchanged.
            mLogisticsDetailData = (LogisticsCompleteModel) data;
            setData(mLogisticsDetailData);
        }
    }

    /**
     * 物流信息内容中添加可点击内容
     */
    private SpannableString callPhoneOfContent(final String content, final String phone) {
        // The phone is appended with no separator. With content of 8 characters and phone "12345",
        // the span runs from start 8 to end 13, covering exactly the appended number.
        final String strContent = content + phone;
        SpannableString spanableInfo = new SpannableString(strContent);
        int start = content.length();
        int end = strContent.length();
        // Linkify scans the whole combined string and adds its own phone link spans to any
        // matching text, separate from the clickable span set below.
        Linkify.addLinks(spanableInfo, Linkify.PHONE_NUMBERS);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Setting the highlight colour to transparent hides the tint LinkMovementMethod
                // paints over a pressed span; the confirm dialog then opens.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
                callPhone(phone);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The span draws in the highlight colour with no underline or shadow, replacing
                // the default link look applied by super.
                ds.setColor(getResources().getColor(R.color.user_more_bt_bg));
                ds.setUnderlineText(false);    //去掉点击后的下划线
                ds.clearShadowLayer();
            }
        };
        // The span is exclusive on both ends, so text inserted right before or after the number is
        // not included in it.
        spanableInfo.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * 拨号
     *
     * @param phone 拨号号码
     */
    private void callPhone(final String phone) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        // The positive button starts the call for the captured number and then dismisses; the
        // negative button only dismisses, so nothing is dialled until the user confirms.
        alert.setMessage(getResources().getString(R.string.sure_call)).setPositiveButton(getResources().getString(R.string.btm_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                UtanStartActivityManager.getInstance().gotoPhoneCall(phone);
                dialog.dismiss();
            }
        }).setNegativeButton(getResources().getString(R.string.bt_quxiao), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }
}
