/*
 * Stand-in for the board SDK's recording whiteboard (not served by any registry).
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.renrador.model.symbol.RecordState;

import java.util.Date;

public class RecordBoardView extends WhiteBoardView {

    public interface RecordManageListener {
        int getRecordLevel();

        void onRecordButClick(int id);

        void onRecordError(int code);

        boolean onRecordState(RecordState state, String value);

        boolean onRecordTimeChange(Date time);
    }

    public RecordBoardView(Context context) {
        super(context);
    }

    public RecordBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSaveVideoDir(String dir) {
    }

    public void startRecord() {
    }

    public void setIsPause(boolean isPause) {
    }

    public boolean getIsStopped() {
        return true;
    }

    public void endRecord() {
    }

    public void cancelRecord() {
    }
}
