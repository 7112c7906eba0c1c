/*
 * Builds an AWT form with three masked password fields and a Change Password button. When the
 * button is pressed, it checks the old password with the filer manager and confirms that the two
 * new entries match. It then sends the new password through a PasswdCmdModule and records it in
 * the filer manager. Each failed step shows an alert and stops, so later steps never run.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.cmd.PasswdCmdModule;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class FilerPasswdUIApplet extends FilerTaskUIApplet {
   TextField oldPasswordField;
   TextField newPasswordField;
   TextField newPasswordField2;
   Button changePasswordButton;

   public void init() {
      super.init();
      // The layout is fetched back and cast so that constraints can be set on the same
      // GridBagLayout instance that places the components.
      this.setLayout(new GridBagLayout());
      GridBagLayout gridbag = (GridBagLayout)this.getLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.HORIZONTAL;
      Label l1 = new Label("Old Password:", Label.RIGHT);
      // Each row reuses one constraints object. A label takes gridwidth 1, anchored east, and the
      // field after it takes REMAINDER, anchored west, which ends the row.
      c.gridwidth = 1;
      c.anchor = GridBagConstraints.EAST;
      gridbag.setConstraints(l1, c);
      this.add(l1);
      oldPasswordField = new TextField("", 12);
      oldPasswordField.setEchoCharacter('*');
      oldPasswordField.setFont(dialogManager.getPlainFixedFont());
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(oldPasswordField, c);
      this.add(oldPasswordField);
      Label l2 = new Label("New Password:", Label.RIGHT);
      c.gridwidth = 1;
      c.anchor = GridBagConstraints.EAST;
      gridbag.setConstraints(l2, c);
      this.add(l2);
      newPasswordField = new TextField("", 12);
      newPasswordField.setEchoCharacter('*');
      newPasswordField.setFont(dialogManager.getPlainFixedFont());
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(newPasswordField, c);
      this.add(newPasswordField);
      Label l3 = new Label("New Password (again, to be sure):", Label.RIGHT);
      c.gridwidth = 1;
      c.anchor = GridBagConstraints.EAST;
      gridbag.setConstraints(l3, c);
      this.add(l3);
      newPasswordField2 = new TextField("", 12);
      newPasswordField2.setEchoCharacter('*');
      newPasswordField2.setFont(dialogManager.getPlainFixedFont());
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(newPasswordField2, c);
      this.add(newPasswordField2);
      // An empty label spanning the whole row separates the fields from the button.
      Label l4 = new Label("", Label.LEFT);
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(l4, c);
      this.add(l4);
      // The button sits in its own Panel, so the horizontal fill stretches the panel and not the
      // button itself.
      Container p = new Panel();
      changePasswordButton = new Button("Change Password");
      p.add(changePasswordButton);
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(p, c);
      this.add(p);
   }

   public boolean action(Event evt, Object what) {
      if (evt.target == changePasswordButton) {
         String oldpass = oldPasswordField.getText();
         String newpass = newPasswordField.getText();
         String newpass2 = newPasswordField2.getText();

		 // Check the current password
	     try {
		 	// Any exception from this check counts as rejection, and the new passwords are not
		 	// even compared.
		 	filerManager.checkPassword(oldpass);
		 } catch (java.lang.Exception e) {
		 	dialogManager.poseAlert("Old password not accepted!\n" +
		 				"Password is NOT changed!");
			return true;
		 }
		 // see if the two new passwords match
		 if (!newpass.equals(newpass2)) {
		 	dialogManager.poseAlert("New passwords don't match!\n" +
		 				"Password is NOT changed!");
			return true;
		 }
		 
		 try {
		 	PasswdCmdModule passwd = new PasswdCmdModule(filerManager);
		 	passwd.changePassword(newpass);
			// The stored password is updated only after changePassword returns without throwing,
			// so a failed change leaves it as it was.
			filerManager.setPassword(newpass);	// changes stored password
			// tell user success
			dialogManager.poseAlert("Password Changed");
		 } catch (AuthException e) {
         	// An AuthException is reported as a wrong old password. Any other failure falls to the
         	// generic communication alert.
         	dialogManager.poseAlert("Old password incorrect, " +
				"please try again.");
		 } catch (java.lang.Exception e) {
         	dialogManager.poseAlert("Error communicating with filer. (4)");
		 }
      }
      // True is returned for every action, including ones not from the button, so no event is
      // passed on.
      return true;
   }

   /**
    * Nothing is loaded here, and the force flag is ignored.
    */
   public void loadValues(boolean force) {
   }

}
