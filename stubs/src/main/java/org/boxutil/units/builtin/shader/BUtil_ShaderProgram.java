// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.units.builtin.shader;

import org.boxutil.base.BaseShaderData;

public class BUtil_ShaderProgram extends BaseShaderData {
    public BUtil_ShaderProgram(int program) { super(program); }
}
