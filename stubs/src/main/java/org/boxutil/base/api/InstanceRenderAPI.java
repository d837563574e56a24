// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.base.api;

import java.util.List;

/** An entity drawn once per instance in its list. */
public interface InstanceRenderAPI extends RenderDataAPI {
    List<InstanceDataAPI> getInstanceData();
    void setInstanceData(List<InstanceDataAPI> data, float a, float b, float c);
    void addInstanceData(InstanceDataAPI data);
    void setAlwaysRefreshInstanceData(boolean always);
    void setInstanceDataRefreshIndex(int index);
    void setInstanceDataRefreshSize(int size);
    void setInstanceDataRefreshAllFromCurrentIndex();
    void setUseInstanceData2D();
    void setRenderingCount(int count);
    void submitInstanceData();
}
