/*
 * Stand-in for the board SDK's recording states (not served by any registry), in the order a
 * recording passes them: START, PAUSE/CONTINUE, END, SAVING, CODING, COMPLETE; or ERROR, or
 * CANCEL then COMPLETE. RESISTANCE is never reported by the stand-in.
 */
package cn.renrador.model.symbol;

public enum RecordState {
    START, END, PAUSE, CONTINUE, SAVING, CODING, COMPLETE, ERROR, RESISTANCE, CANCEL
}
