// Stands in for the JClass BWT outliner library (package jclass.bwt; third-party, not served by any
// registry). Written from the calls of com.soltevo.admin.FilerRegistryApplet only.
package jclass.bwt;

import java.util.Vector;

/**
 * A folder of the outline. Its children stay null until the first addNode, so a folder can be
 * filled lazily when it is opened. State 1 is closed, any other state is open.
 */
public class JCOutlinerFolderNode extends JCOutlinerNode {
	static final int CLOSED = 1;
	static final int OPEN = 5;

	Vector children;
	int state;

	public JCOutlinerFolderNode(Object data, String label) {
		this(data, CLOSED, label);
	}

	public JCOutlinerFolderNode(Object data, int state, String label) {
		super(label);
		userData = data;
		this.state = state;
	}

	public void addNode(JCOutlinerNode node) {
		if (children == null)
			children = new Vector();
		children.addElement(node);
	}

	public Vector getChildren() {
		return children;
	}

	public void setChildren(Vector children) {
		this.children = children;
	}
}
