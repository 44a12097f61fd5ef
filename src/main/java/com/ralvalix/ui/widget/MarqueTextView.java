/*
 * A TextView that draws its text underlined and anti-aliased and always reports itself as focused,
 * so a marquee keeps scrolling even when another view holds real focus.
 */
package com.ralvalix.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueTextView extends TextView {
    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        TextPaint paint = this.getPaint();
        // setFlags replaces every existing paint flag with just these two.
        paint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
        this.getPaint().setAntiAlias(true);
    }

    // 始终视为获得焦点，使跑马灯效果持续滚动
    @Override
    public boolean isFocused() {
        return true;
    }

}
