// Stands in for the JClass BWT outliner library (package jclass.bwt; third-party, not served by any
// registry). Written from the calls of com.soltevo.admin.FilerRegistryApplet only.
package jclass.bwt;

import java.util.EventListener;

/**
 * Told when the selection of an outliner changed.
 */
public interface JCItemListener extends EventListener {
	public void itemStateChanged(JCItemEvent event);
}
