// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with cancel/submit and a single-choice list;
// submit reports the chosen index through OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder mOptions;
    private final Dialog mDialog;
    private final ListView mListView;
    private final List<T> mItems = new ArrayList<>();

    public OptionsPickerView(OptionsPickerBuilder options) {
        mOptions = options;
        Context context = options.context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(options.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.titleBgColor);
        TextView cancel = titleButton(context, "取消", options.cancelColor);
        View space = new View(context);
        TextView submit = titleButton(context, "确定", options.submitColor);
        titleBar.addView(cancel);
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        root.addView(titleBar);

        mListView = new ListView(context);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (240 * context.getResources().getDisplayMetrics().density)));
        mDialog.setContentView(root);

        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            int position = mListView.getCheckedItemPosition();
            // options2 and options3 are always 0 here because there is a single list, and with
            // nothing checked, submit only dismisses; the library's wheels always have a current
            // item, so it always reports, with second and third indexes from linked wheels.
            if (mOptions.listener != null && position != ListView.INVALID_POSITION) {
                mOptions.listener.onOptionsSelect(position, 0, 0, v);
            }
            mDialog.dismiss();
        });
    }

    private TextView titleButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(mOptions.titleSize);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /** The options, shown by their toString(). */
    public void setPicker(List<T> optionsItems) {
        mItems.clear();
        mItems.addAll(optionsItems);
        // Items are always shown by toString(), whereas the library shows getPickerViewText() for
        // items that implement IPickerViewData.
        mListView.setAdapter(new ArrayAdapter<T>(mOptions.context, android.R.layout.simple_list_item_single_choice, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                int pad = (int) (view.getTextSize() * (mOptions.lineSpacingMultiplier - 1f) / 2f);
                view.setPadding(view.getPaddingLeft(), pad, view.getPaddingRight(), pad);
                return view;
            }
        });
    }

    /** Opens at the bottom of the screen with the builder's selected option checked. */
    public void show() {
        if (mOptions.selectOption >= 0 && mOptions.selectOption < mItems.size()) {
            mListView.setItemChecked(mOptions.selectOption, true);
        }
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }
}
