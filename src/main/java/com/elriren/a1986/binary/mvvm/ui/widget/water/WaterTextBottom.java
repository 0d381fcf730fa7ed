/*
 * Runs a tab bar whose tabs are either plain TextViews or RelativeLayouts that wrap a clickable
 * background. On the first layout pass it registers the children by index into one of two maps and
 * tags each clickable view with that index. onClick and reset then recolour every registered tab
 * so that only one looks selected, and report the chosen index and its title to the listener. Tabs
 * must be added before the first layout, because later ones are never registered.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.water;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;

import java.util.HashMap;
import java.util.Map;

public class WaterTextBottom extends LinearLayout implements View.OnClickListener {
    /**
     * Set on the first onLayout so registration runs once; later layout passes leave the maps as
     * they are.
     */
    private boolean isLayout=false;
    Map<Integer,TextView> textMap = new HashMap<>();
    Map<Integer,RelativeLayout> rlMap = new HashMap<>();
    private boolean isText = false;
    private TabChangedListner listner;
    /**
     * Text tabs take a font by child index, so the first tab uses font1 and the fifth font5; there
     * are seven entries.
     */
    private Typeface[] fonts = {BaseAppliction.font1,
            BaseAppliction.font2, BaseAppliction.font3, BaseAppliction.font4,
            BaseAppliction.font5, BaseAppliction.font6, BaseAppliction.font7};

    public WaterTextBottom(Context context) {
        super(context);
    }

    public WaterTextBottom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterTextBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!isLayout) {
            textMap.clear();
            rlMap.clear();
            isLayout = true;
            // The kind of the first child sets the mode for all children, so every child must
            // match it or the cast below throws.
            if (this.getChildCount() > 0) {
                if (this.getChildAt(0) instanceof TextView) {
                    isText = true;
                } else {
                    isText = false;
                }
                for (int i = 0; i < this.getChildCount(); i++) {
                    if (isText) {
                        TextView tv = (TextView) this.getChildAt(i);
                        tv.setTypeface(fonts[i]);
                        tv.setTag(i);
                        tv.setOnClickListener(this);
                        textMap.put(i, tv);
                    } else {
                        RelativeLayout rl = (RelativeLayout) this.getChildAt(i);
                        // Only the wrapper's first child is tagged and made clickable; a wrapper
                        // with no children gets no entry.
                        if (rl.getChildCount() > 0) {
                            RelativeLayout background = (RelativeLayout) rl.getChildAt(0);
                            background.setTag(i);
                            background.setOnClickListener(this);
                            rlMap.put(i, background);
                        }
                    }

                }
            }
        }
    }

    /**
     * Selects tab 0, which gets #f874cc or round_9 while the rest get #333333 or round_white.
     * Before the first layout the maps are empty, so nothing is recoloured and the listener
     * receives 0 with an empty title.
     */
    public void reset(){
        if (isText) {
            for (int i = 0; i < textMap.size(); i++) {

                textMap.get(i).setTextColor(i == 0 ? Color.parseColor("#f874cc"):Color.parseColor("#333333"));

            }
        }else {
            for (int i = 0; i < rlMap.size(); i++) {

                rlMap.get(i).setBackgroundResource(i == 0 ? R.drawable.round_9:R.drawable.round_white);

            }
        }
        if (listner!=null) {
            listner.onTabSelected(0, titleOf(isText ? textMap.get(0) : rlMap.get(0)));
        }
    }



    @Override
    public void onClick(View v) {
        // The tag is the child index set in onLayout and is unboxed in the comparisons below, so
        // clicking tag 2 highlights only index 2.
        Integer tag = ( Integer) v.getTag();
        if (isText) {
            for (int i = 0; i < textMap.size(); i++) {

                textMap.get(i).setTextColor(i == tag ? Color.parseColor("#f874cc"):Color.parseColor("#333333"));

            }
        }else {
            for (int i = 0; i < rlMap.size(); i++) {

                rlMap.get(i).setBackgroundResource(i == tag ? R.drawable.round_9:R.drawable.round_white);

            }
        }
        if (listner!=null) {
            // In RelativeLayout mode v is the clicked background, so the title comes from the
            // first non-empty TextView inside it.
            listner.onTabSelected(tag, titleOf(v));
        }
    }

    /** The tab's title: the text of the tab, or of the first TextView inside it. */
    private static String titleOf(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // Searches depth-first and skips empty texts: a tab that holds an empty TextView and then
        // one reading "Hot" gives "Hot".
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String title = titleOf(((android.view.ViewGroup) v).getChildAt(i));
                if (!title.isEmpty()) {
                    return title;
                }
            }
        }
        return "";
    }


    public void setOnTabChangedListner(TabChangedListner listner) {
        this.listner = listner;
    }


    public interface  TabChangedListner{
         void onTabSelected(int position, String title);

    }
}
