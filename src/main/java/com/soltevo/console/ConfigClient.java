package com.soltevo.console;

public interface ConfigClient {
	void updateButtons(boolean b);

	void configWasReloaded(); // new config has been loaded from filer
}
