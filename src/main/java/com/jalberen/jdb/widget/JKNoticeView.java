/*
 * A notice ticker that shows one single-line title at a time and flips to the next every four
 * seconds using slide animations. addNotice replaces the children with one TextView per notice.
 * Each view is tagged with its index so a click can be mapped back to the notice list and passed
 * to the listener.
 */
package com.jalberen.jdb.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;

import java.util.List;

/**
 *
 * 公告自定义view,继承ViewFlipper
 */
public class JKNoticeView extends ViewFlipper implements View.OnClickListener{

    private Context mContext;

    private List<ResponseModel.Notice> mNotices;

    private OnNoticeClickListener mOnNoticeClickListener;


    public JKNoticeView(Context context) {
        super(context);
        init(context);
    }

    public JKNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Padding is 5dp on each side, converted to pixels. The in and out animations come from the
     * notice_in and notice_out resources.
     */
    private void init(Context context){
        mContext = context;
        //设置滚动间隔时间，ms
        setFlipInterval(4000);
        setPadding(dp2px(5),dp2px(5),dp2px(5),dp2px(5));
        //设置进入动画
        setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.notice_in));
        //设置出去动画
        setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.notice_out));
    }

    public void addNotice(List<ResponseModel.Notice> notices){
        // Old views are removed first, so a second call replaces the notices rather than
        // appending. The list is kept by reference for click lookup.
        removeAllViews();
        mNotices = notices;
        for (int i = 0; i < notices.size(); i++) {
            ResponseModel.Notice notice = notices.get(i);
            TextView tv = new TextView(mContext);
            tv.setSingleLine();
            tv.setText(notice.getTitle());
            tv.setTextSize(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(ContextCompat.getColor(mContext,R.color.instruction_text_color));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // The tag is the notice's position in notices, read back in onClick.
            tv.setTag(i);
            tv.setOnClickListener(this);
            addView(tv,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        mOnNoticeClickListener = onNoticeClickListener;
    }

    @Override
    public void onClick(View v) {
        // addNotice replaces mNotices and the tagged views together, so the index always matches
        // the clicked title.
        int index = (int) v.getTag();
        ResponseModel.Notice notice = mNotices.get(index);
        if (mOnNoticeClickListener!=null){
            mOnNoticeClickListener.onNotieClick(index,notice);
        }
    }

    //dp to px
    private int dp2px(float value){
        // The cast truncates toward zero. For example, 5dp at density 1.5 gives 7.5, which returns
        // 7.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,mContext.getResources().getDisplayMetrics());
    }
    public interface OnNoticeClickListener{
        void onNotieClick(int index,ResponseModel.Notice notice);
    }
}
