// Stands in for the JClass BWT outliner library (package jclass.bwt; third-party, not served by any
// registry). Written from the calls of com.soltevo.admin.FilerRegistryApplet only.
package jclass.bwt;

import java.util.EventObject;

/**
 * An event from an outliner; the source is the JCOutliner.
 */
public class JCItemEvent extends EventObject {
	public JCItemEvent(Object source) {
		super(source);
	}
}
