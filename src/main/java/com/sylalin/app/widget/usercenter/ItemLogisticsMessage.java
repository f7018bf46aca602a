/*
 * Renders one step of a logistics timeline. Each step shows one of two marker blocks, depending on
 * whether it is the current step, and gets its text color from its state. When the step lists
 * phone numbers, the first number is appended to the message as a red, non-underlined link.
 * Tapping that link opens a confirmation dialog, and the app dials only when the user presses OK.
 * populate is the entry point: it casts the data and hands it to setData, which sets every visible
 * property so a reused row shows no leftovers.
 */
package com.sylalin.app.widget.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import android.support.annotation.NonNull;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.d.SelectableData;
import com.sylalin.app.d.d.LogisticsDetail;
import com.sylalin.app.widget.Populatable;

public class ItemLogisticsMessage extends  LinearLayout implements Populatable<SelectableData>{
    
    @Bind(R.id.rl_uncurrent_logistics) RelativeLayout rlUncurrentLogistics;
    
    @Bind(R.id.rl_current_logistics) RelativeLayout rlCurrentLogistics;
    
    @Bind(R.id.icon_current_logistics) ImageView iconCurrentLogistics;
    
    @Bind(R.id.tv_logistics_msg) TextView tvLogisticsMsg;
    
    @Bind(R.id.tv_logistics_time) TextView tvLogisticsTime;
    
    private LogisticsDetail mLogisticsDetailData;
    
    /**
     * Background of the current-step icon as inflated; kept so a reused row can get it back after
     * a highlighted step has replaced it.
     */
    private Drawable mDefaultCurrentIcon;
    
    public ItemLogisticsMessage(Context context) {
        this(context, null);
    }
    
  
    public ItemLogisticsMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_logistics_info, null);
        // Views are bound from the inflated tree before it is attached, so the @Bind fields are
        // ready for the line below.
        ButterKnife.bind(this,view);
        // Must run before any setData call, because highlighted rows overwrite this background.
        mDefaultCurrentIcon = iconCurrentLogistics.getBackground();
        addView(view);
    }
    
    private void setData(LogisticsDetail logistics) {
        // Three cases: current and highlighted gets red text and the selected icon; current and
        // not highlighted gets black text and the saved icon; any other step hides the current
        // block and uses the normal flow color, without touching the icon.
        if (logistics.isCurrent()) {
            rlCurrentLogistics.setVisibility(VISIBLE);
            rlUncurrentLogistics.setVisibility(GONE);
            if (logistics.isHighlighted()) {
                tvLogisticsMsg.setTextColor(getResources().getColor(R.color.red_fed));
                tvLogisticsTime.setTextColor(getResources().getColor(R.color.red_fed));
                iconCurrentLogistics.setBackgroundResource(R.drawable.flow_selected_icon);
            } else {
                tvLogisticsMsg.setTextColor(Color.BLACK);
                tvLogisticsTime.setTextColor(Color.BLACK);
                iconCurrentLogistics.setBackgroundDrawable(mDefaultCurrentIcon);
            }
        } else {
            rlCurrentLogistics.setVisibility(GONE);
            rlUncurrentLogistics.setVisibility(VISIBLE);
            tvLogisticsMsg.setTextColor(getResources().getColor(R.color.flow_nor_txt_color));
            tvLogisticsTime.setTextColor(getResources().getColor(R.color.flow_nor_txt_color));
        }
        // getInfo() must be non-null. Only the first phone is used, even when the list has more.
        if (logistics.getInfo().getPhones() != null && logistics.getInfo().getPhones().size() > 0) {
            tvLogisticsMsg.setText(callPhoneOfContent(logistics.getInfo().getMessage(),(String) logistics.getInfo().getPhones().get(0)));
            // Without a movement method the TextView would not pass taps to the ClickableSpan.
            tvLogisticsMsg.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvLogisticsMsg.setText(logistics.getInfo().getMessage());
        }
        tvLogisticsTime.setText(logistics.getInfo().getTime());
    }
    
    /**
     * Returns content with phone appended, where only the phone part is clickable. For example,
     * content "Call " and phone "12345" give "Call 12345", with the span on characters 5 to 10.
     */
    private SpannableString callPhoneOfContent(String content,final String phone) {
        String text = content+phone;
        final SpannableString spanString = new SpannableString(text);
        //自动载入超链接
        Linkify.addLinks(spanString, Linkify.PHONE_NUMBERS);
        // The span runs from content.length() to the end, so it covers exactly the appended phone;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of it.
        spanString.setSpan(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView)widget).setHighlightColor(getResources().getColor(
                      android.R.color.transparent)); // 解决点击span背景变色
              }
                  // Dialing waits for the dialog's OK button.
                  callPhone(phone);
          }
          //对超链接的格式操作的方法
          @Override
          public void updateDrawState(@NonNull TextPaint ds) {
              // After the default link styling, the color, underline and shadow are overridden so
              // the link shows as plain red text.
              super.updateDrawState(ds);
              ds.setColor(getResources().getColor(R.color.red_fed));
              ds.setUnderlineText(false);
              ds.clearShadowLayer();
          }
        }, content.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
    
    /**
     * Builds and shows a two-button dialog on this view's context; Cancel only dismisses it.
     */
    final void callPhone(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.dialog_call_phone_hint))
                .setPositiveButton(getResources().getString(R.string.Ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dialing goes through the application singleton with the phone
                                // string unchanged.
                                SylalinApplication.getInstance().dialPhone(phone);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        builder.create().show();
    }

   
    /**
     * Callers must pass a LogisticsDetail, since the cast throws ClassCastException for any other
     * SelectableData; null leaves the row unchanged.
     */
    @Override
    public void populate(SelectableData info) {
        if (info != null) {
            mLogisticsDetailData = (LogisticsDetail)info;
            setData(mLogisticsDetailData);
        }
    }
}
