// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.base.api;

/** One instance of an instanced entity. */
public interface InstanceDataAPI {
}
