/*
 * Holds the Reset and Apply buttons shared by settings applets: Reset reloads settings from the
 * filer, and Apply saves pending changes and then leaves Apply enabled only if unsaved changes
 * remain.
 */
package com.soltevo.admin;

import com.soltevo.console.ConfigClient;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;

import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;

public class FilerConfigPanel extends Panel
{
	FilerManager filerManager;
	DialogManager dialogManager;
	FilerManager cm;
	ConfigClient configClient;

	Button reloadSettingsButton;
	Button saveChangesButton;


	public FilerConfigPanel(
		DialogManager dialogManager,
		FilerManager filerManager,
		ConfigClient configClient)
	{
		this.filerManager = filerManager;
		this.dialogManager = dialogManager;
		this.configClient = configClient;

		reloadSettingsButton = new Button("Reset");
		add(reloadSettingsButton);

		saveChangesButton = new Button("Apply");
		add(saveChangesButton);
	}

    public void updateButtons(boolean hasUnsavedChanges)
	{
		// Apply stays disabled while there is nothing to save.
		saveChangesButton.enable(hasUnsavedChanges);
	}

	public boolean action(Event e, Object o)
	{
		if (e.target == reloadSettingsButton) {
			filerManager.reloadSettingsFromFiler();
		}
		else if (e.target == saveChangesButton) {
			filerManager.saveChanges();
			updateButtons(filerManager.unsavedChanges());
		}
		// Returns true for every action, including targets other than these two buttons.
		return true;
	}

}
