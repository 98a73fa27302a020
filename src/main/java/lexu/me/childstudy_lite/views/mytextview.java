/*
 * A TextView that sets the typeface from main.getmyTypeface() in all three constructors. The call
 * is skipped in edit mode, so the layout preview never touches main.
 */
package lexu.me.childstudy_lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import lexu.me.childstudy_lite.main;

public final class mytextview extends TextView{
    public mytextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public mytextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public mytextview(Context context) {
        super(context);
        init();
    }

    private void init() {
    	if (!isInEditMode()) {
    	setTypeface(main.getmyTypeface());}
    }
}
