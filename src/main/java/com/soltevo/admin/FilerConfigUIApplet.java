package com.soltevo.admin;

import com.soltevo.console.ConfigClient;

import java.awt.BorderLayout;

/**
 * Base for settings pages; subclasses supply the fields through addFields.
 */
public abstract class FilerConfigUIApplet extends FilerTaskUIApplet
	implements ConfigClient
{
	SettingsPanel settings;
	FilerConfigPanel configPanel;
	boolean stopped;

	abstract void addFields(SettingsPanel settings);

	public FilerConfigUIApplet() {}

	public void init()
	{
		super.init();

		// Registers this applet so the manager can call configWasReloaded after a reload.
		filerManager.setConfigClient(this);

		// Create common configPanel with Reset and Apply buttons
		configPanel = new FilerConfigPanel(
			dialogManager, filerManager, this);

		// Put stuff in SettingsPanel.  Note that the Applet's ConfigPanel
		// will be put in, too.
		settings = new SettingsPanel(this);
		addFields(settings); // call the subclass's virtual
		if (configPanel != null) {
			settings.addNonField(configPanel);
			// Sets Apply's initial enabled state from the manager's unsaved-changes flag.
			updateButtons();
		}

		// Put SettingsPanel in the center.
		setLayout(new BorderLayout());
		add("Center", settings);
	}

    public void updateButtons()
	{
		updateButtons(filerManager.unsavedChanges());
	}

	public void updateButtons(boolean hasUnsavedChanges)
	{
		if (configPanel != null)
			configPanel.updateButtons(hasUnsavedChanges);
	}

	public void loadValues(boolean force) throws Exception
	{
		settings.loadValues(force);
	}

	/**
	 * Called after the filer config is reloaded; refreshes every field from the new values.
	 */
	public void configWasReloaded()
	{
		try {
			loadValues(true);
		}
		catch (Exception e) {
			// Reload failures are ignored
		}
	}

}
