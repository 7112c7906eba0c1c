// Stands in for the JClass BWT outliner library (package jclass.bwt; third-party, not served by any
// registry). Written from the calls of com.soltevo.admin.FilerRegistryApplet only.
package jclass.bwt;

/**
 * A folder state change or a node selection: the node, and for a folder its new state
 * (1 closed, 5 open).
 */
public class JCOutlinerEvent extends JCItemEvent {
	JCOutlinerNode node;
	int newState;

	public JCOutlinerEvent(Object source, JCOutlinerNode node, int newState) {
		super(source);
		this.node = node;
		this.newState = newState;
	}

	public JCOutlinerNode getNode() {
		return node;
	}

	public int getNewState() {
		return newState;
	}
}
