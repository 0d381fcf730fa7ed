/*
 * Shows a watermark's text in up to three PreviewTextView lines set up from a WaterBean. Both
 * setData overloads take the same steps: they set the colour and optional stroke, cut the text
 * (with spaces removed) into chunks of getLimitline characters, and shrink the size and spacing
 * once the chunk count reaches getTextSizeLimit. They then apply the text size, padding on the
 * middle line and a font chosen from fonts. The overload that takes a String uses that text in
 * place of the bean's and also writes log output. Only beans whose isText is "0" are handled;
 * among those, isVerticalText "0" shows the view and any other value hides it, and all other beans
 * leave the view as it was.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.water;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.util.LogUtil;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;

public class VerticalTextView extends LinearLayout {
    private PreviewTextView textLine1;
    private PreviewTextView textLine2;
    private PreviewTextView textLine3;
    /**
     * Set once size drops below 6 or spacing below 1, so the rest of that reduction leaves them;
     * each reduction starts with both cleared.
     */
    private boolean islimitlineinterval = false;
    private boolean istextSize = false;
    /**
     * Indexed by the typeface number minus one, so "1" picks font1; the 13 entries map the values
     * 1 to 13, and entries 8 to 13 repeat font1 to font6.
     */
    private Typeface[] fonts={ BaseAppliction.font1, BaseAppliction.font2, BaseAppliction.font3, BaseAppliction.font4, BaseAppliction.font5, BaseAppliction.font6, BaseAppliction.font7, BaseAppliction.font1, BaseAppliction.font2, BaseAppliction.font3, BaseAppliction.font4, BaseAppliction.font5, BaseAppliction.font6};

    public VerticalTextView(Context context) {
        this(context,null);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.vertical_text_view, this);
        textLine1 = findViewById(R.id.v_tv_1);
        textLine2 = findViewById(R.id.v_tv_2);
        textLine3 = findViewById(R.id.v_tv_3);
    }

    public void setData(WaterBean bean){
        if (bean.getIsText().equals("0")){
            if (bean.getIsVerticalText().equals("0")){
                setVisibility(VISIBLE);
                // A stroke flag of "0" turns the outline on with separate fill and stroke colours;
                // otherwise only the plain text colour is set. Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                if (bean.getIsTextStroke().equals("0")){
                    textLine1.setStroke(true);
                    textLine2.setStroke(true);
                    textLine3.setStroke(true);
                    textLine1.setTvColor(Color.parseColor(bean.getTextColor()));
                    textLine2.setTvColor(Color.parseColor(bean.getTextColor()));
                    textLine3.setTvColor(Color.parseColor(bean.getTextColor()));
                    textLine1.setTvStrokeColor(Color.parseColor(bean.getTextStrokeColor()));
                    textLine2.setTvStrokeColor(Color.parseColor(bean.getTextStrokeColor()));
                    textLine3.setTvStrokeColor(Color.parseColor(bean.getTextStrokeColor()));
                }else{
                    textLine1.setStroke(false);
                    textLine2.setStroke(false);
                    textLine3.setStroke(false);
                    textLine1.setTextColor(Color.parseColor(bean.getTextColor()));
                    textLine2.setTextColor(Color.parseColor(bean.getTextColor()));
                    textLine3.setTextColor(Color.parseColor(bean.getTextColor()));
                }
                //设置文字大小(默认文字大小和行间距一起同步递变)
                float tSize = bean.getTextSize();
                float limitlineinterval = bean.getLimitlineinterval();
                // Every space is removed before counting, so all lengths below count only
                // non-space characters, and trim then drops any other whitespace at either end.
                String text = bean.getText().replace(" ", "").trim();
                // Text of at most getLimitline characters stays on one line.
                if (text.length() > bean.getLimitline()){
                    //显示多行文本，用空格分隔每一行（文本中的空格已去掉）。
                    StringBuilder sb = new StringBuilder();
                    // For 10 characters with a limit of 4: sum is 2, remainder is 2 and txtNum is
                    // 3 chunks.
                    int sum = text.length()/bean.getLimitline();
                    int remainder = text.length()%bean.getLimitline();
                    int txtNum = (remainder == 0) ? (sum) : (sum + 1);
                    //行数达到限制行数时，按设置递减字体大小和行间距。
                    if(txtNum >= bean.getTextSizeLimit()){
                        // The loop runs reduceline + 1 times, so reaching the limit exactly
                        // already shrinks once: with size 20, a step of 2, a limit of 2 and txtNum
                        // 3, two steps leave size 16.
                        int reduceline = txtNum - bean.getTextSizeLimit();
                        istextSize = false;
                        islimitlineinterval = false;
                        for (int i = 0; i < reduceline + 1; i++) {
                            if(!istextSize){
                                tSize -= bean.getTextSizeLimitInterval();
                            }
                            if(!islimitlineinterval){
                                limitlineinterval -= bean.getReduceInterval();
                            }
                            // A value stops shrinking only after it has already dropped below the
                            // threshold, so size 7 with a step of 2 ends at 5.
                            if(tSize<6){
                                istextSize = true;
                            }
                            if(limitlineinterval<1){
                                islimitlineinterval = true;
                            }
                        }
                    }
                    // Here the length falls between limit+1 and 2*limit-1, so the remainder is
                    // non-zero and the result is always two pieces.
                    if(sum == 1){
                        sb.append(text.substring(0,bean.getLimitline())).append(" ")
                                .append(text.substring(bean.getLimitline(),text.length()));
                    }else{
                        // Copies the full chunks, then the leftover: "ABCDEFGHIJ" with a limit of
                        // 4 becomes "ABCD EFGH IJ".
                        int pre = 0;
                        int next = bean.getLimitline();
                        for (int i = 0; i < sum; i++) {
                            sb.append(text.substring(pre,next));
                            if(i!=sum-1){
                                sb.append(" ");
                            }
                            pre += bean.getLimitline();
                            next += bean.getLimitline();
                        }
                        if(remainder!=0){
                            sb.append(" ").append(text.substring(pre,text.length()));
                        }
                    }
                    LogUtil.e("Test666", "sb=" + sb.toString());
                    // Lines are joined with a space and split back; the text has no spaces, so
                    // each piece is one line.
                    String[] strings = sb.toString().split(" ");
                    // At least two pieces always reach this point, and pieces after the third are
                    // not shown.
                    if(strings.length>0){
                        if(strings.length==2){
                            textLine1.setText(strings[0]);
                            textLine2.setText(strings[1]);
                            textLine1.setVisibility(VISIBLE);
                            textLine3.setVisibility(GONE);
                        } else if(strings.length>=3){
                            textLine3.setVisibility(VISIBLE);
                            textLine1.setVisibility(VISIBLE);
                            textLine1.setText(strings[0]);
                            textLine2.setText(strings[1]);
                            textLine3.setText(strings[2]);
                        }
                    }
                }else{
                    // Single-chunk branch: the whole text goes to the middle line.
                    textLine1.setVisibility(GONE);
                    textLine3.setVisibility(GONE);
                    textLine2.setText(text);
                }
                textLine1.setTextSize(tSize);
                textLine2.setTextSize(tSize);
                textLine3.setTextSize(tSize);
                // The interval is multiplied by the screen density and truncated, for example 5 ×
                // 3.0 = 15 pixels on each side of the middle line only.
                int space = (int) (limitlineinterval * getResources().getDisplayMetrics().density);
                textLine2.setPadding(space, 0, space, 0);
                //设置字体
                if(!bean.getTextTypeface().equals("-1") && !bean.getTextTypeface().equals("")){
                    // A typeface of "-1" or "" keeps the current font; any other value must parse
                    // as an integer.
                    textLine1.setTypeface(fonts[Integer.parseInt(bean.getTextTypeface()) -1]);
                    textLine2.setTypeface(fonts[Integer.parseInt(bean.getTextTypeface()) -1]);
                    textLine3.setTypeface(fonts[Integer.parseInt(bean.getTextTypeface()) -1]);
                }
            }else{
                setVisibility(GONE);
            }
        }
    }

    /**
     * Same steps as the bean-only overload, but the caller's text replaces the bean's text.
     */
    public void setData(WaterBean bean, String text) {
        if (bean.getIsText().equals("0")){
            if (bean.getIsVerticalText().equals("0")){
                setVisibility(VISIBLE);
                // Log output marks which branch ran and what text arrived.
                LogUtil.e("Test666", "竖直文字显示");
                LogUtil.e("Test666", "text=" + text);
                if (bean.getIsTextStroke().equals("0")){
                    textLine1.setStroke(true);
                    textLine2.setStroke(true);
                    textLine3.setStroke(true);
                    textLine1.setTvColor(Color.parseColor(bean.getTextColor()));
                    textLine2.setTvColor(Color.parseColor(bean.getTextColor()));
                    textLine3.setTvColor(Color.parseColor(bean.getTextColor()));
                    textLine1.setTvStrokeColor(Color.parseColor(bean.getTextStrokeColor()));
                    textLine2.setTvStrokeColor(Color.parseColor(bean.getTextStrokeColor()));
                    textLine3.setTvStrokeColor(Color.parseColor(bean.getTextStrokeColor()));
                }else{
                    textLine1.setStroke(false);
                    textLine2.setStroke(false);
                    textLine3.setStroke(false);
                    textLine1.setTextColor(Color.parseColor(bean.getTextColor()));
                    textLine2.setTextColor(Color.parseColor(bean.getTextColor()));
                    textLine3.setTextColor(Color.parseColor(bean.getTextColor()));
                }
                //设置文字大小(默认文字大小和行间距一起同步递变)
                float tSize = bean.getTextSize();
                float limitlineinterval = bean.getLimitlineinterval();
                // Only the passed text is split here; bean.getText is not read.
                String text1 = text.replace(" ", "").trim();
                if (text1.length() > bean.getLimitline()){
                    //显示多行文本，用空格分隔每一行（文本中的空格已去掉）。
                    StringBuilder sb = new StringBuilder();
                    // With 8 characters and a limit of 4, sum is 2 and remainder is 0, so txtNum
                    // is 2 and no leftover piece is added.
                    int sum = text1.length()/bean.getLimitline();
                    int remainder = text1.length()%bean.getLimitline();
                    int txtNum = (remainder == 0) ? (sum) : (sum + 1);
                    //行数达到限制行数时，按设置递减字体大小和行间距。
                    if(txtNum >= bean.getTextSizeLimit()){
                        int reduceline = txtNum - bean.getTextSizeLimit();
                        // Both stop flags are fields shared with the other overload, so each
                        // reduction clears them first to avoid inheriting a stop from an earlier
                        // call.
                        istextSize = false;
                        islimitlineinterval = false;
                        for (int i = 0; i < reduceline + 1; i++) {
                            if(!istextSize){
                                tSize -= bean.getTextSizeLimitInterval();
                            }
                            if(!islimitlineinterval){
                                limitlineinterval -= bean.getReduceInterval();
                            }
                            // The size and the spacing stop independently, so one can keep
                            // shrinking after the other has stopped.
                            if(tSize<6){
                                istextSize = true;
                            }
                            if(limitlineinterval<1){
                                islimitlineinterval = true;
                            }
                        }
                    }
                    // Eight characters with a limit of 4 skip this branch, because sum is 2, and
                    // go through the loop below.
                    if(sum == 1){
                        sb.append(text1.substring(0,bean.getLimitline())).append(" ")
                                .append(text1.substring(bean.getLimitline(),text1.length()));
                    }else{
                        int pre = 0;
                        int next = bean.getLimitline();
                        for (int i = 0; i < sum; i++) {
                            sb.append(text1.substring(pre,next));
                            if(i!=sum-1){
                                sb.append(" ");
                            }
                            pre += bean.getLimitline();
                            next += bean.getLimitline();
                        }
                        if(remainder!=0){
                            sb.append(" ").append(text1.substring(pre,text1.length()));
                        }
                    }
                    LogUtil.e("Test666", "sb=" + sb.toString());
                    // The text has no spaces left, so each split piece is exactly one chunk.
                    String[] strings = sb.toString().split(" ");
                    if(strings.length>0){
                        if(strings.length==2){
                            textLine1.setText(strings[0]);
                            textLine2.setText(strings[1]);
                            textLine1.setVisibility(VISIBLE);
                            textLine3.setVisibility(GONE);
                        } else if(strings.length>=3){
                            // A fourth or later chunk is dropped, and only the first three chunks
                            // appear.
                            textLine3.setVisibility(VISIBLE);
                            textLine1.setVisibility(VISIBLE);
                            textLine1.setText(strings[0]);
                            textLine2.setText(strings[1]);
                            textLine3.setText(strings[2]);
                        }
                    }
                }else{
                    textLine1.setVisibility(GONE);
                    textLine3.setVisibility(GONE);
                    textLine2.setText(text1);
                }
                textLine1.setTextSize(tSize);
                textLine2.setTextSize(tSize);
                textLine3.setTextSize(tSize);
                // Only the middle line gets this padding, on its left and right sides.
                int space = (int) (limitlineinterval * getResources().getDisplayMetrics().density);
                textLine2.setPadding(space, 0, space, 0);
                //设置字体
                if(!bean.getTextTypeface().equals("-1") && !bean.getTextTypeface().equals("")){
                    // The typeface number is parsed three times, once per line, each time with the
                    // same lookup into fonts.
                    textLine1.setTypeface(fonts[Integer.parseInt(bean.getTextTypeface()) -1]);
                    textLine2.setTypeface(fonts[Integer.parseInt(bean.getTextTypeface()) -1]);
                    textLine3.setTypeface(fonts[Integer.parseInt(bean.getTextTypeface()) -1]);
                }
            }else{
                // A text bean with isVerticalText other than "0" hides the whole view, and nothing
                // else is changed.
                setVisibility(GONE);
                LogUtil.e("Test666", "竖直文字隐藏");
            }
        }
    }
}
