package cn.soltador.soft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.soltador.soft.R;

/**
 * 左、右、下三边带线框的布局
 */
public class LineLinearLayout extends LinearLayout {

	public LineLinearLayout(Context context) {
		super(context);
		init();
	}

	public LineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private Paint paint;

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// All three border lines use this one colour.
		paint.setColor(getResources().getColor(R.color.contact_default_txt_color));
	}

	/**
	 * Draws the left, right and bottom edges and leaves the top open. The coordinates are the
	 * view's own, so the last column and row, inside the clip, hold the right and bottom lines.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(0, 0, 0, getMeasuredHeight(), paint);
		canvas.drawLine(getMeasuredWidth() - 1, 0, getMeasuredWidth() - 1,
				getMeasuredHeight(), paint);
		canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth(),
				getMeasuredHeight() - 1, paint);

	}
}
