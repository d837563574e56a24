// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.base.api;

public interface SimpleVAOAPI {
    int getVAO();
    void glReleaseBind();
}
