/*
 * Builds and shows a popup strip of tappable option cells: stroke-size bars, a second set of
 * square sizes, color swatches, or two image buttons. showItem picks a portrait or landscape
 * layout from screenOption, sizes each cell from the screen's shorter side, fills llContent with
 * cells, then sets up and shows the popup near parentView. Each tap reports back through
 * getItemListener with the type constant and the tapped cell's index. The public key and value
 * arrays are parallel, so a caller can use that index to read the matching entry.
 */
package cn.soltador.soft.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.soltador.soft.R;
import cn.soltador.soft.common.PhoneInfo;
import cn.soltador.soft.utils.DefaultUtils;

/**
 * Each showItem call builds a fresh content view and replaces the old one, so one instance can be
 * reused for different option types.
 */
public class RecordPopView extends PopupWindow {

    /**
     * Type constants select which cells showItem builds and are passed back as the first argument
     * of getItemCalBack.
     */
    public static final int PenCel = 1;
    public static final int PenCeCase = 2;
    public static final int PenColor = 3;
    public static final int PicEdit = 4;
    /**
     * Bar heights in dp for the PenCel cells; penValue has five entries at the same positions, so
     * index 2 pairs a 25dp bar with value 10.
     */
    public static final int[] penkey = {5, 15, 25, 35, 45};
    public static final int[] penValue = {2, 5, 10, 20, 30};
    /**
     * Square sizes in dp for the PenCeCase cells; penCaseValue pairs by index, e.g. index 4 is a
     * 60 value shown as a 35dp square.
     */
    public static final int[] penCasekey = {10, 15, 20, 28, 35};
    public static final int[] penCaseValue = {10, 25, 35, 45, 60};
    /**
     * Selector drawables for the eight PenColor swatches, in the same order as colorValue, so
     * index 2 pairs the red selector with Color.RED.
     */
    public static final int[] colorKey = {R.drawable.color_black_selector,
            R.drawable.color_white_selector,
            R.drawable.color_red_selector,
            R.drawable.color_yellow_selector,
            R.drawable.color_blue_selector,
            R.drawable.color_green_selector,
            R.drawable.color_cyan_selector,
            R.drawable.color_purple_seletor};

    /**
     * Color ints that match colorKey by index; the last is full red plus full blue with no green.
     */
    public static final int[] colorValue = {Color.BLACK,
            Color.WHITE,
            Color.RED,
            Color.YELLOW,
            Color.BLUE,
            Color.GREEN,
            Color.CYAN,
            Color.rgb(255, 0, 255)};

    /**
     * The constructors only pass their arguments to PopupWindow; content and size are set later in
     * showItem.
     */
    public RecordPopView(Context context) {
        super(context);
    }

    public RecordPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * screenOption 0 shows the portrait layout as a drop-down under parentView; 1 shows the
     * landscape layout at a fixed window position.
     */
    public void showItem(int type, Activity activity, View parentView, int screenOption, int x, int y, final getItemListener listener) {
        View contentView = null;
        int width = 0;

        // Uses the shorter screen side so cells come out the same size in either orientation; for
        // 1080x2340 at density 3, width becomes 1080 - 72 = 1008 px.
        int minWidth = Math.min(PhoneInfo.getInstance().getScrentWidth(), PhoneInfo.getInstance().getScrentHeight());
        LinearLayout llContent = null;

        if (screenOption == 0) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.record_pop_item_layout, null);
            width = (minWidth) - DefaultUtils.dp2px(activity, 24);
            llContent = contentView.findViewById(R.id.llContent);
        } else if (screenOption == 1) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.record_pop_land_item_layout, null);
            width = (minWidth) - DefaultUtils.dp2px(activity, 24);
            llContent = contentView.findViewById(R.id.llContent);
            // Only the landscape layout swaps in this background; portrait keeps whatever its
            // layout defines.
            llContent.setBackgroundResource(R.drawable.pop_land_bg);
        }
        // Any screenOption other than 0 or 1 leaves contentView null, so nothing is built or
        // shown.
        if (contentView == null || llContent == null)
            return;
        // Clears any children that llContent has in the inflated layout, so only the cells built
        // below appear.
        llContent.removeAllViews();
        switch (type) {
            case PenCel:
                for (int i = 0; i < penkey.length; i++) {
                    // The loop index is copied into a final local so each click listener reports
                    // its own cell.
                    final int index = i;
                    RelativeLayout parent = new RelativeLayout(activity);
                    parent.setGravity(Gravity.CENTER);
                    // Each cell gets an equal share minus its 15dp + 15dp margins, so all cells
                    // and margins fill width. With width 1000px at density 3, 1000 / 5 = 200,
                    // minus 90 gives 110px per cell.
                    int cellWidth = (width) / (penkey.length);
                    cellWidth = cellWidth - DefaultUtils.dp2px(activity, 15 + 15);
                    ImageView view = new ImageView(activity);
                    LinearLayout.LayoutParams parentparam = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    parentparam.leftMargin = DefaultUtils.dp2px(activity, 15);
                    parentparam.rightMargin = DefaultUtils.dp2px(activity, 15);
                    parent.setLayoutParams(parentparam);
                    // The preview bar spans the full cell width and is penkey[index] dp tall, so
                    // the later entries show thicker bars.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, DefaultUtils.dp2px(activity, penkey[index]));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    view.setLayoutParams(params);
                    view.setBackgroundResource(R.drawable.pen_selector);
                    parent.addView(view);
                    llContent.addView(parent);

                    // The listener sits on the whole cell wrapper, not just the bar, so a tap
                    // anywhere in the cell counts.
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.getItemCalBack(PenCel, index);
                        }
                    });
                }

                // The content view must be set before the popup is shown; each case repeats this
                // same setup after building its cells.
                this.setContentView(contentView);// 设置View
                this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
                // Outside-touchable together with a non-null background lets a touch outside the
                // popup dismiss it; focusable lets it receive key events such as back.
                this.setOutsideTouchable(true);
                this.setFocusable(true);
                this.setBackgroundDrawable(new BitmapDrawable());

                // In landscape, y is 37dp plus the midpoint of parentView's top and bottom in its
                // parent, minus 20 px; with top 100 and bottom 300 at density 3 that is 111 + 200
                // - 20 = 291 px.
                if (screenOption == 0)
                    showAsDropDown(parentView, 0, DefaultUtils.dp2px(activity, 20));
                else if (screenOption == 1)
                    showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, DefaultUtils.dp2px(activity, 65), DefaultUtils.dp2px(activity, 37) + (parentView.getTop() + parentView.getBottom()) / 2 - 20);
                break;
            case PenCeCase:
                for (int i = 0; i < penCasekey.length; i++) {
                    final int index = i;
                    // Same sizing as PenCel; with width 1008 at density 3, 1008 / 5 = 201, minus
                    // 90 gives 111 px per cell.
                    int cellWidth = (width) / (penCasekey.length);
                    cellWidth = cellWidth - DefaultUtils.dp2px(activity, 15 + 15);
                    RelativeLayout parent = new RelativeLayout(activity);
                    parent.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams parentparam = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    parentparam.leftMargin = DefaultUtils.dp2px(activity, 15);
                    parentparam.rightMargin = DefaultUtils.dp2px(activity, 15);
                    parent.setLayoutParams(parentparam);
                    // The square is sized only from penCasekey, not from the cell; the largest,
                    // 35dp, is 105 px at density 3 and fits the 111 px cell above.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DefaultUtils.dp2px(activity, penCasekey[index]), DefaultUtils.dp2px(activity, penCasekey[index]));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ImageView view = new ImageView(activity);
                    view.setLayoutParams(params);
                    parent.addView(view);
                    view.setBackgroundResource(R.drawable.pencase_selector);
                    llContent.addView(parent);

                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.getItemCalBack(PenCeCase, index);
                        }
                    });
                }

                this.setContentView(contentView);// 设置View
                this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
                this.setOutsideTouchable(true);
                this.setFocusable(true);
                this.setBackgroundDrawable(new BitmapDrawable());

                if (screenOption == 0)
                    showAsDropDown(parentView, 0, DefaultUtils.dp2px(activity, 20));
                else if (screenOption == 1)
                    showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, DefaultUtils.dp2px(activity, 65), DefaultUtils.dp2px(activity, 37) + (parentView.getTop() + parentView.getBottom()) / 2 - 20);
                break;
            case PenColor:
                // Eight swatches with 8dp margins on each side, so 16dp is subtracted; width 1008
                // at density 3 gives 126 - 48 = 78 px per cell.
                int cellWidth = (width) / (colorKey.length);
                cellWidth = cellWidth - DefaultUtils.dp2px(activity, 16);
                for (int i = 0; i < colorKey.length; i++) {
                    final int index = i;
                    RelativeLayout parent = new RelativeLayout(activity);
                    parent.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams parentparam = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    parentparam.leftMargin = DefaultUtils.dp2px(activity, 8);
                    parentparam.rightMargin = DefaultUtils.dp2px(activity, 8);
                    parent.setLayoutParams(parentparam);
                    // The swatch is a square 10 px smaller than its cell, e.g. 68 px for a 78 px
                    // cell, leaving a small gap around it.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth - 10, cellWidth - 10);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ImageView view = new ImageView(activity);
                    view.setLayoutParams(params);
                    parent.addView(view);
                    view.setBackgroundResource(colorKey[i]);
                    llContent.addView(parent);

                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.getItemCalBack(PenColor, index);
                        }
                    });
                }

                this.setContentView(contentView);// 设置View
                this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
                this.setOutsideTouchable(true);
                this.setFocusable(true);
                this.setBackgroundDrawable(new BitmapDrawable());

                if (screenOption == 0)
                    showAsDropDown(parentView, 0, DefaultUtils.dp2px(activity, 20));
                else if (screenOption == 1)
                    showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, DefaultUtils.dp2px(activity, 65), DefaultUtils.dp2px(activity, 37) + (parentView.getTop() + parentView.getBottom()) / 2 - 20);
                break;
            case PicEdit:
                // Reuses the cellWidth variable declared in the PenColor case, which is in scope
                // across the switch but must be assigned again here; dividing by 8 makes these
                // icons match the color swatch size.
                cellWidth = width / 8;
                cellWidth = cellWidth - DefaultUtils.dp2px(activity, 16);

                // Builds only two buttons: index 0 gets the rotate selector and index 1 the delete
                // selector.
                for (int i = 0; i < 2; i++) {
                    final int index = i;
                    // Here the ImageView is the cell itself, with no RelativeLayout wrapper, sized
                    // as a square of cellWidth - 10 with 15dp margins.
                    LinearLayout.LayoutParams parentparam = new LinearLayout.LayoutParams(cellWidth - 10, cellWidth - 10);
                    parentparam.leftMargin = DefaultUtils.dp2px(activity, 15);
                    parentparam.rightMargin = DefaultUtils.dp2px(activity, 15);
                    ImageView view = new ImageView(activity);
                    view.setLayoutParams(parentparam);
                    if (i == 0)
                        view.setBackgroundResource(R.drawable.edit_picrotate_selector);
                    else
                        view.setBackgroundResource(R.drawable.edit_pic_delete_selector);
                    llContent.addView(view);
                    view.setLayoutParams(parentparam);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.getItemCalBack(PicEdit, index);
                        }
                    });
                }

                this.setContentView(contentView);// 设置View
                this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
                this.setOutsideTouchable(true);
                this.setFocusable(true);
                this.setBackgroundDrawable(new BitmapDrawable());

                if (screenOption == 0)
                    showAsDropDown(parentView, -DefaultUtils.dp2px(activity, 50), DefaultUtils.dp2px(activity, 14));
                else if (screenOption == 1)
                    showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, DefaultUtils.dp2px(activity, 65), DefaultUtils.dp2px(activity, 37) + (parentView.getTop() + parentView.getBottom()) / 2 - 20);
            // A type outside the four constants builds no cells and the popup is not shown.
            default:
                break;
        }
    }

    /**
     * value is the zero-based index of the tapped cell, not an entry from the value arrays; type
     * is one of the four constants.
     */
    public interface getItemListener {
        void getItemCalBack(int type, int value);
    }
}
