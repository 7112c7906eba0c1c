/*
 * Shows registry keys as a dotted-name tree and lets the user edit, delete, save or reload values
 * through filerManager. reloadit fetches all keys, makes every dotted prefix of a key a directory
 * in _dirs, and lists each directory's immediate child names there. Folder nodes are filled only
 * when opened, by addChildrenTo reading _dirs. Selecting a leaf first passes any pending edit to
 * changeit, then loads the chosen key into the name and value fields. Saving writes the field
 * value and then commits; unloading asks whether to commit or abort pending changes.
 */
package com.soltevo.admin;

import com.soltevo.console.ConfigClient;
import com.soltevo.console.FilerUnloadable;
import com.soltevo.console.RegistryException;
import com.soltevo.gui.WaitDialogCallback;
import com.soltevo.util.Debug;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerEvent;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerListener;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCOutlinerNodeStyle;

public class FilerRegistryApplet extends FilerSimpleApplet 
	implements ConfigClient, FilerUnloadable,
	JCItemListener, JCOutlinerListener {

Panel Center = new Panel();

/**
 * All keys returned by getRegistryValues for the empty prefix; addChildrenTo uses this list only
 * through _dirs.
 */
Vector _keys;
Vector _vals;
/**
 * Maps each directory path to a Vector of its immediate child names; "" is the root.
 */
Hashtable _dirs;
TextField _namefield;
TextField _valuefield;
Font _font;
JCOutliner _tree;
JCOutlinerFolderNode _root;
JCOutlinerNodeStyle _folderStyle;
JCOutlinerNodeStyle _nodeStyle;

/**
 * Set only at the end of init, so changeit does nothing until the fields exist.
 */
boolean _initialized = false;

public static final boolean _alertChanges = false;

public void init() {
	_font = dialogManager.getPlainFixedFont();


    JCOutlinerNodeStyle nodeStyle = new JCOutlinerNodeStyle();
 
    // The root carries an empty DIR path, which addChildrenTo looks up as the "" entry in _dirs.
    _root = new JCOutlinerFolderNode(null, "Registry");
	_root.setUserData(new DataType(DataType.DIR, ""));
    _root.setStyle(nodeStyle);

	_folderStyle = new JCOutlinerNodeStyle();
	_folderStyle.setShortcut(true);
	_nodeStyle = new JCOutlinerNodeStyle();
	_nodeStyle.setShortcut(true);
	// Leaves get no item icon, so only folders show one.
	_nodeStyle.setItemIcon(null);

    _tree = new JCOutliner(_root);
	_tree.setNodeIndent(40);
	_tree.setFont(dialogManager.getPlainFixedFont());
	_tree.getOutliner().setBackground(Color.white);
	_tree.setPreferredSize(200, 200);
	_tree.getDefaultNodeStyle().setShortcut(true);
	_tree.addItemListener(this);
	
	GridBagLayout gb = new GridBagLayout();
	setLayout(gb);
	GridBagConstraints gc = new GridBagConstraints();
	gc.insets = new Insets(20,20,20,20);
	gc.fill = GridBagConstraints.BOTH;
	gc.weightx = 1.0;
	gc.weighty = 1.0;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(_tree, gc);
	add(_tree);
	gc.weighty = 0.0;
	Label nameLabel = new Label("Name:", Label.RIGHT);
	gc.gridwidth = 1;
	gc.weightx = 0.0;
	gc.anchor = GridBagConstraints.EAST;
	gc.insets = new Insets(10,0,10,0);
	gc.fill = GridBagConstraints.NONE;
	gb.setConstraints(nameLabel, gc);
	add(nameLabel);
	// Row two holds the name field across two columns, with the delete button at the row's end.
	_namefield = new NameValueField(this, 12);
	_namefield.setFont(_font);
	gc.weightx = 2.0;
	gc.gridwidth = 2;
	gc.insets = new Insets(0,20,0,0);
	gc.fill = GridBagConstraints.HORIZONTAL;
	gc.anchor = GridBagConstraints.WEST;
	gb.setConstraints(_namefield, gc);
	add(_namefield);
	// Delete Button
	DeleteButton deleteButton = new DeleteButton(this);
	gc.fill = GridBagConstraints.NONE;
	gc.weightx = 0.0;
	gc.insets = new Insets(10,0,10,20);
	gc.anchor = GridBagConstraints.EAST;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(deleteButton, gc);
	add(deleteButton);
	// Value: <Val field>
	Label valueLabel = new Label("Value:", Label.RIGHT);
	gc.gridwidth = 1;
	gc.weightx = 0.0;
	gc.anchor = GridBagConstraints.EAST;
	gc.insets = new Insets(10,0,10,0);
	gc.fill = GridBagConstraints.NONE;
	gb.setConstraints(valueLabel, gc);
	add(valueLabel);
	_valuefield = new NameValueField(this, 10);
	_valuefield.setFont(_font);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gc.weightx = 1.0;
	gc.insets = new Insets(10,20,10,20);
	gc.fill = GridBagConstraints.HORIZONTAL;
	gb.setConstraints(_valuefield, gc);
	add(_valuefield);
	// Blank Label
	Label bl = new Label("");
	gc.fill = GridBagConstraints.HORIZONTAL;
	gc.gridwidth = 1;
	gb.setConstraints(bl, gc);
	add(bl);
	// Reload Button
	ReloadButton reloadButton = new ReloadButton(this);
	gc.fill = GridBagConstraints.NONE;
	gb.setConstraints(reloadButton, gc);
	add(reloadButton);
	// Save Button
	SaveButton saveButton = new SaveButton(this);
	gb.setConstraints(saveButton, gc);
	add(saveButton);
	// Blank Label
	Label bl2 = new Label("");
	gc.fill = GridBagConstraints.HORIZONTAL;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(bl2, gc);
	add(bl2);

	_initialized = true;
}

public void start() {
	// Passing abort as true drops any uncommitted registry changes each time the applet starts.
	reloadit(false, true);
}


/**
 * Writes the value in the value field to the registry key named in the
 * name field, if it differs from the value currently stored
 */
public void changeit()
{
	if (!_initialized) 
		return;
	String name = _namefield.getText();
	String newval = _valuefield.getText();
	String oldval = null;
	
	// An empty name means no leaf is loaded, so there is nothing to write.
	if (name.equals("")) 
		return;

	try {
		oldval = filerManager.getRegistryValue(name);
	} catch (Exception e) {
		// ignore
	}
	// A failed read leaves oldval null, which counts as changed and forces the write, unless the
	// field still shows the <NULL> placeholder.
	if (oldval == null ? !newval.equals("<NULL>") : !oldval.equals(newval)) {
		try {
			filerManager.setRegistryValue(name, newval);
		} catch (Exception e) {
			dialogManager.poseAlert("Exception while "+
				"trying to set registry value:\n" +
					e.getMessage());
		}
	}			
	return;
}


public void saveit() {
	// The field is written first so a value still being edited is included in the commit.
	changeit();
	commitit();
}

public void deleteit() {
	String name = _namefield.getText();
	if (name.equals("")) 
		return;
	try {
		filerManager.deleteRegistryValue(name);
	} catch (Exception e) {
		dialogManager.poseAlert("Exception while "+
			"trying to delete registry value:\n" +
				e.getMessage());
	}
	// Rebuilds the tree without aborting, so other pending changes survive the delete.
	reloadit(false, false);
}
private void commitit() {
	try {
		filerManager.commitRegistryChanges();
	} catch (RegistryException re) {
		dialogManager.poseAlert( "There was a problem saving the changes: "+ re.getMessage());
	}
}

public void reloadit(boolean flush, boolean abort) {

	if( Debug.isOn )System.out.println("reloadit start");

	// Fresh collections replace the old ones, so entries from an earlier load never linger.
	_keys = new Vector();
	_vals = new Vector();
	_dirs = new Hashtable();
	_namefield.setText("");
	_valuefield.setText("");
	if (abort) {
		filerManager.abortRegistryChanges();
	}
	if (flush) {
		filerManager.flushRegistryCache();
	}

	// Children are dropped, and folderChanged redraws the root before the new data arrives.
	_root.setChildren(null);
	_tree.setNodeState(_root, 1, true);
	_tree.folderChanged(_root);

	try {
		filerManager.getRegistryValues("", _keys, _vals);
	} catch (RegistryException re)  {
		dialogManager.poseAlert( "There was a problem obtaining registry values: "+re.getMessage());
		// On failure the tree stays empty, and _dirs lacks even the root entry.
		return;
	}
	int dot;
	// The root entry lets top-level names, whose parent is "", be recorded.
	_dirs.put("", new Vector());
	// every dotted prefix of a key is a directory
	for (Enumeration e = _keys.elements(); e.hasMoreElements(); ) {
		String tmp = (String) e.nextElement();
		// Strips one segment per pass; for "a.b.c" it adds "a.b" and then "a". Repeated prefixes
		// just replace an empty Vector.
		for (dot = tmp.lastIndexOf("."); dot >= 0; dot = tmp.lastIndexOf(".")) {
			tmp = tmp.substring(0,dot);
			_dirs.put(tmp, new Vector());
		}
	}
	// Directories are linked first, then keys: with key "a.b.c", "a" goes under "", "b" under "a",
	// and "c" under "a.b".
	addToParents( _dirs.keys() );
	addToParents( _keys.elements() );

	_tree.setNodeState(_root, 5, true);

	if( Debug.isOn )System.out.println("reloadit end");
}


private void addToParents(Enumeration e)
{
	Vector childs;
	while (e.hasMoreElements()) {
		String tmp = (String) e.nextElement();
		// Skips the root's own "" entry, which has no parent.
		if (tmp.length() <= 0)
			continue;
		int dot = tmp.lastIndexOf(".");
		String parent; String thischild;
		if (dot >= 0) {
			parent = tmp.substring(0,dot);
			thischild = tmp.substring(dot+1);
		} else {
			parent = "";
			thischild = tmp;
		}
		childs = (Vector) _dirs.get(parent);
		// A parent missing from _dirs silently drops the child.
		if (childs != null) {
			childs.addElement(thischild);
		}
	}
}


public void onUnload() {
	// The field is written before checking, so an edit not yet passed on still counts as unsaved.
	changeit();
	if (filerManager.hasUnsavedRegistryChanges())
	{
		WaitDialogCallback callback = new WaitDialogCallback();
		String msg = "There are unsaved changes. Click 'OK' to save now. Click 'Cancel' to proceed without saving.";
		dialogManager.poseConfirm(msg,callback);
		// A true status commits; any other answer aborts the pending changes.
		if (callback.waitForStatus())
			commitit();
		else
			filerManager.abortRegistryChanges();
	}
}

	//
	// The following methods come from being a ConfigClient.
	//

public void configWasReloaded()  { }

public void updateButtons(boolean status) { }

	//
	// The following methods come from being a JCItemListener
	//

public void itemStateChanged(JCItemEvent event) {
	_tree.repaint();
}

	//
	//	The following methods come from being a JCOutlinerListener
	//
			
public void outlinerFolderStateChangeBegin(JCOutlinerEvent event) {
	JCOutlinerFolderNode node = (JCOutlinerFolderNode)event.getNode();
	JCOutliner tree = (JCOutliner)event.getSource();
	// State 5 fills the folder from _dirs; state 1 drops its children, so the next opening
	// rebuilds them from the current data.
	if (event.getNewState() == 5) {
		// if folder has children, then it is already expanded
		if (node.getChildren() != null) 
			return;
		addChildrenTo(node);
	} else if (event.getNewState() == 1) {
		node.setChildren(null);
	}		
	tree.folderChanged(node);
}

private void addChildrenTo(JCOutlinerFolderNode node) {
	String thisdir = ((DataType)node.getUserData()).name;

	Enumeration keys = _keys.elements();
	Enumeration vals = _vals.elements();
	Vector children = (Vector) _dirs.get(thisdir);
	// An unknown directory is reported on the console and shown with no children instead of
	// failing.
	if (children == null) {
		System.out.println("thisdir="+thisdir+ " not in directory list?");
		children = new Vector();
	}
	for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
		String child = (String) e.nextElement();
		String path;
		// Children of the root keep their bare name as path; deeper ones get the parent path plus
		// a dot.
		if (thisdir.equals("")) 
			path = child; else path = thisdir+"."+child;
			// A name that is both a key and a prefix of other keys shows as a folder, not a leaf.
			if (_dirs.get(path) != null) {
				// New folders start in state 1 with no children, so they are filled when first
				// opened.
				JCOutlinerNode anode = new JCOutlinerFolderNode(null,1, child);
				anode.setUserData(new DataType(DataType.DIR, path));
				anode.setStyle(_folderStyle);
				node.addNode(anode);
			} // Directory
			else {
				JCOutlinerNode anode = new JCOutlinerNode(child);
				anode.setUserData(new DataType(DataType.ITEM, path));
				anode.setStyle(_nodeStyle);
				node.addNode(anode);
			} // Leaf
		}
	}

	
public void outlinerFolderStateChangeEnd(JCOutlinerEvent event) {
}
	
public void outlinerNodeSelectBegin(JCOutlinerEvent event) {
	JCOutlinerNode node = event.getNode();
	// Writes any edit to the previously shown key before the fields are overwritten.
	changeit();

    DataType data = (DataType) node.getUserData();
    if (data != null) {
        // Only leaf nodes, of type ITEM, fill the name and value fields; folders leave them as they
        // were.
        if (data.type == DataType.ITEM) {
            _namefield.setText(data.name);
                String val = null;
                try {
                    val = filerManager.getRegistryValue(data.name);
                } catch (Exception e) {
                    // ignore
                }
                // A value that could not be read shows as "<NULL>", which changeit treats as
                // unchanged while the stored value stays unreadable.
                if (val == null) {
                    val = "<NULL>";
                }
                _valuefield.setText(val);
        }
    }
}
	
public void outlinerNodeSelectEnd(JCOutlinerEvent event) {
}
	
} // end class FilerRegistryApplet
