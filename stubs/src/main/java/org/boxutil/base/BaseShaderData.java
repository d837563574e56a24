// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.base;

/** A shader program: with no GPU its id is 0 and it is never valid. */
public class BaseShaderData {
    public int[] location = new int[16];
    protected final int program;

    public BaseShaderData(int program) { this.program = program; }

    public boolean isValid() { return program != 0; }
    public void active() { }
    public void close() { }
    public void bindTexture2D(int unit, int texture) { }
    /**
     * Always 0 here; BoxUtil asks OpenGL for the location.
     */
    public int getUniformIndex(String name) { return 0; }
}
