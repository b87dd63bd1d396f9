package cn.mirilio.createqrimg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width, so it is always square.
 */
public class SquareWrapHImageView extends ImageView {

    public SquareWrapHImageView(Context context) {
        super(context);
    }

    public SquareWrapHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareWrapHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
