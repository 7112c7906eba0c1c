// Stands in for the JClass BWT outliner library (package jclass.bwt; third-party, not served by any
// registry). Written from the calls of com.soltevo.admin.FilerRegistryApplet only.
package jclass.bwt;

import java.util.EventListener;

/**
 * Told when a folder is opened or closed and when a node is selected. A listener given to
 * JCOutliner.addItemListener that also implements this interface gets these events too.
 */
public interface JCOutlinerListener extends EventListener {
	public void outlinerFolderStateChangeBegin(JCOutlinerEvent event);
	public void outlinerFolderStateChangeEnd(JCOutlinerEvent event);
	public void outlinerNodeSelectBegin(JCOutlinerEvent event);
	public void outlinerNodeSelectEnd(JCOutlinerEvent event);
}
