package com.soltevo.cmd;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.admin.FilerApplet;

import org.junit.After;
import org.junit.Test;

public class VolumeCmdModuleTest {
	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void namesAreTheOnlineVolumesAndRootFollowsTheRootOption() throws Exception {
		startLoggedIn();
		VolumeCmdModule v = new VolumeCmdModule(((FilerApplet)open("com.soltevo.admin.FilerVolumeStatusUIApplet")).filerManager);
		filer.run("vol create vol1 2");
		filer.run("vol create vol2 2");
		filer.run("vol offline vol2");
		// vol2 is offline, so it is left out; vol0 is on the fresh filer from the start.
		assertArrayEquals(new String[] {"vol0", "vol1"}, v.getVolumeNames());
		assertEquals("vol0", v.getRootVolumeName());

		filer.run("vol options vol1 nosnap on");
		filer.run("vol options vol1 root");	// "root, nosnap=on"
		assertEquals("vol1", v.getRootVolumeName());
	}
}
