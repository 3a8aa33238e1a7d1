package com.fenvotec.net.drawandspin;

/**
 * Frame timer of the render loop: StartTime() and CalcT() bracket one frame, and getDeltaK() is
 * the last frame's time in seconds.
 */
public class GameTDep {
    private long startTime;
    private float deltaK;

    public void StartTime() {
        startTime = System.nanoTime();
    }

    public void CalcT() {
        deltaK = (System.nanoTime() - startTime) / 1e9f;
    }

    public float getDeltaK() {
        return deltaK;
    }
}
