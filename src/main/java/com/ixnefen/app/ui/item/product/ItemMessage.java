/*
 * A notification row with an avatar, an HTML-formatted message and the sender's name. Messages
 * that carry apply info also get a bottom area for agreeing to or refusing the request. setData
 * reads the apply info to decide whether the bottom area, the two buttons or a result label is
 * visible. Each button sends its choice through ApplyApi.respond while a loading dialog is shown.
 * On success it updates the label through mHandler, but only if the row still shows the same
 * message. populate is the entry point and takes MessageData only.
 */
package com.ixnefen.app.ui.item.product;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnefen.app.R;
import com.ixnefen.app.api.ApplyApi;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.social.MessageData;
import com.ixnefen.app.model.apply.ApplyInfo;
import com.ixnefen.app.callback.ResultCallback;
import com.ixnefen.app.util.toast.ToastUtil;
import com.ixnefen.app.module.image.ImageLoader;
import com.ixnefen.app.ui.item.Populatable;

public class ItemMessage extends RelativeLayout implements Populatable<BaseModel>{
    private ImageView mIvAvatar;

    private TextView mTvContent;
    
    private TextView mTvName;
    
    private RelativeLayout mBottomLayout;
    
    private Button mAgreeBtn;
    
    private Button mRefuseBtn;
    
    /**
     * Result label shown in place of the two buttons once a request has been answered.
     */
    TextView mSelectStatus;
    
    LinearLayout mSelectBtnLayout;

    MessageData mData;
    
    /**
     * Bound to the thread that creates the view. Dialog and label changes are posted through it,
     * so they run on that thread whichever thread the respond callback arrives on.
     */
    Handler mHandler = new Handler();
    
    /**
     * Kept for building the loading dialog, which needs a Context.
     */
    Context mContext;

    public ItemMessage(Context context) {
        this(context, null);
        mContext = context;
    }

    public ItemMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_notify, null);
        mIvAvatar = (ImageView) layout.findViewById(R.id.iv_avatr);
        mTvContent = (TextView) layout.findViewById(R.id.tv_content);
        mTvName = (TextView) layout.findViewById(R.id.tv_name);
        mBottomLayout = (RelativeLayout) layout.findViewById(R.id.bottom_layout);
        mSelectBtnLayout = (LinearLayout) layout.findViewById(R.id.select_btn_layout);
        mAgreeBtn = (Button) layout.findViewById(R.id.agree);
        mRefuseBtn = (Button) layout.findViewById(R.id.refuse);
        mSelectStatus = (TextView) layout.findViewById(R.id.select_status);
        addView(layout);
    }
    
    private void setData(MessageData data) {
        ImageLoader.load(mIvAvatar, data.getAvatar());
        // The content is parsed as HTML, so any markup in the message is rendered rather than
        // shown as text.
        mTvContent.setText(Html.fromHtml(data.getContent()));
        mTvName.setText(data.getUserName());
        if (data.getApplyInfo() != null) {
            ApplyInfo info = data.getApplyInfo();
            // Status 1 shows the bottom area; any other status hides it.
            if (info.getStatus() == 1) {
                mBottomLayout.setVisibility(View.VISIBLE);
                // An auditResult of 0 means the request is unanswered, so the buttons are shown.
                // Otherwise the label is shown, and it gets the refused text for 1 or the agreed
                // text for 2. Any other value keeps whatever text the label had before.
                if (info.getAuditResult() == 0) {
                    mSelectBtnLayout.setVisibility(View.VISIBLE);
                    mSelectStatus.setVisibility(View.GONE);
                } else {
                    mSelectBtnLayout.setVisibility(View.GONE);
                    mSelectStatus.setVisibility(View.VISIBLE);
                    if (info.getAuditResult() == 1) {
                        mSelectStatus.setText("已拒绝");
                    } else if (info.getAuditResult() == 2) {
                        mSelectStatus.setText("已同意");
                    }
                }
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
            // The button handlers are set whenever apply info exists, even when the bottom area is
            // hidden.
            mAgreeBtn.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    showLoading();
                    // Captured at tap time, so the callback updates the message that was tapped
                    // even if the row is rebound before the reply arrives.
                    final MessageData msg = mData;
                    // Agree sends request code 2 and refuse sends 1, matching the auditResult
                    // values that setData maps to the agreed and refused labels.
                    ApplyApi.respond(msg.getApplyInfo().getId(), 2, new ResultCallback() {
                        
                        @Override
                        public void onResult(int resultCode, Object data) {
                            // Called before the result is checked, so a failure also closes the
                            // dialog.
                            dismissLoading();
                            if(resultCode == 0) {
                                // Only the status is updated locally. The label below falls back
                                // to the agreed text while the stored auditResult is still 0.
                                msg.getApplyInfo().setStatus(1);
                                ToastUtil.show("已关联成功");
                            }else {
                                ToastUtil.show("设置失败");
                                return;
                            }
                            // The view update runs only after success, and only while the row
                            // still shows the same message.
                            mHandler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    if (mData != msg) {
                                        return;
                                    }
                                    mSelectBtnLayout.setVisibility(View.GONE);
                                    mSelectStatus.setVisibility(View.VISIBLE);
                                    // Nothing in the tap changes auditResult, so when it is still
                                    // 0 the last branch shows the agreed text.
                                    if (mData.getApplyInfo().getAuditResult() == 1) {
                                        mSelectStatus.setText("已拒绝");
                                    } else if (mData.getApplyInfo().getAuditResult() == 2) {
                                        mSelectStatus.setText("已同意");
                                    } else {
                                        mSelectStatus.setText("已同意");
                                    }
                                    
                                }
                            });
                        }
                    });
                }
            });
            mRefuseBtn.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    showLoading();
                    // Same flow as agree with code 1; only the request code, the success toast
                    // and the fallback label differ.
                    final MessageData msg = mData;
                    ApplyApi.respond(msg.getApplyInfo().getId(), 1, new ResultCallback() {
                        @Override
                        public void onResult(int resultCode, Object data) {
                            dismissLoading();
                            if(resultCode == 0) {
                                msg.getApplyInfo().setStatus(1);
                                ToastUtil.show("已拒绝关联");
                            }else {
                                ToastUtil.show("设置失败");
                                return;
                            }
                            mHandler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    if (mData != msg) {
                                        return;
                                    }
                                    mSelectBtnLayout.setVisibility(View.GONE);
                                    mSelectStatus.setVisibility(View.VISIBLE);
                                    if (mData.getApplyInfo().getAuditResult() == 1) {
                                        mSelectStatus.setText("已拒绝");
                                    } else if (mData.getApplyInfo().getAuditResult() == 2) {
                                        mSelectStatus.setText("已同意");
                                    } else {
                                        mSelectStatus.setText("已拒绝");
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }else {
            mBottomLayout.setVisibility(View.GONE);
        }
    }
    
    ProgressDialog mProgressDialog;
    /**
     * Posted to the handler so it can be called from any thread. The dialog is built on the first
     * call and shown again on later ones.
     */
    final void showLoading() {
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    // Title and text come from string resources, and setCancelable lets the user
                    // dismiss it.
                    mProgressDialog = ProgressDialog.show(mContext, mContext.getString(R.string.dialog_message_logining_title),
                            mContext.getString(R.string.dialog_message_logining_text));
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                }
                mProgressDialog.show();       
            }
        });
    }
    
    /**
     * Checks for a dialog before posting; the dismiss itself then runs on the handler's thread.
     */
    protected void dismissLoading() {
        if (mProgressDialog != null) {
            mHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    mProgressDialog.dismiss();       
                }
            });
        }
    }
    
    @Override
    public void populate(BaseModel data) {
        if (data != null) {
            // Only MessageData is accepted. A null argument leaves the previous message on screen.
            mData = (MessageData) data;
            setData(mData);
        }
    }
}
