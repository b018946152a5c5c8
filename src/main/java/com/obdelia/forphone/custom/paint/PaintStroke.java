package com.obdelia.forphone.custom.paint;

/**
 * One recorded point of a drawing. newPaint starts a new colour (a new path and paint), penDown
 * starts a new line where the finger touched down.
 */
public class PaintStroke {
    public float x;
    public float y;
    public int color;
    public boolean newPaint;
    public boolean penDown;

    /**
     * The two flags are independent, so one point may start both a new colour and a new line.
     */
    public PaintStroke(float x, float y, int color, boolean newPaint, boolean penDown) {
        this.x = x;
        this.y = y;
        this.color = color;
        this.newPaint = newPaint;
        this.penDown = penDown;
    }
}
