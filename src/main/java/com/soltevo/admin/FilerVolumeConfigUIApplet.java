/*
 * Helpers that fill an AWT Choice with the filer's volume names and select a default, preferring
 * the root volume.
 */
package com.soltevo.admin;

import com.soltevo.cmd.VolumeCmdModule;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;

import java.awt.Choice;

public class FilerVolumeConfigUIApplet
{

    public static String addVolsToChoices(Choice chooser,
					  DialogManager dialogManager,
					  FilerManager filerManager)
    {
	VolumeCmdModule volumeCmdModule = new VolumeCmdModule(filerManager);
	String volName[], rootVolName, defaultVolName;
	defaultVolName = null;
	try {
	    volName = volumeCmdModule.getVolumeNames();
	} catch (Exception e) {
	    volName = null;
	}
	// A failed lookup is treated like an empty list: the user is alerted, nothing is added and
	// null is returned.
	if (volName == null || volName.length <= 0) {
	    dialogManager.poseAlert("There are no volumes that can be chosen, currently.\n" +
				    "The volumes must be 'online' and their status must be 'normal' " +
				    "before they can be accessed here.");
	} else {
	    for (int i = 0; i < volName.length; i++) {
		// Names already in the Choice are skipped, so a repeated call adds no duplicates; the
		// first name is kept as the fallback default.
		if (! choiceHasItem(chooser, volName[i])) {
		    chooser.addItem(volName[i]);
		}
		if (defaultVolName == null) {
		    defaultVolName = volName[i];
		}
	    }
	    try {
		rootVolName = volumeCmdModule.getRootVolumeName();
	    } catch (Exception e) {
		rootVolName = null;
	    }
	    /* prefer the root volume, else the first volume */
	    if (rootVolName != null) {
		// With names {vol1, vol0} and root vol0, vol0 is selected and returned; if the root lookup
		// fails, vol1 is selected and returned instead.
		chooser.select(rootVolName);
		defaultVolName = rootVolName;
	    } else {
		chooser.select(defaultVolName);
	    }
	}
	return(defaultVolName);
    }

    public static boolean choiceHasItem(Choice chooser, String item)
    {
	// Scans from the last item to the first and matches with exact, case-sensitive equals.
	for (int i = (chooser.countItems() - 1); i >= 0; i--) {
	    if (chooser.getItem(i).equals(item)) {
		return(true);
	    }
	}
	return(false);
    }


}
