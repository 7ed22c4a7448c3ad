package wisdom.washe.aiautomatortest.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text, the menu icon glyphs, with assets/iconfont.ttf.
 */
public class FontTextView extends TextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, and it takes attributes, so the view is meant to be
        // inflated from layout XML.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont.ttf"));
    }
}
