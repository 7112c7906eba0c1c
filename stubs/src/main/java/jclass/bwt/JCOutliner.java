// Stands in for the JClass BWT outliner library (package jclass.bwt; third-party, not served by any
// registry). Written from the calls of com.soltevo.admin.FilerRegistryApplet only.
package jclass.bwt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;
import java.util.Vector;

/**
 * A scrolling outline of a folder tree: one row per visible node, indented by its depth. A click
 * on a row selects the node and, on a folder, opens or closes it. Listeners given to
 * addItemListener that are JCOutlinerListeners hear of folder changes (new state 5 open, 1 closed)
 * and of selections; all hear itemStateChanged after a selection.
 */
public class JCOutliner extends ScrollPane {
	static final int MARGIN = 4;
	static final int BOX = 9;

	JCOutlinerFolderNode _root;
	int _indent = 20;
	Dimension _prefSize;
	JCOutlinerNodeStyle _defaultStyle = new JCOutlinerNodeStyle();
	Vector _listeners = new Vector();
	Vector _rows = new Vector();
	JCOutlinerNode _selected;
	Area _area = new Area();

	public JCOutliner(JCOutlinerFolderNode root) {
		super(ScrollPane.SCROLLBARS_AS_NEEDED);
		_root = root;
		add(_area);
		folderChanged(root);
	}

	public void setNodeIndent(int indent) {
		_indent = indent;
		folderChanged(_root);
	}

	/** The component the rows are drawn on. */
	public Component getOutliner() {
		return _area;
	}

	public void setPreferredSize(int width, int height) {
		_prefSize = new Dimension(width, height);
	}

	public Dimension preferredSize() {
		if (_prefSize != null)
			return _prefSize;
		return super.preferredSize();
	}

	public JCOutlinerNodeStyle getDefaultNodeStyle() {
		return _defaultStyle;
	}

	public void addItemListener(JCItemListener l) {
		_listeners.addElement(l);
	}

	/**
	 * Sets a folder's state (1 closed, other values open); with notify the listeners hear
	 * outlinerFolderStateChangeBegin before and outlinerFolderStateChangeEnd after.
	 */
	public void setNodeState(JCOutlinerNode node, int state, boolean notify) {
		if (!(node instanceof JCOutlinerFolderNode))
			return;
		JCOutlinerFolderNode folder = (JCOutlinerFolderNode) node;
		if (notify)
			fire(0, folder, state);
		folder.state = state;
		if (notify)
			fire(1, folder, state);
		folderChanged(folder);
	}

	/** Lays the visible rows out again after a folder's children or state changed. */
	public void folderChanged(JCOutlinerNode node) {
		_rows.removeAllElements();
		addRows(_root, 0);
		getVAdjustable().setUnitIncrement(_area.rowHeight());
		_area.invalidate();
		validate();
		_area.repaint();
	}

	void addRows(JCOutlinerNode node, int depth) {
		node.depth = depth;
		_rows.addElement(node);
		if (node instanceof JCOutlinerFolderNode) {
			JCOutlinerFolderNode folder = (JCOutlinerFolderNode) node;
			if (folder.state != JCOutlinerFolderNode.CLOSED && folder.children != null) {
				for (int i = 0; i < folder.children.size(); i++)
					addRows((JCOutlinerNode) folder.children.elementAt(i), depth + 1);
			}
		}
	}

	void select(JCOutlinerNode node) {
		fire(2, node, 0);
		_selected = node;
		fire(3, node, 0);
		JCItemEvent ev = new JCItemEvent(this);
		for (int i = 0; i < _listeners.size(); i++)
			((JCItemListener) _listeners.elementAt(i)).itemStateChanged(ev);
		_area.repaint();
	}

	void fire(int which, JCOutlinerNode node, int state) {
		JCOutlinerEvent ev = new JCOutlinerEvent(this, node, state);
		for (int i = 0; i < _listeners.size(); i++) {
			Object l = _listeners.elementAt(i);
			if (!(l instanceof JCOutlinerListener))
				continue;
			JCOutlinerListener ol = (JCOutlinerListener) l;
			switch (which) {
			case 0: ol.outlinerFolderStateChangeBegin(ev); break;
			case 1: ol.outlinerFolderStateChangeEnd(ev); break;
			case 2: ol.outlinerNodeSelectBegin(ev); break;
			case 3: ol.outlinerNodeSelectEnd(ev); break;
			}
		}
	}

	JCOutlinerNodeStyle styleOf(JCOutlinerNode node) {
		return node.style != null ? node.style : _defaultStyle;
	}

	/** The rows, drawn on a canvas inside the scroll pane. */
	class Area extends Canvas {
		FontMetrics metrics() {
			Font f = getFont();
			if (f == null)
				f = new Font("Dialog", Font.PLAIN, 12);
			return getFontMetrics(f);
		}

		int rowHeight() {
			return metrics().getHeight() + 2;
		}

		/** Where the label of a node starts. */
		int labelX(JCOutlinerNode node) {
			int x = MARGIN + node.depth * _indent + BOX + 4;
			Image icon = styleOf(node).itemIcon;
			if (icon != null)
				x += icon.getWidth(this) + 2;
			return x;
		}

		public Dimension preferredSize() {
			FontMetrics fm = metrics();
			int w = 0;
			for (int i = 0; i < _rows.size(); i++) {
				JCOutlinerNode node = (JCOutlinerNode) _rows.elementAt(i);
				w = Math.max(w, labelX(node) + fm.stringWidth(node.label) + MARGIN);
			}
			return new Dimension(w, 2 * MARGIN + _rows.size() * rowHeight());
		}

		public void paint(Graphics g) {
			FontMetrics fm = metrics();
			g.setFont(fm.getFont());
			int rh = rowHeight();
			for (int i = 0; i < _rows.size(); i++) {
				JCOutlinerNode node = (JCOutlinerNode) _rows.elementAt(i);
				JCOutlinerNodeStyle style = styleOf(node);
				int y = MARGIN + i * rh;
				int x = MARGIN + node.depth * _indent;
				int lx = labelX(node);
				if (node instanceof JCOutlinerFolderNode && style.shortcut) {
					int by = y + (rh - BOX) / 2;
					g.setColor(Color.gray);
					g.drawRect(x, by, BOX - 1, BOX - 1);
					g.setColor(Color.black);
					g.drawLine(x + 2, by + BOX / 2, x + BOX - 3, by + BOX / 2);
					if (((JCOutlinerFolderNode) node).state == JCOutlinerFolderNode.CLOSED)
						g.drawLine(x + BOX / 2, by + 2, x + BOX / 2, by + BOX - 3);
				}
				if (style.itemIcon != null)
					g.drawImage(style.itemIcon, x + BOX + 4, y + 1, this);
				if (node == _selected) {
					g.setColor(new Color(0, 0, 128));
					g.fillRect(lx - 2, y, fm.stringWidth(node.label) + 4, rh);
					g.setColor(Color.white);
				} else {
					g.setColor(Color.black);
				}
				g.drawString(node.label, lx, y + 1 + fm.getAscent());
			}
		}

		public boolean mouseDown(Event e, int x, int y) {
			int i = (y - MARGIN) / rowHeight();
			if (y < MARGIN || i >= _rows.size())
				return true;
			JCOutlinerNode node = (JCOutlinerNode) _rows.elementAt(i);
			select(node);
			if (node instanceof JCOutlinerFolderNode) {
				JCOutlinerFolderNode folder = (JCOutlinerFolderNode) node;
				if (folder.state == JCOutlinerFolderNode.CLOSED)
					setNodeState(folder, JCOutlinerFolderNode.OPEN, true);
				else
					setNodeState(folder, JCOutlinerFolderNode.CLOSED, true);
			}
			return true;
		}
	}
}
