// Stands in for the JClass BWT outliner library (package jclass.bwt; third-party, not served by any
// registry). Written from the calls of com.soltevo.admin.FilerRegistryApplet only.
package jclass.bwt;

import java.awt.Image;

/**
 * How a node is drawn: shortcut draws a +/- box in front of a folder, the item icon (if any) is
 * drawn in front of the label.
 */
public class JCOutlinerNodeStyle {
	boolean shortcut = false;
	Image itemIcon = null;

	public void setShortcut(boolean shortcut) {
		this.shortcut = shortcut;
	}

	public void setItemIcon(Image icon) {
		itemIcon = icon;
	}
}
