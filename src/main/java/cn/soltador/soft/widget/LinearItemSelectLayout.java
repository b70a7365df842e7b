/*
 * Fills a row or column with buttons for choosing pen size, eraser size, pen color or a picture
 * action. Each showItem call makes the layout visible, replaces any earlier buttons with a set for
 * the given type, and sizes them to match the orientation. A button click hides the layout and
 * reports the type and the button's index to the listener. A type other than the four constants
 * leaves the layout visible but empty.
 */
package cn.soltador.soft.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.soltador.soft.utils.DefaultUtils;

public class LinearItemSelectLayout extends LinearLayout {
	/**
	 * These values are passed to showItem as type and returned unchanged in the callback.
	 */
	public static final int PenCel = 1;
	public static final int PenCeCase = 2;
	public static final int PenColor = 3;
	public static final int PicEdit = 4;

	public LinearItemSelectLayout(Context context) {
		super(context);
	}

	public LinearItemSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearItemSelectLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface getItemListener {
		/**
		 * @param type 显示的类型：见public
		 * @param pos  索引
		 */
		void getItemCalBack(int type, int pos);
	}

	public void showItem(int type, final Activity context, final getItemListener listener) {
		setVisibility(VISIBLE);
		removeAllViews();
		LayoutParams params;
		// Horizontal buttons are 60x40dp with a 12dp right gap, and vertical ones are 40x60dp with
		// a 12dp bottom gap; all buttons share one params object.
		if (getOrientation() == HORIZONTAL) {
			params = new LayoutParams(DefaultUtils.dp2px(context, 60),
					DefaultUtils.dp2px(context, 40));
			params.rightMargin = DefaultUtils.dp2px(context, 12);
		} else {
			params = new LayoutParams(DefaultUtils.dp2px(context, 40),
					DefaultUtils.dp2px(context, 60));
			params.bottomMargin = DefaultUtils.dp2px(context, 12);
		}
		switch (type) {
			case PenColor: {
				// Indexes 0 to 3 stand for white, red, black and blue.
				String color[] = new String[]{"白色", "红色", "黑色", "蓝色"};
				for (int i = 0; i < color.length; i++) {
					Button button = new Button(context);
					button.setText(color[i]);
					button.setGravity(Gravity.CENTER);
					button.setLayoutParams(params);
					addView(button);
					// The loop variable is copied into a final local so that the click listener
					// can capture it.
					final int index = i;
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// With a null listener the click does nothing, and the layout stays
							// visible.
							if (listener != null) {
								setVisibility(View.GONE);
								listener.getItemCalBack(PenColor, index);
							}
						}
					});
				}
				break;
			}
			case PicEdit: {
				// Index 0 is rotate and index 1 is delete.
				String actions[] = new String[]{"旋转", "删除"};
				for (int i = 0; i < actions.length; i++) {
					Button button = new Button(context);
					button.setText(actions[i]);
					button.setGravity(Gravity.CENTER);
					button.setLayoutParams(params);
					addView(button);
					final int index = i;
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								setVisibility(View.GONE);
								listener.getItemCalBack(PicEdit, index);
							}
						}
					});
				}
				break;
			}

			case PenCel: {
				// Only the index is reported, so the receiver must map 0 to 3 back to 2, 10, 20
				// and 50 itself.
				String sizes[] = new String[]{"2", "10", "20", "50"};
				for (int i = 0; i < sizes.length; i++) {
					Button button = new Button(context);
					button.setText(sizes[i]);
					button.setGravity(Gravity.CENTER);
					button.setLayoutParams(params);
					addView(button);
					final int index = i;
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								setVisibility(View.GONE);
								listener.getItemCalBack(PenCel, index);
							}
						}
					});
				}
				break;
			}
			case PenCeCase: {
				// Indexes 0 to 3 stand for 50, 100, 150 and 200.
				String sizes[] = new String[]{"50", "100", "150", "200"};
				for (int i = 0; i < sizes.length; i++) {
					Button button = new Button(context);
					button.setText(sizes[i]);
					button.setGravity(Gravity.CENTER);
					button.setLayoutParams(params);
					addView(button);
					final int index = i;
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								setVisibility(View.GONE);
								listener.getItemCalBack(PenCeCase, index);
							}
						}
					});
				}
				break;
			}

		}
	}
}
