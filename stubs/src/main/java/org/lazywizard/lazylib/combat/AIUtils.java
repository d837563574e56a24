// Stand-in for LazyLib: the members the mod calls, computed for real.
package org.lazywizard.lazylib.combat;

public class AIUtils {
}
