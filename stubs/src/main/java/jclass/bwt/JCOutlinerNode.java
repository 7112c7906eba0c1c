// Stands in for the JClass BWT outliner library (package jclass.bwt; third-party, not served by any
// registry). Written from the calls of com.soltevo.admin.FilerRegistryApplet only.
package jclass.bwt;

/**
 * A leaf of the outline: a label, the caller's data and a style (null: the outliner's default).
 */
public class JCOutlinerNode {
	String label;
	Object userData;
	JCOutlinerNodeStyle style;
	int depth;	// set by the outliner when it lays out the visible rows

	public JCOutlinerNode(String label) {
		this.label = label;
	}

	public void setUserData(Object data) {
		userData = data;
	}

	public Object getUserData() {
		return userData;
	}

	public void setStyle(JCOutlinerNodeStyle style) {
		this.style = style;
	}
}
