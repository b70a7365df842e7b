/*
 * Stand-in for the board SDK's whiteboard view (not served by any registry).
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.symbol.DeviceType;

public class WhiteBoardView extends FrameLayout {

    public enum BoardEvent {
        BOARD_AREA_COMPLETE, ERROR_DEVICE_TYPE, BLOCK_CHANGE, TRAILS_COMPLETE
    }

    public interface CanvasManageInterface {
        DeviceType getDeviceType();

        float getPenWeight();

        int getPenColor();

        float getIsRubber();

        boolean getIsPressure();

        boolean getIsHorizontal();

        long getCurrUserId();

        String getNoteKey();

        String getNewNoteName();

        boolean onEvent(BoardEvent event, Object obj);

        boolean onMessage(String message, Object obj);
    }

    public static class FrameSizeObject {
        public DeviceType getDeviceType() {
            return null;
        }
    }

    public WhiteBoardView(Context context) {
        super(context);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsTouchWrite(boolean isTouchWrite) {
    }

    public void setDaoSession(DaoSession daoSession) {
    }

    public void updateNoteIsHorizontal(boolean isHorizontal) {
    }

    public void setDataSaveDir(String dir) {
    }

    public void initDrawArea() {
    }

    public FrameSizeObject getFrameSizeObject() {
        return null;
    }

    public View getDrawAreaView() {
        return this;
    }

    public void beginBlock() {
    }

    public void nextBlock() {
    }

    public void frontBlock() {
    }

    public int getBlockCount() {
        return 0;
    }

    public void delCurrBlock() {
    }

    public void cleanScreen() {
    }

    public void drawLine(DevicePoint point) {
    }

    public void insertPhoto(String path) {
    }

    public void startPhotoEdit(boolean isEdit) {
    }

    public void currPhotoRotate90() {
    }

    public void delCurrEditPhoto() {
    }

    public void dispose() {
    }
}
