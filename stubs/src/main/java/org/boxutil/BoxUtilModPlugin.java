// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil;

public class BoxUtilModPlugin {
    public static void initPre() { }
    /** Sets up the GPU resources: none here. */
    public static void initLater() { }
}
