/*
 * Draws the text one character at a time so that every wrapped line is stretched to the full
 * content width, while the last line of each paragraph keeps natural spacing and is placed left,
 * centred or right by align; an optional colour covers a range of characters. onDraw calls
 * relayout first, which works only while needsLayout is set: it splits the text on newlines, wraps
 * each paragraph itself through wrapParagraph, measures a plain TextView to get a line height, and
 * grows the bottom padding to fit extra lines. setPadding and relayout share internalPadding so
 * caller padding stays in basePaddingBottom.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends AppCompatTextView {

    public enum Alignment {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    /**
     * Only affects the last line of each paragraph; every other line is spread across the full
     * width whatever this is.
     */
    public Alignment align = Alignment.ALIGN_LEFT;
    /**
     * Set at construction and by setText; relayout rewraps only while it is true and then clears
     * it.
     */
    public boolean needsLayout = true;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    /**
     * Extra vertical gap per line index, computed in relayout as (multiplier - 1) * lineHeight +
     * lineSpacingExtra.
     */
    public float lineSpacingOffset = 0.0f;
    public int viewWidth;
    public List<String> lines = new ArrayList<>();
    /**
     * Indices into lines of each paragraph's last line, added by wrapParagraph.
     */
    public List<Integer> justifiedLines = new ArrayList<>();
    /**
     * Height and line count of the reference TextView from measureTextLayout, used to derive
     * lineHeight.
     */
    public int textHeight = 0;
    public int lineCount = 0;
    public float lineHeight;
    /**
     * Bottom padding asked for from outside, to which relayout adds its own extra space.
     */
    public int basePaddingBottom = 0;
    /**
     * True only for the setPadding call made by relayout, so that call does not overwrite
     * basePaddingBottom.
     */
    public boolean internalPadding = false;

    public int highlightColor;
    /**
     * Counted from 1 across all drawn characters: characters numbered highlightStart + 1 through
     * highlightEnd get highlightColor.
     */
    public int highlightStart;
    public int highlightEnd;

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setTextIsSelectable(false);

        // Results are read by position in this array: index 0 is the extra spacing in pixels,
        // index 1 the multiplier, defaulting to 1.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier});
        lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1.f);
        basePaddingBottom = getPaddingBottom();
        a.recycle();

        //TextView自定义属性
        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // Index 0 picks the alignment: 1 is centre, 2 is right, any other or missing value is
        // left.
        switch (b.getInt(0, 0)) {
            case 1:
                align = Alignment.ALIGN_CENTER;
                break;
            case 2:
                align = Alignment.ALIGN_RIGHT;
                break;
            default:
                align = Alignment.ALIGN_LEFT;
                break;
        }
        // Highlighting is read only when colour, start and end are all present; otherwise they
        // stay 0, which onDraw treats as no highlight.
        if(b.hasValue(1)&&b.hasValue(2)&&b.hasValue(3)){
            //有自定义样式，读取
            highlightColor = b.getColor(1,0);
            highlightStart = b.getInteger(2,0);
            highlightEnd = b.getInteger(3,0);
        }
        b.recycle();
    }

    public final void relayout() {
        if (needsLayout) {
            // Content width; wrapParagraph reads viewWidth, so it must be set before the loop
            // below.
            viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            String text = getText().toString();
            TextPaint paint = getPaint();

            lines.clear();
            justifiedLines.clear();

            // 按段落拆分并逐段换行
            for (String p : text.split("\\n")) {
                wrapParagraph(paint, p);
            }

            measureTextLayout(text, paint.getTextSize(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            lineHeight = textHeight * 1.0F / lineCount;
            lineSpacingOffset = (lineSpacingMultiplier - 1.0f) * lineHeight + lineSpacingExtra;
            // Extra lines from our own wrapping, compared with the reference layout, become extra
            // bottom padding; for example lineHeight 40, offset 10, 6 own lines against 5 gives 50
            // px.
            int pb = (int) ((lineHeight + lineSpacingOffset) * (lines.size() - lineCount));
            // Set just before setPadding so the override keeps basePaddingBottom.
            internalPadding = true;
            this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), basePaddingBottom + pb);
            needsLayout = false;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        relayout();

        TextPaint paint = getPaint();
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();

        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = (fm.bottom - fm.descent + fm.ascent - fm.top);
        // Baseline comes from the font metrics; unless gravity has bit 0x1000 set, it is moved
        // halfway toward lineHeight.
        float baseline = getTextSize() - textHeight;

        if ((getGravity() & 0x1000) != 0x1000) {
            baseline += ((lineHeight - baseline) / 2);
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();


        // Same content width that relayout used for wrapping.
        viewWidth = viewWidth - left - right;

        int cnt = 0;
        //遍历所有的行
        for (int index = 0; index < lines.size(); index++) {
            float y = baseline + lineHeight * index;
            String line = lines.get(index);
            float x = left;
            //当前行剩余的宽度
            float textWidth = viewWidth - paint.measureText(line);
            //每个文字的间距
            float space = textWidth / (line.length() - 1);
            //开始绘制文字
            if (justifiedLines.contains(index)) {
                space = 0;
                if (align == Alignment.ALIGN_CENTER) {
                    x += (textWidth / 2);
                } else if (align == Alignment.ALIGN_RIGHT) {
                    x += (textWidth);
                }
            }

            //遍历所有文字，绘制高亮部分
            for (int i = 0; i < line.length(); i++) {
                // Counts characters across all lines, so the highlight range spans line breaks.
                cnt++;

                float textX = paint.measureText(line.substring(0, i));

                //判断高亮
                if (highlightColor != 0 && highlightStart > 0 && highlightEnd > highlightStart) {
                    //有自定义属性
                    if (cnt > highlightStart && cnt <= highlightEnd) {
                        paint.setColor(highlightColor);
                    } else {
                        paint.setColor(getCurrentTextColor());
                    }
                }
                // x is the line start plus the spread gaps plus the width of the preceding
                // characters; y adds top padding and the per-line spacing offset.
                canvas.drawText(line.substring(i, i + 1), x + space * i + textX, y + top + lineSpacingOffset * index, paint);

            }
        }
    }

    public void setAlign(Alignment align) {
        this.align = align;
        // Only a redraw is needed, because wrapping does not depend on alignment.
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Calls from outside update the base; the one call from relayout keeps it, and the flag is
        // reset on every call.
        if (!internalPadding)
            basePaddingBottom = bottom;
        internalPadding = false;
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        needsLayout = true; // 标记一下需要对文字重新排版
        super.setText(text, type);
    }

    public final void measureTextLayout(String text, float textSize, int width) {
        // Throwaway TextView with only the text and size copied, measured at an exact width and
        // unbounded height, used as the reference layout.
        TextView layout = new TextView(getContext());
        layout.setText(text);
        layout.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        lineCount = layout.getLineCount();
        textHeight = layout.getMeasuredHeight();
    }

    public final void wrapParagraph(Paint paint, String p) {
        // An empty paragraph becomes a one-character placeholder line, which onDraw also draws and
        // counts.
        if (p.length() == 0) {
            lines.add("\n");
            return;
        }

        // Characters per line are estimated from the width of one CJK glyph, with at least 1.
        float cWidth = paint.measureText("中");//以中文字符宽度估算每行字数

        //一行最多可写的文字
        int charNum = Math.max(1, (int) (viewWidth / cWidth));
        int start = 0;
        StringBuilder sb = new StringBuilder();
        // The first line starts with charNum characters. A paragraph no longer than that skips
        // the loop. For example, with charNum 10, up to 10 characters fit.
        sb.append(p.substring(0, Math.min(charNum, p.length())));

        //计算每一行宽度，直到最后一行
        for (int i = charNum; i < p.length(); i++) {
            float width = paint.measureText(p.substring(start, i + 1));
            if (width > viewWidth) {
                //超出部分，给下一行
                lines.add(sb.toString());
                start = i;

                sb = new StringBuilder();

                //如果到达最后一行，直接写入
                if ((p.length() - i) <= charNum) {
                    lines.add(p.substring(start));
                    break;
                }

                //添加默认一行文字
                sb.append(p.substring(start, start + charNum));
                //指针移动到当行文字末尾
                i = start + charNum - 1;

            } else {
                sb.append(p.charAt(i));
            }
        }

        if (sb.length() > 0) {
            lines.add(sb.toString());
        }

        // Records the paragraph's last line so onDraw aligns it instead of spreading it.
        justifiedLines.add(lines.size() - 1);
    }
}
